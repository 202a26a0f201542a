package cc.brilavel.customer.services.notification;

/**
 * The JSON payload of a routine push.
 */
public class NotificationData {
	public Object Data;
}
