/*
 * Posts a notice from a push bundle whose decoded data is JSON for NotificationData. Its Data
 * value feeds getNotificationHashId, so messages with equal Data replace each other. Nothing is
 * posted when the data is empty or parses to null.
 */
package cc.brilavel.customer.services.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cc.brilavel.customer.Brilavel;
import cc.brilavel.customer.activities.MainActivity_;
import cc.brilavel.silvertape.S;

import com.google.gson.Gson;

public class OldRoutineNotification extends BaseNotification {

	private Object data;

	public OldRoutineNotification(Context context, Bundle notification) {
		super(context, notification);

		processMessage();
	}

	@Override
	protected Intent getIntent() {
		return new Intent(Brilavel.getCurrentContext(), MainActivity_.class);
	}

	@Override
	protected int getNotificationId() {
		return getNotificationHashId(data);
	}

	private void processMessage() {
		if (!S.isNullOrEmpty(notificationData)) {
			NotificationData notification = new Gson().fromJson(notificationData,
					NotificationData.class);

			if (notification != null) {
				// Set before pushNotification because getNotificationId hashes it; a null here
				// would fail in toString.
				this.data = notification.Data;
				pushNotification();
			}
		}
	}

}
