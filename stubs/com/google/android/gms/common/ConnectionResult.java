/*
 * Stand-in for Google Play services' ConnectionResult (Play services can't run here): only the
 * member that the app uses.
 */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
