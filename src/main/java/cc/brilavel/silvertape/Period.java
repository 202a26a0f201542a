package cc.brilavel.silvertape;

public class Period {
	/**
	 * The length of n days in milliseconds.
	 */
	public static long days(int n) {
		return n * 24L * 60 * 60 * 1000;
	}
}
