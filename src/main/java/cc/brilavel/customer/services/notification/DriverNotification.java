/*
 * Tells the user they were added as a driver of a vehicle. Construction starts a sync through
 * SyncManager.getUpdates and then posts at once; a tap opens DriverListActivity_.
 */
package cc.brilavel.customer.services.notification;

import android.content.Context;
import android.content.Intent;

import cc.brilavel.automasterford.R;
import cc.brilavel.customer.Brilavel;
import cc.brilavel.customer.activities.DriverListActivity_;
import cc.brilavel.customer.services.sync.SyncManager;

public class DriverNotification extends BaseNotification {

	public DriverNotification(Context context) {
		super(context, "Novo Ve\u00edculo",
				"Voc\u00ea foi adicionado como motorista de um ve\u00edculo",
				R.drawable.icon_car);

		SyncManager.getUpdates();
		pushNotification();
	}

	@Override
	protected Intent getIntent() {
		return new Intent(Brilavel.getCurrentContext(),
				DriverListActivity_.class);
	}

	@Override
	protected int getNotificationId() {
		// A fixed id, so a newer driver notice replaces the previous one instead of stacking.
		return 2;
	}
}
