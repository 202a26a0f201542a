package cc.brilavel.customer.services.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import cc.brilavel.customer.services.notification.NotificationService;

/**
 * Receives GCM pushes and hands each to NotificationService, holding a wake lock that the service
 * releases.
 */
public class GCMReceiver extends WakefulBroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		startWakefulService(context, intent.setComponent(new ComponentName(
				context, NotificationService.class)));
	}
}
