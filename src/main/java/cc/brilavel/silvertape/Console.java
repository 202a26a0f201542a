/*
 * Writes the message to the Android log at info level under the tag Console.
 */
package cc.brilavel.silvertape;

import android.util.Log;

public class Console {
	public static void log(String message) {
		Log.i("Console", message);
	}
}
