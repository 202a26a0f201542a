/*
 * Builds one Retrofit RestAdapter when the class loads and makes three blocking service proxies
 * from it: points, schedules with schedule requests, and the GCM id upload. Loading the class
 * reads the URL through Brilavel.getInstance(), so the Application's onCreate must have run first.
 */
package cc.brilavel.customer;

import cc.brilavel.automasterford.R;

import com.google.gson.JsonElement;

import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;

/**
 * The server client. Its base URL is the api_url string setting; the calls are synchronous.
 */
public class API {
	public interface Gamification {
		@GET("/gamification/points")
		Integer getPoints();
	}

	public interface Schedules {
		@GET("/schedules")
		JsonElement getSchedules();

		@GET("/schedules/requests")
		JsonElement getRequests();
	}

	public interface Device {
		/**
		 * Gson turns the String into a JSON string, so the request body is the id wrapped in
		 * quotes.
		 */
		@PUT("/customer/gcm")
		Response putGCMId(@Body String registrationId);
	}

	private static final RestAdapter adapter = new RestAdapter.Builder()
			.setEndpoint(Brilavel.getInstance().getString(R.string.api_url))
			.build();

	public static final Gamification gamification = adapter
			.create(Gamification.class);
	public static final Schedules schedules = adapter.create(Schedules.class);
	public static final Device device = adapter.create(Device.class);
}
