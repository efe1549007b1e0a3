/*
 * Converts WeekTimePeriod JSON between the wire form and the object form. On the wire each bound
 * is a number of seconds (secondsInWeekFrom, secondsInWeekTo); in the object form each bound is a
 * date (startDate, endDate). preRead rewrites the incoming JSON object in place before it is read.
 * preWrite swaps the date fields of the outgoing JSON for second counts. Every conversion shifts
 * the value by AppConstants.threeDaysSeconds: preRead adds it and preWrite subtracts it, so the
 * two undo each other.
 */
package com.mirotra.customer.core.common.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.network.misc.CustomizedTypeAdapterFactory;
import com.mirotra.customer.core.store.network.dtos.WeekTimePeriod;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class WeekPeriodGsonFactory extends CustomizedTypeAdapterFactory<WeekTimePeriod>
{
	public WeekPeriodGsonFactory()
	{
		super(WeekTimePeriod.class);
	}

	@Override
	protected void preRead(JsonElement toJson)
	{
		// A JSON null or absent element passes through untouched. A non-null element must be an
		// object that carries both second fields.
		if (toJson!=null && !toJson.isJsonNull())
		{
			JsonObject jo = toJson.getAsJsonObject();

			//convert seconds in week to Date
			long from = jo.get("secondsInWeekFrom").getAsLong();
			// For example, from = 0 gives the instant that lies AppConstants.threeDaysSeconds
			// seconds after the epoch; formatIsoDate turns that instant into the startDate string.
			Date date = new Date(TimeUnit.SECONDS.toMillis(from + AppConstants.threeDaysSeconds));
			jo.add("startDate", new JsonPrimitive(DisplayFormatHelper.formatIsoDate(date)));
			// The seconds field is removed so that only the date field is left for the
			// WeekTimePeriod reader.
			jo.remove("secondsInWeekFrom");

			long to = jo.get("secondsInWeekTo").getAsLong();
			date = new Date(TimeUnit.SECONDS.toMillis(to + AppConstants.threeDaysSeconds));
			jo.add("endDate", new JsonPrimitive(DisplayFormatHelper.formatIsoDate(date)));
			jo.remove("secondsInWeekTo");
		}
	}

	@Override protected void preWrite(WeekTimePeriod source, JsonElement target)
	{
		if (source!=null)
		{
			target.getAsJsonObject().remove("startDate");
			target.getAsJsonObject().remove("endDate");

			// MILLISECONDS.toSeconds drops any sub-second part of the dates before the offset is
			// subtracted.
			target.getAsJsonObject().add("secondsInWeekFrom", new JsonPrimitive(
					TimeUnit.MILLISECONDS.toSeconds(source.startDate.getTime())
					-
					AppConstants.threeDaysSeconds
			));
			target.getAsJsonObject().add("secondsInWeekTo", new JsonPrimitive(
					TimeUnit.MILLISECONDS.toSeconds(source.endDate.getTime())
					-
					AppConstants.threeDaysSeconds
			));
		}
	}
}
