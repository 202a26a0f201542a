package cc.brilavel.customer.activities;

import android.app.Activity;

import org.androidannotations.annotations.EActivity;

/**
 * Opened from the driver notification.
 */
@EActivity
public class DriverListActivity extends Activity {
}
