/*
 * The current instant as a Date, which holds zone-independent epoch milliseconds.
 */
package cc.brilavel.silvertape;

import java.util.Date;

public class DateTime {
	public static Date UTCNow() {
		return new Date();
	}
}
