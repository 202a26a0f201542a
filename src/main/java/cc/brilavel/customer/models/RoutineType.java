/*
 * Gson target for a routine type, carrying only its Name, which may be null.
 */
package cc.brilavel.customer.models;

public class RoutineType {
	public String Name;
}
