/*
 * Posts a notice on construction with the vehicle's model short name and its estimated current
 * odometer, formatted for the default locale (for example 12,345 in an English locale). A tap
 * opens MainActivity_ with the vehicle id under KEY, and each notice takes a fresh id from the
 * shared counter.
 */
package cc.brilavel.customer.services.notification;

import android.content.Context;
import android.content.Intent;

import cc.brilavel.automasterford.R;
import cc.brilavel.customer.Brilavel;
import cc.brilavel.customer.activities.MainActivity_;
import cc.brilavel.customer.models.Vehicle;

import java.text.NumberFormat;

public class NotificationOdometer extends BaseNotification {
	public static String KEY = "NotificationOdotometerVehicleId";

	private Vehicle vehicle;

	public NotificationOdometer(Context context, Vehicle vehicle) {
		super(
				context,
				Brilavel.getCurrentContext().getString(
						R.string.odometer_notificationTitle),
				String.format(
						Brilavel.getCurrentContext().getString(
								R.string.odometer_notificationText),
						vehicle.Model.ShortName,
						NumberFormat.getNumberInstance().format(
								vehicle.getEstimatedCurrentOdometer())));

		// Assigned before pushNotification because getIntent, which pushNotification calls, reads
		// vehicle.
		this.vehicle = vehicle;

		pushNotification();
	}

	@Override
	protected Intent getIntent() {
		return new Intent(context, MainActivity_.class).putExtra(KEY,
				vehicle.getId().toString());
	}

}
