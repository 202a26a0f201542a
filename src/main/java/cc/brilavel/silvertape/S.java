/*
 * True for null or zero-length strings; a whitespace-only string is not empty.
 */
package cc.brilavel.silvertape;

public class S {
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
