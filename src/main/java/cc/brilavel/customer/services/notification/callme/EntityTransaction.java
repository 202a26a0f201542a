package cc.brilavel.customer.services.notification.callme;

/**
 * The entity that a CallMe push says has changed on the server.
 */
public class EntityTransaction {
	private String Model;

	public String getModel() {
		return Model;
	}
}
