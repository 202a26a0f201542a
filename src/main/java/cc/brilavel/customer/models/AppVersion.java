/*
 * Gson target for a JSON object whose Version key holds an integer.
 */
package cc.brilavel.customer.models;

public class AppVersion {
	public Integer Version;
}
