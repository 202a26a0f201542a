/*
 * The launcher screen, which AndroidAnnotations generates as MainActivity_. When created, it
 * becomes the app's current context and then starts GCM registration, in that order.
 */
package cc.brilavel.customer.activities;

import android.app.Activity;
import android.os.Bundle;

import cc.brilavel.customer.Brilavel;
import cc.brilavel.customer.services.gcm.GCMRegistration;

import org.androidannotations.annotations.EActivity;

/**
 * The launcher screen: registers the device for GCM.
 */
@EActivity
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Brilavel.setCurrentContext(this);
		GCMRegistration.handle(this);
	}
}
