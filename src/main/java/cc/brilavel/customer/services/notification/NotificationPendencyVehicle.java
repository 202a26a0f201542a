/*
 * Posts a notice on construction with the vehicle in its title and the pending count in its text.
 * The singular string is used only when countPendency is 1; any other count, 0 included, gets the
 * plural one. A tap opens MainActivity_ with the vehicle id under KEY.
 */
package cc.brilavel.customer.services.notification;

import android.content.Context;
import android.content.Intent;

import cc.brilavel.automasterford.R;
import cc.brilavel.customer.Brilavel;
import cc.brilavel.customer.activities.MainActivity_;
import cc.brilavel.customer.models.Vehicle;

public class NotificationPendencyVehicle extends BaseNotification {
	public static final String KEY = "NotificationPendencyVehicleId";

	private Vehicle vehicle;

	public NotificationPendencyVehicle(Context context, Vehicle vehicle,
			int countPendency) {
		super(
				context,
				Brilavel.getCurrentContext().getString(
						R.string.notification_pendency_title)
						+ " " + vehicle.toString(),
				Brilavel.getCurrentContext().getString(
						R.string.notification_pendency_vehicle)
						+ " "
						+ countPendency
						+ " "
						+ (countPendency == 1 ? Brilavel.getCurrentContext()
								.getString(
										R.string.notification_pendency_single)
								: Brilavel
										.getCurrentContext()
										.getString(
												R.string.notification_pendency_divers)));

		// Set before pushNotification, since getIntent needs vehicle to build the extra.
		this.vehicle = vehicle;

		pushNotification();
	}

	@Override
	protected Intent getIntent() {
		return new Intent(context, MainActivity_.class).putExtra(KEY,
				vehicle.getId().toString());
	}

}
