/*
 * Something SyncManager can refresh from the server by calling getUpdates.
 */
package cc.brilavel.customer.services.sync;

public interface BaseSync {
	void getUpdates();
}
