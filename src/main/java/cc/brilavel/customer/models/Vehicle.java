/*
 * Vehicle data as Gson reads it, shown as model short name and plate, for example Ka ABC1234.
 */
package cc.brilavel.customer.models;

import cc.brilavel.silvertape.DateTime;
import cc.brilavel.silvertape.Period;

import java.util.Date;

public class Vehicle {
	public static class VehicleModel {
		public String ShortName;
	}

	public Integer Id;
	public VehicleModel Model;
	public String Plate;
	public Integer LastOdometer;
	public Date LastOdometerDate;
	public Integer DailyAverage;

	public Integer getId() {
		return Id;
	}

	/**
	 * The last reading plus the daily average for each whole day since it.
	 */
	public long getEstimatedCurrentOdometer() {
		// Integer division keeps whole days only: a reading 3 days and 1 hour old gives 3, so
		// 12000 + 50 × 3 = 12150.
		long days = (DateTime.UTCNow().getTime() - LastOdometerDate.getTime())
				/ Period.days(1);
		return LastOdometer + DailyAverage * days;
	}

	@Override
	public String toString() {
		return Model.ShortName + " " + Plate;
	}
}
