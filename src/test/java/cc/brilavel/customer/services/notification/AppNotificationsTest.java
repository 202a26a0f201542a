/*
 * Builds odometer, pendency and routine notifications directly. It then checks their text through
 * PushExample.posted, which lists each one as id, title, text and opened intent.
 */
package cc.brilavel.customer.services.notification;

import static cc.brilavel.customer.services.notification.PushExample.posted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cc.brilavel.customer.Brilavel;
import cc.brilavel.customer.models.RoutineType;
import cc.brilavel.customer.models.Vehicle;
import cc.brilavel.silvertape.Period;

import java.text.NumberFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppNotificationsTest {
	private Brilavel app;
	private Vehicle vehicle = new Vehicle();

	@Before
	public void setUp() {
		app = Brilavel.getInstance();
		Brilavel.setCurrentContext(app);
		vehicle.Id = 7;
		vehicle.Model = new Vehicle.VehicleModel();
		vehicle.Model.ShortName = "Ka";
		vehicle.Plate = "ABC1234";
	}

	@Test
	public void odometerShowsTheEstimateAndOpensWithTheVehicle() throws Exception {
		vehicle.LastOdometer = 12000;
		vehicle.DailyAverage = 50;
		// Three days and one hour back: the estimate drops the hour, giving 12000 + 50 × 3 =
		// 12150, formatted with the default locale's grouping.
		vehicle.LastOdometerDate = new Date(new Date().getTime() - Period.days(3) - 3600000);
		new NotificationOdometer(app, vehicle);

		assertTrue(posted().get(0).contains("| Atualize o hod\u00f4metro | Ka: hod\u00f4metro estimado em "
				+ NumberFormat.getNumberInstance().format(12150) + " km |"));

		// Firing the content intent lets Robolectric record the started activity, whose KEY extra
		// carries the vehicle id 7 as a string.
		Brilavel.getNotificationManager().getActiveNotifications()[0]
				.getNotification().contentIntent.send();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals("cc.brilavel.customer.activities.MainActivity_",
				opened.getComponent().getClassName());
		assertEquals("7", opened.getStringExtra(NotificationOdometer.KEY));
	}

	@Test
	public void pendencyTextIsSingularForOneOnly() {
		// A count of 1 must give the singular form; the count of 3 below must give the plural.
		new NotificationPendencyVehicle(app, vehicle, 1);
		assertTrue(posted().get(0).contains("| Pend\u00eancias do Ka ABC1234 | Seu ve\u00edculo tem 1 pend\u00eancia |"));

		// Cleared so that get(0) is the new notice rather than the earlier one.
		Brilavel.getNotificationManager().cancelAll();
		new NotificationPendencyVehicle(app, vehicle, 3);
		assertTrue(posted().get(0).contains("| Seu ve\u00edculo tem 3 pend\u00eancias |"));
	}

	@Test
	public void routineWithoutANameKeepsTheAppName() {
		// A RoutineType with a null Name leaves the title as the app name.
		new RoutineNotification(app, new RoutineType());
		assertTrue(posted().get(0).contains("| Brilavel | H\u00e1 uma rotina"));
	}
}
