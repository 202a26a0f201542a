/*
 * Posts at once a notice titled with the routine type's name and a fixed routine text, and a tap
 * opens MainActivity_. A null name or a lone dot keeps the app name as the title.
 */
package cc.brilavel.customer.services.notification;

import android.content.Context;
import android.content.Intent;

import cc.brilavel.automasterford.R;
import cc.brilavel.customer.Brilavel;
import cc.brilavel.customer.activities.MainActivity_;
import cc.brilavel.customer.models.RoutineType;

public class RoutineNotification extends BaseNotification {

	public RoutineNotification(Context context, RoutineType rt) {
		super(context, rt.Name, Brilavel.getCurrentContext().getString(
				R.string.routine_notificationText));
		pushNotification();
	}

	@Override
	protected Intent getIntent() {
		return new Intent(context, MainActivity_.class);
	}

}
