package cc.brilavel.customer.services.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cc.brilavel.customer.activities.MainActivity_;

/**
 * Shows the push's message and posts as soon as it is built.
 */
public class OccurrenceNotification extends BaseNotification {

	public OccurrenceNotification(Context context, Bundle notification) {
		super(context, notification);

		pushNotification();
	}

	@Override
	protected Intent getIntent() {
		return new Intent(context, MainActivity_.class);
	}
}
