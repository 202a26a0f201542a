/*
 * A schedule notice built from a given title, message and icon. Unlike OccurrenceNotification it
 * does not post itself, and tapping it opens the launcher screen MainActivity_.
 */
package cc.brilavel.customer.services.notification;

import android.content.Context;
import android.content.Intent;

import cc.brilavel.customer.activities.MainActivity_;

/**
 * News about the customer's schedules. The caller posts it.
 */
public class ScheduleNotification extends BaseNotification {

	public ScheduleNotification(Context context, String title, String message,
			int icon) {
		super(context, title, message, icon);
	}

	@Override
	protected Intent getIntent() {
		return new Intent(context, MainActivity_.class);
	}
}
