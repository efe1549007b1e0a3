/*
 * Static helpers that turn prices, weights, dates, times, coordinates, addresses, phone numbers
 * and promo data into display strings, and that reshape weekly opening-hour periods. Money text
 * comes from formatCurrency and formatPriceNoCurrency, which build a NumberFormat once per
 * currency code and keep it in the shared formatCache, so the UK-or-default locale chosen on first
 * use stays fixed for that key. Weekly periods are read in GMT/UTC as positions within a week.
 * buildWeekScheduleMap runs mergeOverlappingPeriods, then splitOvernightPeriods, then groups
 * formatted ranges by day, while isWithinServiceHours and findNearestPeriod compare minute counts
 * from toMinutesOfWeek. Most formatters choose a UK or default-locale variant through
 * ResourceUtils.isUkLocale and need the Application instance.
 */
package com.mirotra.customer.core.common.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;

import com.google.android.gms.maps.model.LatLng;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.base.network.dto.DescribableDto;
import com.mirotra.customer.core.base.network.dto.QuantifiedDescribableDto;
import com.mirotra.customer.core.base.network.dto.RelevantSetItemsWithCommonQuantity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.UnitsOfMeasure;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.order.network.dtos.CommonModifiersInfoDto;
import com.mirotra.customer.core.order.network.dtos.HistoryOrderItemDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.order.network.dtos.RelatedModifiersInfoDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.promo.model.AwardType;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;
import com.mirotra.customer.core.store.network.dtos.AddressDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.WeekTimePeriod;
import com.yumasoft.ypos.itsushi.customer.R;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DisplayFormatHelper {


	/**
	 * Shared by isoUtcFormat and parseIsoToDisplayDate. The quoted 'Z' is a literal, so no offset
	 * is read from the text; the time zone comes from whichever formatter uses the pattern.
	 */
	public static final String ISO_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	/**
	 * Divisor that turns a percent into a fraction in applyPercent.
	 */
	public static final BigDecimal HUNDRED = BigDecimal.valueOf(100);
	/**
	 * Factor for converting between grams and kilograms in formatWeightWithUnit.
	 */
	public static final BigDecimal THOUSAND = BigDecimal.valueOf(1000);
	/**
	 * Cache key for the symbol-less two-decimal format, kept in the same map as the currency-code
	 * keys.
	 */
	private static final String NO_CURRENCY_FORMAT_NAME = "noCurrencyFormatName";

	/**
	 * These static formats read Locale.getDefault() once, when the class loads, so a later change
	 * of device locale does not reach them; the ConstantLocale lint warning is suppressed for that
	 * reason.
	 */
	@SuppressLint("ConstantLocale")
	private static final DateFormat longDateFormat = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());

	@SuppressLint("ConstantLocale")
	private static final DateFormat longDateFormatUk = new SimpleDateFormat("d MMMM yyyy", Locale.UK);

	@SuppressLint("ConstantLocale")
	private static final DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());

	@SuppressLint("ConstantLocale")
	private static final DateFormat dateTimeFormatUk = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.UK);

	@SuppressLint("ConstantLocale")
	private static final DateFormat mediumDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

	@SuppressLint("ConstantLocale")
	private static final DateFormat mediumDateFormatUk = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.UK);

	@SuppressLint("ConstantLocale")
	private static final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());

	private static final DateFormat timeFormatUk = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.UK);

	/**
	 * Keyed by ISO currency code or NO_CURRENCY_FORMAT_NAME. Each entry keeps the locale (UK or
	 * default) that was chosen when it was first built.
	 */
	private static final Map<String, NumberFormat> formatCache = new HashMap<>();

	private static final DateFormat isoUtcFormat = new SimpleDateFormat(ISO_DATE_PATTERN, Locale.US);

	static {
		// All ISO text parsed by parseIsoDate and produced by formatIsoDate is therefore read and
		// written in UTC, whatever the device zone.
		isoUtcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}


	/**
	 * Parses an "MM/YY" expiry into a Date at the start of that month, with the year taken as 2000
	 * + YY. Returns null when the input is empty or does not split into exactly two parts on "/".
	 * A non-numeric part makes Integer.valueOf throw NumberFormatException.
	 */
	public static Date parseCardExpiry(String cardExpiration) {
		if (!TextUtils.isEmpty(cardExpiration)) {
			String[] chunks = cardExpiration.split("/");
			if (chunks.length == 2) {
				String month = chunks[0];
				String year = chunks[1];

				Calendar c = Calendar.getInstance();
				c.setTime(new Date(0)); // reset hour, minutes, seconds and millis
				c.set(Calendar.YEAR, 2000); // correction for 2-digit year format
				c.set(Calendar.MONTH, Integer.valueOf(month) - 1); // correction for 0-based month format
				c.add(Calendar.YEAR, Integer.valueOf(year)); // add years
				return c.getTime();
			}
		}
		return null;
	}

	public static String formatDateTime(Date date) {
		// Uses the SHORT date plus SHORT time style, in the UK or the default locale.
		return ResourceUtils.isUkLocale(Application.getInstance().getApplicationContext()) ? dateTimeFormatUk.format(date) : dateTimeFormat.format(date);
	}

	/**
	 * A null price is treated as zero. With no currency, the cached symbol-less format with two
	 * decimals is used. Otherwise the cached format for currency.name() is used, carrying that
	 * currency's symbol and default fraction digits. The name must be a valid ISO 4217 code, or
	 * Currency.getInstance throws IllegalArgumentException.
	 */
	public static String formatCurrency(BigDecimal price, final AvailableCurrency currency, boolean noCents) {
		price = price != null ? price : BigDecimal.valueOf(0);

		NumberFormat format;
		if (currency == null) {
			format = formatCache.get(NO_CURRENCY_FORMAT_NAME);
			if (format == null) {
				format = ResourceUtils.isUkLocale(Application.getInstance().getApplicationContext()) ? NumberFormat.getCurrencyInstance(Locale.UK) : NumberFormat.getCurrencyInstance();
				// Blanking the symbol leaves the grouped number with two decimals, so 1234.5
				// becomes "1,234.50" in the UK locale.
				final DecimalFormatSymbols symbols = ((DecimalFormat) format).getDecimalFormatSymbols();
				symbols.setCurrencySymbol("");
				format.setMaximumFractionDigits(2);
				format.setMinimumFractionDigits(2);
				((DecimalFormat) format).setDecimalFormatSymbols(symbols);

				formatCache.put(NO_CURRENCY_FORMAT_NAME, format);
			}
		} else {
			format = formatCache.get(currency.name());
			if (format == null) {
				format = ResourceUtils.isUkLocale(Application.getInstance().getApplicationContext()) ? NumberFormat.getCurrencyInstance(Locale.UK) : NumberFormat.getCurrencyInstance();
				// The number of decimals follows the currency: 2 for GBP and 0 for JPY, so yen
				// amounts never show decimals.
				final Currency currCurrency = Currency.getInstance(currency.name());
				format.setCurrency(currCurrency);
				format.setMaximumFractionDigits(currCurrency.getDefaultFractionDigits());
				format.setMinimumFractionDigits(currCurrency.getDefaultFractionDigits());
				formatCache.put(currency.name(), format);
			}
		}
		String result = format.format(price);
		// Only the format's decimal separator followed by "00" is removed; "12.50" is kept as is.
		if (noCents) {
			// The separator is read from the cached format. In the UK locale "£12.00" becomes
			// "£12", and in comma-decimal locales ",00" is removed instead.
			final String zeroCents = ((DecimalFormat) format).getDecimalFormatSymbols().getMonetaryDecimalSeparator() + "00";
			result = result.replace(zeroCents, "");
		}
		return result;
	}

	/**
	 * Formats with a new default-locale DecimalFormat, which groups thousands and keeps up to
	 * three decimals: 2.5 gives "2.5" and 1.23456 gives "1.235". A null quantity prints "0". When
	 * a unit is given, its abbreviation string is appended after a space.
	 */
	public static String formatQuantityWithUnit(Context context, BigDecimal qty, UnitsOfMeasure unit) {
		DecimalFormat formatter = new DecimalFormat();
		formatter.setMinimumFractionDigits(0);
		String result = formatter.format(qty != null ? qty : BigDecimal.valueOf(0));
		return unit != null ? String.format(Locale.US, "%s %s", result, context.getString(unit.abbreviationRes)) : result;
	}

	/**
	 * Parse ISO date and form a display version
	 *
	 * @param isoDate ISO date
	 * @return Display version
	 */
	public static String parseIsoToDisplayDate(String isoDate) {
		// Parses with a formatter in the device time zone rather than isoUtcFormat, then shows a
		// MEDIUM-style date. On a ParseException the error is logged and the current date is shown
		// instead.
		Date date = new Date();
		DateFormat dateFormat = new SimpleDateFormat(ISO_DATE_PATTERN);
		try {
			date = dateFormat.parse(isoDate);
		} catch (ParseException e) {
			Logger.logException(e);
		}
		return formatShortDate(date);
	}

	/**
	 * Same text as formatDateTime, but a null date gives "" instead of reaching the formatter.
	 */
	public static String formatDateTimeOrEmpty(Date date) {
		if (date == null) return "";
		return ResourceUtils.isUkLocale(Application.getInstance().getApplicationContext()) ? dateTimeFormatUk.format(date) : dateTimeFormat.format(date);
	}

	/**
	 * Delegates to formatShortDate, which uses the MEDIUM date style.
	 */
	public static String formatDate(Date date) {
		return formatShortDate(date);
	}

    /**
     * Produces the same SHORT date-and-time text as formatDateTime.
     */
    public static String formatDateTimeShort(Date date) {
		return ResourceUtils.isUkLocale(Application.getInstance().getApplicationContext()) ? dateTimeFormatUk.format(date) : dateTimeFormat.format(date);
    }

    /**
     * Delegates to formatClockTime, so the pattern follows the device 12/24-hour setting.
     */
    public static String formatTimeOfDay(Date date) {
		return formatClockTime(date);
	}

	/**
	 * Joins formatDateMedium (SHORT date style, device zone) with the time range, for example
	 * "<date> 18:00-18:45" for a 45-minute preparation time. totalPrepareTime must not be null,
	 * because it is unboxed further down.
	 */
	public static String formatTimeSlot(Date startTime, Integer totalPrepareTime) {
		return String.format("%s %s", formatDateMedium(startTime, false), formatTimeRange(startTime, totalPrepareTime));
	}

	/**
	 * The minutes are added through Calendar, so a range that crosses midnight is handled: 23:30
	 * plus 45 gives "23:30-00:15". A null minute count fails when it is unboxed.
	 */
	public static String formatTimeRange(Date startDate, Integer periodWithMinutes) {
		Calendar instance = Calendar.getInstance();
		instance.setTime(startDate);
		instance.add(Calendar.MINUTE, periodWithMinutes);
		Date endDate = instance.getTime();
		String formattedDate = String.format(Locale.UK, "%s", formatTimeText(startDate) + "-" + formatTimeText(endDate));
		return formattedDate;
	}

	/**
	 * %.0f rounds half up, so 12.5 gives "13%"; a null value prints "null%".
	 */
	public static String formatPercentFloat(Float value) {
		return String.format(Locale.US, "%.0f%%", value);
	}

	/**
	 * 15 gives "15%"; no rounding is involved.
	 */
	public static String formatPercentInt(Integer value) {
		return String.format(Locale.US, "%d%%", value);
	}

	/**
	 * %.0f also accepts BigDecimal and rounds half up, so 7.5 gives "8%".
	 */
	public static String formatPercentDecimal(BigDecimal value) {
		return String.format(Locale.US, "%.0f%%", value);
	}

	/**
	 * Parses with the provider's country code as the default region, so a national number gains
	 * its country prefix. It is then re-formatted in INTERNATIONAL style, "+<code> ...". On a
	 * NumberParseException the error is logged and the input is returned unchanged.
	 */
	public static String formatPhoneInternational(String phone) {
		String insertedPhone = phone;
		String countryCode = Application.getComponent().getCountryProvider().getCountryCode();
		try {
			Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(insertedPhone, countryCode);
			insertedPhone = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
		} catch (NumberParseException e) {
			Logger.logException(e);
		}
		return insertedPhone;
	}

	/**
	 * 5 gives "+5", 0 gives "0", -3 gives "-3" (the minus comes from toString), and null gives "".
	 */
	public static String formatSignedInt(Integer number) {
		if (number == null) {
			return "";
		}
		if (number > 0) {
			return String.format(Locale.US, "+%d", number);
		} else {
			return number.toString();
		}
	}

	/**
	 * Shares its cache entry with formatCurrency when the currency is null, so the two give
	 * identical text: 1234.5 becomes "1,234.50" in the UK locale. A null price is formatted as
	 * zero.
	 */
	public static String formatPriceNoCurrency(BigDecimal price) {

		price = price != null ? price : BigDecimal.valueOf(0);
		NumberFormat format;
		format = formatCache.get(NO_CURRENCY_FORMAT_NAME);
		if (format == null) {
			format = ResourceUtils.isUkLocale(Application.getInstance().getApplicationContext()) ? NumberFormat.getCurrencyInstance(Locale.UK) : NumberFormat.getCurrencyInstance();
			final DecimalFormatSymbols symbols = ((DecimalFormat) format).getDecimalFormatSymbols();
			symbols.setCurrencySymbol("");
			format.setMaximumFractionDigits(2);
			format.setMinimumFractionDigits(2);
			((DecimalFormat) format).setDecimalFormatSymbols(symbols);

			formatCache.put(NO_CURRENCY_FORMAT_NAME, format);
		}
		return format.format(price);
	}

	/**
	 * Plain alias of formatCurrency, with the same caching and cents handling.
	 */
	public static String formatPriceWithCurrency(BigDecimal price, AvailableCurrency currency, boolean noCents) {
		return formatCurrency(price, currency, noCents);
	}

	/**
	 * Always drops ".00" cents. A null store formats without a symbol; a non-null store must have
	 * a non-null tenant.
	 */
	public static String formatPriceForStore(BigDecimal storeTotal, StoreLessDto store) {
		if (store == null) {
			return formatCurrency(storeTotal, null, true);
		}
		return formatCurrency(storeTotal, store.tenant.currency, true);
	}

	/**
	 * Describe promo award with an optional value format, like:
	 * <ul>
	 * <li>List of items separated by comma
	 * <li>Price with currency
	 * <li>Percent for discount
	 * <li>and so on
	 * </ul>
	 *
	 * @param promo   Promo
	 * @param context Context
	 * @return Description or null if no description could be made
	 */
	public static String describePromoAward(PromoDetailsDto promo, Context context) {
		// Returns null when context, promo or award type is missing, or when the award's template
		// string is empty.
		if (context == null || promo == null || promo.awardType == null) return null;

		String template = context.getString(promo.awardType.templateRes);
		if (TextUtils.isEmpty(template)) return null;

		String info = null;
		// Only the cases below set info. Any other award type leaves info null, and the template
		// is returned as is.
		switch (promo.awardType) {
			case PRICE_REDUCTION:
				// Whole amounts lose their cents, so a template with one %s slot receives
				// something like "£5".
				info = formatPriceWithCurrency(promo.awardValue, promo.tenant.currency, true);
				break;
			case FREE_ITEMS_TO_CHOOSE:
				// The quantity of the first free item is shown as the limit for the whole list,
				// followed by the names only. A null or empty list leaves info as "", so the
				// template is formatted with an empty slot.
				List<QuantifiedDescribableDto> items = promo.getFreeRelevantItems();
				if (items != null && items.size() > 0 ) {
					info = context.getString(R.string.promo_chooseUpTo, items.get(0).qty,TextUtils.join(", ", describeItems(context, items, true)));
				}
				info = info != null?info : "";
				break;
			case FREE_ITEMS:
				// Names with quantities, such as "Roll x2, Soup x1". An empty or null list joins
				// to "".
				info = TextUtils.join(", ", describeItems(context, promo.getFreeRelevantItems(), false));
				break;
			case PERCENT_REDUCTION:
				info = formatPercentDecimal(promo.awardValue);
				break;
			case POINTS:
				if (promo.awardValue != null) {
					DecimalFormat formatter = new DecimalFormat();
					formatter.setMinimumFractionDigits(0);
					// POINTS extends the template instead of setting info, so the result is never
					// passed to String.format. For example, an awardValue of 10 gives the template
					// plus ": £1 = 10". promo.tenant must be non-null here.
					template += String.format(": %s = %s", formatPriceWithCurrency(BigDecimal.ONE, promo.tenant.currency, true), formatter.format(promo.awardValue));
				}
				break;
		}

		return info == null ? template : String.format(template, info);
	}

	/**
	 * 3 gives "x3"; a null value prints "xnull".
	 */
	public static String formatQuantityMultiplier(Integer qty) {
		return String.format(Locale.US, "x%d", qty);
	}

	/**
	 * A null amount gives null unless displayZeroWhenNull is set, in which case it gives prefix +
	 * "0". The number uses default-locale grouping, so prefix "-" with 1500 gives "-1,500".
	 */
	public static String formatAmountWithPrefix(BigDecimal amount, String prefix, boolean displayZeroWhenNull) {
		amount = amount != null ? amount : (displayZeroWhenNull ? BigDecimal.ZERO : null);
		if (amount == null) {
			return null;
		}
		prefix = prefix == null ? "" : prefix;
		return prefix + NumberFormat.getNumberInstance().format(amount);
	}

	public static String formatStockLabel(String originalLabel, int quantity, int stopListReasonId) {
		// Only a quantity of exactly zero is shown as out of stock. Any other value, negative
		// included, is shown with the reason text, so stopListReasonId must be a valid string
		// resource.
		if (quantity == 0) {
			return originalLabel + " (" + ResourceUtils.getString(R.string.out_of_stock) + ")";
		} else {
			return originalLabel + " (" + ResourceUtils.getFormattedString(R.string.stop_list_quantity_modifiers, quantity, ResourceUtils.getString(stopListReasonId)) + ")";
		}
	}

	/**
	 * MEDIUM date style in the UK or the default locale.
	 */
	public static String formatShortDateText(Date date) {
		return ResourceUtils.isUkLocale(Application.getInstance().getApplicationContext()) ? mediumDateFormatUk.format(date) : mediumDateFormat.format(date);
	}

	public static String formatClockTime(Date date) {
		// copy time (don't affect input!)
		Date d = new Date(date.getTime());
		// The pattern is chosen on each call from the device setting. "H:mm" gives "9:05" or
		// "21:05", and "h:mm a" gives "9:05 PM". The input is copied first so the caller's Date is
		// untouched.
		String format = new StringBuilder().append(android.text.format.DateFormat.is24HourFormat(Application.getInstance()) ? "H:mm" : "h:mm a").toString();
		return new SimpleDateFormat(format, Locale.getDefault()).format(d);
	}

	/**
	 * Both ends are read in GMT, so the stored wall-clock time is printed unchanged. Locale.US
	 * keeps AM/PM in English, giving "09:00 - 17:30" or "09:00 AM - 05:30 PM". A null period gives
	 * null.
	 */
	private static String formatTimePeriod(WeekTimePeriod period, boolean is24HourFormat) {
		if (period == null) return null;
		Calendar calendarStart = Calendar.getInstance();
		calendarStart.setTimeZone(TimeZone.getTimeZone("GMT"));
		calendarStart.setTime(period.startDate);
		Calendar calendarEnd = Calendar.getInstance();
		calendarEnd.setTimeZone(TimeZone.getTimeZone("GMT"));
		calendarEnd.setTime(period.endDate);
		String format = is24HourFormat ? "HH:mm" : "hh:mm a";
		DateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return dateFormat.format(calendarStart.getTime()) + " - " + dateFormat.format(calendarEnd.getTime());
	}


	/**
	 * Fills an Android Address from map-search address components, classifying each component by
	 * its first kind only. Country, locality, street and house go to country name, locality,
	 * thoroughfare and subThoroughfare. A district fills thoroughfare only while it is empty, and
	 * a street later in the list overwrites it. A component whose kinds list is empty makes get(0)
	 * throw.
	 */
	public static Address toAddress(List<com.yandex.mapkit.search.Address.Component> geoObjectMetaData) {
		Address address = new Address(null);
		for (com.yandex.mapkit.search.Address.Component component : geoObjectMetaData) {
			if (component.getKinds().get(0).name().equals(com.yandex.mapkit.search.Address.Component.Kind.COUNTRY.name())) {
				address.setCountryName(component.getName());
			} else if (component.getKinds().get(0).name().equals(com.yandex.mapkit.search.Address.Component.Kind.LOCALITY.name())) {
				address.setLocality(component.getName());
			} else if (component.getKinds().get(0).name().equals(com.yandex.mapkit.search.Address.Component.Kind.STREET.name())) {
				address.setThoroughfare(component.getName());
			} else if (component.getKinds().get(0).name().equals(com.yandex.mapkit.search.Address.Component.Kind.DISTRICT.name())) {
				if (address.getThoroughfare() == null) {
					address.setThoroughfare(component.getName());
				}
			} else if (component.getKinds().get(0).name().equals(com.yandex.mapkit.search.Address.Component.Kind.HOUSE.name())) {
				address.setSubThoroughfare(component.getName());
			}
		}
		return address;
	}

	/**
	 * SHORT time style from the static UK or default formatter, such as "18:30". The "%s" wrapper
	 * returns that text unchanged.
	 */
	public static String formatTimeText(Date date) {
		if (ResourceUtils.isUkLocale(Application.getInstance().getApplicationContext())) {
			return String.format(Locale.UK, "%s", timeFormatUk.format(date));
		} else {
			return String.format(Locale.UK, "%s", timeFormat.format(date));
		}
	}

	/**
	 * Draws a vector drawable at its intrinsic size into an ARGB_8888 bitmap, which
	 * BitmapDescriptorFactory can turn into a map marker icon. setBounds must come before draw so
	 * the whole drawable is painted. The drawable needs a positive intrinsic width and height, or
	 * createBitmap throws IllegalArgumentException.
	 */
	public static com.google.android.gms.maps.model.BitmapDescriptor createBitmapDescriptor(Context context, int vectorDrawableResId) {
		Drawable vectorDrawable = androidx.core.content.ContextCompat.getDrawable(context, vectorDrawableResId);
		vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
		Bitmap bm = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		vectorDrawable.draw(canvas);
		return BitmapDescriptorFactory.fromBitmap(bm);
	}

	/**
	 * Formatting method of fractional numbers whose value beyond the decimal point is 0 in such a way,
	 * that decimal point and the following zeroes are truncated.
	 *
	 * @param value BigDecimal
	 * @return formatted string
	 */
	public static String formatDecimalPlain(BigDecimal value) {
		// 2.500 gives "2.5", 3.00 gives "3", and 1.5E+3 gives "1500". Zero and null both give "".
		if (value == null || value.compareTo(BigDecimal.ZERO) == 0) {
			return "";
		} else {
			return value.stripTrailingZeros().toPlainString();
		}
	}

	/**
	 * Drops the sign, since callers append the hemisphere, and splits the value into whole
	 * degrees, whole minutes and rounded seconds. For 55.7558: 55°, then 0.7558*60 = 45.348 gives
	 * 45', then 0.348*60 = 20.88 gives 21", so the result is 55°45'21".
	 */
	private static String formatCoordinateDms(Double degree) {
		degree = Math.abs(degree);
		Integer degrees = degree.intValue();
		String result = degrees + "\u00B0";
		Double sec = (degree - degrees.intValue()) * 60;
		Integer minutes = sec.intValue();
		result += minutes + "'";
		sec = sec - minutes.intValue();
		Integer seconds = (int) Math.round(sec * 60);
		result += seconds + "\"";
		return result;
	}

	/**
	 * Registration number of the Major Industry Identifier (MII) that defines the four first digits of the card number.
	 *
	 * @param cardNumber
	 * @return
	 */

	public static int getCardBrandIcon(String cardNumber) {
		// The number needs at least two characters, and both must be digits, before any brand is
		// checked; otherwise the generic icon is returned.
		if (TextUtils.isEmpty(cardNumber) || cardNumber.length() < 2) return R.drawable.ic_payment_card;
		String firstTwoDigits = cardNumber.substring(0, 2);
		if (!firstTwoDigits.matches("\\d+")) return R.drawable.ic_payment_card;

		// A leading 4 wins even when the number has only two characters.
		if (cardNumber.startsWith("4")) {
			return R.drawable.ic_payment_visa;
		}

		// Every remaining brand is told apart from the two-digit prefix, and input of exactly two
		// characters gets the generic icon.
		if (cardNumber.length() <= 2) {
			return R.drawable.ic_payment_card;
		}

		// For example, "5412..." gives 54, which selects ic_payment_mastercard. A "6011" prefix is
		// matched on the full string, because its two-digit prefix 60 matches no other rule.
		int brand2DigitCode = Integer.valueOf(firstTwoDigits);
		if (brand2DigitCode >= 51 && brand2DigitCode <= 55) {
			return R.drawable.ic_payment_mastercard;
		} else if (brand2DigitCode == 36 || brand2DigitCode == 38) {
			return R.drawable.ic_payment_diners;
		} else if (brand2DigitCode == 65 || cardNumber.startsWith("6011")) {
			return R.drawable.ic_payment_discover;
		} else if (brand2DigitCode == 35) {
			return R.drawable.ic_payment_JCB;
		} else if (brand2DigitCode == 34 || brand2DigitCode == 37) {
			return R.drawable.ic_payment_amex;
		} else {
			return R.drawable.ic_payment_card;
		}
	}

	/**
	 * Latitude, then longitude, separated by a space, such as 55°45'21"N 37°37'2"E for 55.7558 and
	 * 37.6173. A null side contributes an empty string.
	 */
	public static String formatCoordinates(Double latitude, Double longitude) {
		return formatLatitude(latitude) + " " + formatLongitude(longitude);
	}

	public static String formatWeightWithUnit(Context context, BigDecimal weight, UnitsOfMeasure unit) {

		// Null or zero weight gives "". Otherwise the unit decides how the weight is read and
		// shown.
		if (weight == null || weight.compareTo(BigDecimal.ZERO) == 0) {
			return "";
		} else if (unit != null && unit != UnitsOfMeasure.KG_KILOGRAM && unit != UnitsOfMeasure.GRM_GRAM) {
			if (weight.intValue() < 1) {
				return String.format("%s %s", formatDecimalPlain(weight.multiply(THOUSAND)), context.getString(UnitsOfMeasure.GRM_GRAM.abbreviationRes));
			}
			return String.format("%s %s", formatDecimalPlain(weight), context.getString(UnitsOfMeasure.KG_KILOGRAM.abbreviationRes));
		} else if (unit != null && unit == UnitsOfMeasure.GRM_GRAM) {
			// Grams up to and including 1000 stay in grams. Above that, the weight is divided
			// exactly by 1000, so 1500 gives "1.5" plus the kilogram abbreviation.
			if (weight.compareTo(THOUSAND) <= 0) {
				return String.format("%s %s", formatDecimalPlain(weight), context.getString(UnitsOfMeasure.GRM_GRAM.abbreviationRes));
			}
			return String.format("%s %s", formatDecimalPlain(weight.divide(THOUSAND)), context.getString(UnitsOfMeasure.KG_KILOGRAM.abbreviationRes));
		} else if (weight.intValue() < 1 && unit != null && unit == UnitsOfMeasure.KG_KILOGRAM) {
			return String.format("%s %s", formatDecimalPlain(weight.multiply(THOUSAND)), context.getString(UnitsOfMeasure.GRM_GRAM.abbreviationRes));
		} else {
			return String.format("%s %s", formatDecimalPlain(weight), context.getString(UnitsOfMeasure.KG_KILOGRAM.abbreviationRes));
		}
	}

	public static String formatLatitude(Double degree) {
		String result = "";
		if (degree != null) {
			// Negative values get S; zero and positive values get N. For example, -33.8688 gives
			// 33°52'8"S.
			String emispereSuffix = degree < 0 ? "S" : "N";
			result = formatCoordinateDms(degree);
			result += emispereSuffix;
		}
		return result;
	}

	/**
	 * Find the time left before the nearest period start or end.
	 */
	public static com.mirotra.customer.core.common.models.PeriodBoundary findNearestPeriod(Calendar time, int gmtOffset, List<WeekTimePeriod> periods) {
		// apply the given timezone offset
		time.setTimeZone(TimeZone.getTimeZone(formatGmtOffset(gmtOffset)));

		// get duration in minutes passed from the beginning of week till current moment in current timezone
		long currentTimePassed = toMinutesOfWeek(time);

		// prepare for parsing period dates below
		Calendar begin = Calendar.getInstance();
		begin.setTimeZone(TimeZone.getTimeZone("UTC")); // to not corrupt original date by time offset
		Calendar end = Calendar.getInstance();
		end.setTimeZone(TimeZone.getTimeZone("UTC")); // to not corrupt original date by time offset

		// iterate periods
		com.mirotra.customer.core.common.models.PeriodBoundary result = null;
		// The call sets the caller's Calendar to the GMT offset, truncated to tens of minutes by
		// formatGmtOffset. Each period start and end is compared in minutes of the week; only
		// boundaries strictly after now count, and the smallest gap wins. With now at Tuesday
		// 10:00 (4920) and a period from Tuesday 09:00 (4860) to 17:00 (5340), the result is an
		// end boundary 420 minutes away. The result is null when periods is null or no later
		// boundary exists.
		if (periods != null) {
			for (WeekTimePeriod period : periods) {

				// get duration in minutes passed from the beginning of the week till the start of the period
				begin.setTime(period.startDate);
				end.setTime(period.endDate);

				long beginTimePassed = toMinutesOfWeek(begin);
				long endTimePassed = toMinutesOfWeek(end);

				// find nearest period's start or end
				long beginTimeDiff = beginTimePassed - currentTimePassed;
				if (beginTimeDiff > 0 && (result == null || beginTimeDiff < result.getMinutesLeft())) {
					result = new com.mirotra.customer.core.common.models.PeriodBoundary(false, beginTimeDiff, begin.getTime());
				}
				long endTimeDiff = endTimePassed - currentTimePassed;
				if (endTimeDiff > 0 && (result == null || endTimeDiff < result.getMinutesLeft())) {
					result = new com.mirotra.customer.core.common.models.PeriodBoundary(true, endTimeDiff, end.getTime());
				}
			}
		}

		return result;
	}

	public static String formatLongitude(Double degree) {
		String result = "";
		if (degree != null) {
			// Negative values get W; zero and positive values get E.
			String emispereSuffix = degree < 0 ? "W" : "E";
			result = formatCoordinateDms(degree);
			result += emispereSuffix;
		}
		return result;
	}

	public static String getPaymentStatusText(boolean paymentSuccess, String paymentLabel, Context context) {
		// Picks the success or failure status string from the flag alone.
		return paymentSuccess ? context.getString(R.string.status_success_payment) : context.getString(R.string.status_failed_payment);
	}

	/**
	 * Returns a new list in both the empty and the filled case. Items with an empty name are
	 * skipped. With preferNameOnly only names are listed; otherwise each entry is "name xqty",
	 * such as "Roll x2", plus any already-purchased note.
	 */
	public static List<String> describeItems(Context context, List<QuantifiedDescribableDto> items, boolean preferNameOnly) {
		if (items == null || items.isEmpty()) {
			return new ArrayList<>();
		}

		List<String> list = new ArrayList<>();
		for (QuantifiedDescribableDto item : items) {
			if (TextUtils.isEmpty(item.name)) {
				continue;
			}
			String presentedItem;

			if (preferNameOnly) {
				presentedItem = item.name;
			} else {
				//TODO отделить количество и вычисление doubloonQuantity
				if(item.qty == null){
					// A null quantity is written back into the item as 1, so callers holding the
					// DTO see that change.
					item.qty = 1;
				}
				presentedItem = String.format(Locale.getDefault(), "%s x%d", item.name, item.qty);
			}

			// The already-purchased note uses haveQuantity and appears only in the quantity form.
			if (!preferNameOnly && item.haveQuantity != null) {
				// show doubloon quantity, if applicable
				presentedItem += context.getString(R.string.promo_alreadyPurchased, item.haveQuantity);
			}
			list.add(presentedItem);
		}
		return list;
	}

	/**
	 * Reads the device 24-hour setting, then builds the schedule with it.
	 */
	public static androidx.collection.SparseArrayCompat buildWeekSchedule(List<WeekTimePeriod> periods) {
		boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(Application.getInstance());
		return buildWeekScheduleMap(periods, is24HourFormat);
	}

	public static long toMinutesOfWeek(Calendar cal) {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 and is counted as whole days: Monday 09:30 gives
		// 2*1440 + 540 + 30 = 3450, and Saturday 23:59 gives 11519. The result depends on the time
		// zone set on the calendar.
		return TimeUnit.DAYS.toMinutes(cal.get(Calendar.DAY_OF_WEEK)) + TimeUnit.HOURS.toMinutes(cal.get(Calendar.HOUR_OF_DAY)) + cal.get(Calendar.MINUTE);
	}

	/**
	 * Merges first, so touching or overlapping ranges become one, then splits multi-day ranges so
	 * each piece lies within a single GMT day. Each piece is filed under the GMT DAY_OF_WEEK of
	 * its start, as formatted range strings in list order. A null list gives an empty map. The
	 * merge step writes new times into the caller's period objects.
	 */
	public static androidx.collection.SparseArrayCompat buildWeekScheduleMap(List<WeekTimePeriod> periods, boolean is24HourFormat) {
		periods = mergeOverlappingPeriods(periods);
		if (periods != null) {
			periods = splitOvernightPeriods(periods);
		}

		// day of week, start and end time in string format
		androidx.collection.SparseArrayCompat<List<String>> weekSchedule = new androidx.collection.SparseArrayCompat();
		if (periods != null) {
			for (WeekTimePeriod period : periods) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
				calendar.setTime(period.startDate);
				if (weekSchedule.get(calendar.get(Calendar.DAY_OF_WEEK)) == null) {
					weekSchedule.put(calendar.get(Calendar.DAY_OF_WEEK), new ArrayList<String>());
				}
				weekSchedule.get(calendar.get(Calendar.DAY_OF_WEEK)).add(formatTimePeriod(period, is24HourFormat));
			}
		}
		return weekSchedule;
	}

	/**
	 * Uses three GMT calendars that are reused for every period; c only builds the boundary times
	 * of the new pieces.
	 */
	public static List<WeekTimePeriod> splitOvernightPeriods(List<WeekTimePeriod> timePeriodList) {
		Calendar begin = Calendar.getInstance();
		begin.setTimeZone(TimeZone.getTimeZone("GMT"));
		Calendar end = Calendar.getInstance();
		end.setTimeZone(TimeZone.getTimeZone("GMT"));
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT"));
		List<WeekTimePeriod> splitPeriodList = new ArrayList<WeekTimePeriod>();
		for (WeekTimePeriod period : timePeriodList) {
			begin.setTime(period.startDate);
			end.setTime(period.endDate);
			// A period is kept as is only when start and end fall on the same GMT day of the year
			// and start is before end. Every other period is split.
			if (!(begin.get(Calendar.DAY_OF_YEAR) != end.get(Calendar.DAY_OF_YEAR)) && begin.before(end)) {
				splitPeriodList.add(period);
				continue;
			}
			// overnight period, need to split
			// [00:00 - 1:00] => [00:00 - 00:59]
			WeekTimePeriod spp1 = new WeekTimePeriod();
			// The first piece runs from the original start to 23:59 of that day. c is reset to the
			// epoch each time, so the new boundaries fall in 1970 and keep only the day of the
			// year and the time of the originals.
			spp1.startDate = begin.getTime();
			c.setTime(new Date(0));
			c.set(Calendar.DAY_OF_YEAR, begin.get(Calendar.DAY_OF_YEAR) + 1);
			c.add(Calendar.MINUTE, -1);
			spp1.endDate = c.getTime();
			// [23:00-00:00] => [00:00-00:00]
			WeekTimePeriod spp2 = new WeekTimePeriod();
			// The second piece runs from midnight of the end day to the original end. It is
			// dropped when the end is exactly midnight, because then start equals end.
			c.setTime(new Date(0));
			c.set(Calendar.DAY_OF_YEAR, end.get(Calendar.DAY_OF_YEAR));
			spp2.startDate = c.getTime();
			spp2.endDate = end.getTime();
			// add [00:00-0:59]
			splitPeriodList.add(spp1);
			// add [00:00-00:00]
			if (!spp2.startDate.equals(spp2.endDate)) {
				splitPeriodList.add(spp2);
			}
			// Each whole day strictly between start and end gets a 00:00–23:59 piece. Pieces are
			// added as first day, last day, then the middle days, so the list is not in time
			// order. For example, Monday 22:00–Tuesday 02:00 yields Monday 22:00–23:59 and Tuesday
			// 00:00–02:00.
			for (int i = begin.get(Calendar.DAY_OF_YEAR) + 1; i < end.get(Calendar.DAY_OF_YEAR); i += 1) {
				WeekTimePeriod spp = new WeekTimePeriod();
				// [00:00 of i-th day]
				c.setTime(new Date(0));
				c.set(Calendar.DAY_OF_YEAR, i);
				spp.startDate = c.getTime();
				// [23:59 of i-th day]
				c.setTime(new Date(0));
				c.set(Calendar.DAY_OF_YEAR, i + 1);
				c.add(Calendar.MINUTE, -1);
				spp.endDate = c.getTime();
				splitPeriodList.add(spp);
			}
		}
		return splitPeriodList;
	}

	/**
	 * Builds one line per modifier, in the order related info, common info, related requests,
	 * common requests. The delimiter starts empty so that only later lines are preceded by "\n".
	 * relatedModifiersInfo and commonModifiersInfo must be non-null, because they are iterated
	 * directly.
	 */
	public static String formatOrderItemModifiers(HistoryOrderItemDto item, Context context) {
		StringBuilder result = new StringBuilder();
		String delimeter = "";
		for (RelatedModifiersInfoDto modifier : item.relatedModifiersInfo) {
			result.append(delimeter)
				  .append(modifier.name)
				  .append(" (");
			// The quantity appears only above 1, as in "Cheese (2 x 1.50)", with the price
			// symbol-less via formatPriceNoCurrency.
			if (modifier.qty > 1) {
				result.append(modifier.qty)
					  .append(" x ");
			}
			result.append(formatPriceNoCurrency(modifier.price))
				  .append(")");
			delimeter = "\n";
		}
		for (CommonModifiersInfoDto modifier : item.commonModifiersInfo) {
			result.append(delimeter)
				  .append(modifier.name)
				  .append(" (");
			if (modifier.qty > 1) {
				// Common-info lines put a space after the bracket, giving "Cheese ( 2 x 1.50)".
				result.append(" ")
					  .append(modifier.qty)
					  .append(" x ");
			}
			result.append(formatPriceNoCurrency(modifier.price))
				  .append(")");
			delimeter = "\n";
		}
		// Null request lists are replaced with empty lists on the item itself, so the caller's DTO
		// is changed.
		if (item.relatedModifiers == null) {
			item.relatedModifiers = new ArrayList<>();
		}
		for (OrderingModifierRequestDto modifier : item.relatedModifiers) {
			result.append(formatModifierLine(modifier, delimeter));
			delimeter = "\n";
		}
		if (item.commonModifiers == null) {
			item.commonModifiers = new ArrayList<>();
		}
		for (OrderingModifierRequestDto modifier : item.commonModifiers) {
			result.append(formatModifierLine(modifier, delimeter));
			delimeter = "\n";
		}
		String modifiersAsString = result.toString();
		// The base-price header is added only when at least one modifier line exists; an item with
		// no modifiers gives "".
		if (!TextUtils.isEmpty(modifiersAsString)) {
			String basePriceInfo = context.getString(R.string.base_price, formatPriceNoCurrency(item.basePrice));
			modifiersAsString = basePriceInfo + "\n" + modifiersAsString;
		}
		return modifiersAsString;
	}

	/**
	 * Falls back in order: display address, full address, coordinates in degrees, minutes and
	 * seconds, then the unknown-address string. Empty strings count as missing.
	 */
	public static String formatAddressTitle(com.mirotra.customer.core.common.models.Address2 address) {
		if (address == null)
			return Application.getInstance().getString(R.string.address_title_unknownAddress);

		String result = address.getDisplayAddress();
		if (!TextUtils.isEmpty(result))
			return result;
		else if (!TextUtils.isEmpty(address.fullAddress))
			return address.fullAddress;

		if (address.hasCoordinates())
			return formatCoordinates(address.latitude, address.longitude);
		else
			return Application.getInstance().getString(R.string.address_title_unknownAddress);
	}

	public static BigDecimal applyPercent(BigDecimal input, BigDecimal percent) {
		// Dividing by 100 always terminates, so divide without a MathContext never throws here.
		// For example, input 200 with 15% gives 0.15 and then 30.00. Null arguments throw.
		BigDecimal percentAsDecimal = percent.divide(HUNDRED);
		BigDecimal result = input.multiply(percentAsDecimal);
		return result;
	}

	public static String formatProfileAddress(ProfileAddressDto address) {
		// A null address gives the unknown-address string; otherwise it is wrapped in Address2 and
		// run through formatAddressTitle's fallbacks.
		if (address == null) return Application.getInstance().getString(R.string.address_title_unknownAddress);

		return formatAddressTitle(new com.mirotra.customer.core.common.models.Address2(address));
	}

	public static String formatLatLngs(List<LatLng> points) {
		// Encodes the points with the encoded-polyline algorithm from the maps utility library.
		return com.google.maps.android.PolyUtil.encode(points);
	}

	/**
	 * Joins building, street and city, and adds ", " only when a later part is present. For
	 * example, building 12 with an empty street and city Main gives "12, Main". A null address
	 * gives the unknown-address string.
	 */
	public static String formatAddressLine(AddressDto address) {
		if (address == null) return Application.getInstance().getString(R.string.address_title_unknownAddress);
		String result = "";
		if (!CodecUtils.isNullOrEmpty(address.building)) {
			result += address.building + (CodecUtils.isNullOrEmpty(address.street) && CodecUtils.isNullOrEmpty(address.city) ? "" : ", ");
		}

		if (!CodecUtils.isNullOrEmpty(address.street)) {
			result += address.street + (CodecUtils.isNullOrEmpty(address.city) ? "" : ", ");
		}

		if (address.city != null) {
			result += address.city;
		}
		return result;
	}

	/**
	 * Builds the plural sentence, finds the plural "N points" phrase inside it, and gives that
	 * phrase a bold style and a background highlight. pointsBalance must be non-null, because it
	 * is unboxed for the plural lookups.
	 */
	public static Spannable formatPointsBalance(Integer pointsBalance, Context context) {
		String result = context.getResources().getQuantityString(R.plurals.you_have_points, pointsBalance, pointsBalance);
		SpannableString spannableString = new SpannableString(result);

		String substring = context.getResources().getQuantityString(R.plurals.point_with_digit, pointsBalance, pointsBalance);

		int substringStartIndex = result.indexOf(substring);
		// Styling is applied only when the phrase is found after the first character. A phrase at
		// index 0, or one not found, is logged and the text is returned unstyled.
		if (substringStartIndex > 0) {
			spannableString.setSpan(new StyleSpan(Typeface.BOLD), substringStartIndex, substringStartIndex + substring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.accent_disabled_translucent)), substringStartIndex, substringStartIndex + substring.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			Logger.error("spanning points failed");
		}
		return spannableString;
	}

	/**
	 * Joins the apartment (through its template) and the details with ", ". Returns null when the
	 * address is null or both parts are empty.
	 */
	public static String formatAddressDetails(com.mirotra.customer.core.common.models.Address2 address) {
		if (address == null) return null;

		List<String> details = new ArrayList<>();
		if (!TextUtils.isEmpty(address.apartment)) {
			details.add(String.format(Application.getInstance().getString(com.yumasoft.ypos.itsushi.customer.R.string.address_template_apt), address.apartment));
		}
		if (!TextUtils.isEmpty(address.details)) {
			details.add(address.details);
		}
		return details.size() > 0 ? TextUtils.join(", ", details) : null;
	}

	/**
	 * Defaults to now and UTC for missing arguments, and returns false for a null or empty list.
	 * The current moment is converted to minutes of the week in timeZone, while period boundaries
	 * are read in UTC.
	 */
	public static boolean isWithinServiceHours(Date currentDate, TimeZone timeZone, List<WeekTimePeriod> servicePeriods, boolean typeAgnostic, OrderDto.OrderType requestedOrderType) {
		if (servicePeriods == null || servicePeriods.isEmpty()) {
			return false;
		}
		if (currentDate == null) currentDate = new Date();
		if (timeZone == null) timeZone = TimeZone.getTimeZone("UTC");

		// get duration in minutes passed from the beginning of week till current moment in current timezone
		Calendar currentDateCalendar = Calendar.getInstance();
		currentDateCalendar.setTimeZone(timeZone);
		currentDateCalendar.setTime(currentDate);
		long currentTimePassed = toMinutesOfWeek(currentDateCalendar);

		// prepare for parsing period dates below
		Calendar begin = Calendar.getInstance();
		begin.setTimeZone(TimeZone.getTimeZone("UTC")); // to not corrupt original date by time offset
		Calendar end = Calendar.getInstance();
		end.setTimeZone(TimeZone.getTimeZone("UTC")); // to not corrupt original date by time offset

		// check is current time within any of the periods
		for (WeekTimePeriod wtp : servicePeriods) {
			// unless type-agnostic, only periods of the requested service type count
			if (!typeAgnostic && requestedOrderType != wtp.serviceType)
				continue;

			// get duration in minutes passed from the beginning of the week till the start of the period
			begin.setTime(wtp.startDate);
			end.setTime(wtp.endDate);

			long beginTimePassed = toMinutesOfWeek(begin);
			long endTimePassed = toMinutesOfWeek(end);
			// Both bounds are strict, so exactly at the start or end minute counts as outside. For
			// example, Tuesday 10:00 (4920) lies inside Tuesday 09:00–17:00 (4860–5340), and the
			// method returns true.
			if (currentTimePassed > beginTimePassed && currentTimePassed < endTimePassed) {
				return true;
			}
		}

		return false;
	}

	private static String formatRange(BigDecimal min, BigDecimal max) {
		// %.0f rounds BigDecimal half up, so 4.5 and 9.5 give "5-10".
		return String.format(Locale.US, "%.0f-%.0f", min, max);
	}

	public static boolean isSameDay(Calendar
											cal1, Calendar cal2) {
		// Compares era, year and day of the year, each in its own calendar's time zone. A null
		// argument throws IllegalArgumentException.
		if (cal1 == null || cal2 == null) {
			throw new IllegalArgumentException("The date must not be null");
		}
		return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
	}

	public static String formatRangeWithCurrency(BigDecimal min, BigDecimal
			max, AvailableCurrency currency) {
		String formattedRange;
		// With a currency, appends the symbol that Currency reports for the default locale after a
		// space, giving "5-10 " plus the symbol. The currency's name must be a valid ISO code.
		if (currency == null) {
			formattedRange = formatRange(min, max);
		} else {
			formattedRange = String.format(Locale.US, "%.0f-%.0f %s", min, max, Currency.getInstance(currency.name()).getSymbol());
		}

		return formattedRange;
	}

	/**
	 * Merges periods that overlap or lie within two seconds of each other, writing the widened
	 * times into the caller's period objects. The list is copied shallowly, and removals happen
	 * only in the copy. Each parent is also tested against itself and matches no rule, so it
	 * stays; an exact duplicate of a parent likewise matches no rule and stays separate. A null
	 * list gives null.
	 */
	public static List<WeekTimePeriod> mergeOverlappingPeriods(List<WeekTimePeriod> timePeriodList) {
		if (timePeriodList == null) return null;
		List<WeekTimePeriod> cleanPeriodList = new ArrayList<>();

		// prepare list for iteration
		List<WeekTimePeriod> iterationPeriodList = new ArrayList<WeekTimePeriod>(timePeriodList);

		Calendar calendar = Calendar.getInstance();

		// iterate timePeriodList for each period
		for (int i = 0; i < iterationPeriodList.size(); i++) {
			WeekTimePeriod parent = iterationPeriodList.get(i);

			// iterate iterationPeriodList to find involved periods
			Iterator<WeekTimePeriod> iter = iterationPeriodList.iterator();
			while (iter.hasNext()) {
				WeekTimePeriod child = iter.next();

				// Example: with parent 09:00–12:00, a child 11:00–14:00 starts inside it, so the
				// parent becomes 09:00–14:00 and the child is removed.
				if (child.startDate.after(parent.startDate) && child.startDate.before(parent.endDate)) {
					// child starts within the parent => merge
					if (child.endDate.after(parent.endDate)) {
						parent.endDate = child.endDate;
					}
					// remove child from list
					iter.remove();
				} else if (child.endDate.after(parent.startDate) && child.endDate.before(parent.endDate)) {
					// child ends within the parent => merge
					if (child.startDate.before(parent.startDate)) {
						parent.startDate = child.startDate;
					}
					// remove child from list
					iter.remove();
				} else {
					// chance of gap
					calendar.setTime(child.startDate);
					// A child starting up to two seconds after the parent's end counts as
					// adjoining. With parent 09:00–12:00 and child 12:00–14:00, 11:59:58 falls
					// inside the parent, so they merge into 09:00–14:00.
					calendar.add(Calendar.SECOND, -2);
					if (calendar.getTime().after(parent.startDate) && calendar.getTime().before(parent.endDate)) {
						// period start is in fact between this period end and another one begins
						// merge to fill the gap
						if (child.endDate.after(parent.endDate)) {
							parent.endDate = child.endDate;
						}
						iter.remove();
					} else {
						// chance of gap
						calendar.setTime(child.endDate);
						// The mirror case: a child ending up to two seconds before the parent's
						// start extends the parent backwards.
						calendar.add(Calendar.SECOND, 2);
						if (calendar.getTime().after(parent.startDate) && calendar.getTime().before(parent.endDate)) {
							// period start is in fact between this period end and another one begins
							// merge to fill the gap
							if (child.startDate.before(parent.startDate)) {
								parent.startDate = child.startDate;
							}
							iter.remove();
						}
					}
				}
			}

			// drop earlier parents merged into this one and keep the index on this parent
			cleanPeriodList.retainAll(iterationPeriodList);
			// Removals shift indices in the copy. The kept parents so far occupy its leading
			// positions, so their count equals this parent's current index, and the loop's i++
			// then moves to the next unprocessed period.
			i = cleanPeriodList.size();
			// add parent to final list for return
			cleanPeriodList.add(parent);
		}

		return cleanPeriodList;
	}

	public static String describePromoApplicability(PromoDetailsDto promo, Context context) {
		if (context == null || promo == null || promo.awardType == null) return null;

		List<String> details = new ArrayList<>();

		/**
		 * Describe promo items and trigger list in separate lines. Content of each line is built this way:
		 * <ul>
		 * <li> categories only => list of names of categories
		 * <li> items only => list of names of items
		 * <li> categories + items => list of names of categories, then list of items
		 * <li> set in promoTriggers => list of single items in relevant set merged with set of items across all other triggers
		 * </ul>
		 */

		details.add(context.getString(R.string.promo_applies_on));

		// linked menuItems
		if (promo.relevantSetItemsWithCommonQuantity != null) {
			// When a set with common quantity is present, only its category and item names are
			// listed. No trigger, exclusion or minimum-sum lines are added in that case.
			if (!CodecUtils.isCollectionEmpty(promo.relevantSetItemsWithCommonQuantity.relevantMenuCategories)) {
				details.add(context.getString(R.string.promo_relevant_categories, TextUtils.join(", ", describeItems(context, promo.relevantSetItemsWithCommonQuantity.relevantMenuCategories, true))));
			}
			if (!CodecUtils.isCollectionEmpty(promo.relevantSetItemsWithCommonQuantity.relevantMenuItems)) {
				details.add(context.getString(R.string.promo_relevant_items, TextUtils.join(", ", describeItems(context, promo.relevantSetItemsWithCommonQuantity.relevantMenuItems, true))));
			}

			// triggers
		} else {
			boolean isTriggerListEmpty = true;
			// trigger set
			if ((promo.triggerSetCategories != null && !promo.triggerSetCategories.isEmpty())
					|| (promo.triggerSetItems != null && !promo.triggerSetItems.isEmpty())) {

				// Trigger-set entries include quantities and already-purchased notes, because
				// describeItems is called with preferNameOnly false.
				List<String> allRelevantItemsList = new ArrayList<>();
				allRelevantItemsList.addAll(describeItems(context, promo.triggerSetCategories, false));
				allRelevantItemsList.addAll(describeItems(context, promo.triggerSetItems, false));
				details.add(context.getString(R.string.promo_relevant_set, TextUtils.join(", ", allRelevantItemsList)));

				isTriggerListEmpty = false;
			}
			// trigger twins
			if (promo.triggerMenuCategories != null && !promo.triggerMenuCategories.isEmpty()) {
				List<String> names = new ArrayList<>();
				for (DescribableDto category : promo.triggerMenuCategories) {
					names.add(category.name);
				}
				details.add(context.getString(R.string.promo_relevant_categories, TextUtils.join(", ", names)));
				isTriggerListEmpty = false;
			}
			if (promo.triggerMenuItems != null && !promo.triggerMenuItems.isEmpty()) {
				List<String> names = new ArrayList<>();
				for (DescribableDto menuItem : promo.triggerMenuItems) {
					names.add(menuItem.name);
				}
				details.add(context.getString(R.string.promo_relevant_items, TextUtils.join(", ", names)));
				isTriggerListEmpty = false;
			}

			// trigger is all menu
			if (isTriggerListEmpty) {
				// Reached only when no trigger set, category or item list had entries.
				details.add(context.getString(R.string.promo_relevant_all_items));
			}

			if (promo.triggerExcludedMenuItems != null && !promo.triggerExcludedMenuItems.isEmpty()) {
				List<String> names = new ArrayList<>();
				for (DescribableDto menuItem : promo.triggerExcludedMenuItems) {
					names.add(menuItem.name);
				}
				details.add(context.getString(R.string.promo_relevant_excluded_items, TextUtils.join(", ", names)));
			}


			if (promo.receiptTermTotalCost != null && promo.receiptTermTotalCost.compareTo(BigDecimal.ZERO) != 0) {
				// The minimum receipt total is shown only when non-zero, with whole amounts
				// shortened. promo.tenant must be non-null here.
				details.add(context.getString(R.string.promo_from_sum, formatPriceWithCurrency(promo.receiptTermTotalCost, promo.tenant.currency, true)));
			}
		}

		return TextUtils.join("\n", details);
	}

	public static String formatPriceRounded(BigDecimal price, boolean rounded) {
		// Amounts below 1 (negatives included, since intValue truncates) keep two decimals; others
		// become whole numbers, both with half-even rounding. For example, 0.125 gives "0.12",
		// 12.5 gives "12" and 13.5 gives "14". stripTrailingZeros plus toPlainString turns 10 into
		// "10", not "1E+1".
		if (rounded && price != null) {
			if (price.intValue() < 1) {
				price = price.setScale(2, RoundingMode.HALF_EVEN);
			} else {
				price = price.setScale(0, RoundingMode.HALF_EVEN);
			}
		}
		return CodecUtils.firstNonNull(price, BigDecimal.ZERO).stripTrailingZeros().toPlainString();
	}

	public static String formatDayMonth(Date date) {
		if (date == null) return null;
		SimpleDateFormat simpleDateFormat2;

		Locale locale;
		if (ResourceUtils.isUkLocale(Application.getInstance().getApplicationContext())) {
			locale = Locale.UK;
		} else {
			locale = Locale.getDefault();
		}
		// UK and US put the month name first, and every other locale puts the day first.
		if (locale.equals(Locale.UK) || locale.equals(Locale.US)) {
			simpleDateFormat2 = new SimpleDateFormat("MMMM d", locale);
		} else {
			simpleDateFormat2 = new SimpleDateFormat("d MMMM", locale);
		}

		return simpleDateFormat2.format(date);
	}

	/**
	 * Uses the shared UTC formatter. On a ParseException the error is logged and the current time
	 * is returned instead of null.
	 */
	public static Date parseIsoDate(String isoDate) {
		Date date = new Date();
		try {
			date = isoUtcFormat.parse(isoDate);
		} catch (ParseException e) {
			Logger.logException(e);
		}
		return date;
	}

	public static String formatDateWithoutYear(Date date) {
		if (date == null) return null;

		Locale locale;
		if (ResourceUtils.isUkLocale(Application.getInstance().getApplicationContext())) {
			locale = Locale.UK;
		} else {
			locale = Locale.getDefault();
		}
		SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, locale);

		format.toLocalizedPattern();
		String patternWithoutYear = format.toPattern();
		// Takes the locale's MEDIUM pattern and removes year letters and periods together with an
		// adjoining non-word character on each side. "d MMM y" becomes "d MMM", and "MMM d, y"
		// becomes "MMM d". Any comma in the pattern is removed as well.
		patternWithoutYear = patternWithoutYear.replaceAll("\\W?[.,Yy\u0433.]+\\W?", "");
		// The stripped pattern is applied with Locale.getDefault(), so month names follow the
		// device locale even when the pattern came from the UK locale.
		format = new SimpleDateFormat(patternWithoutYear, Locale.getDefault());

		return format.format(date);
	}

	/**
	 * Try to parse formatted date like x/y/zzzz or x.y.zzzz
	 *
	 * @param dateString  Date string.
	 * @param isForServer Parsed date is for server?
	 * @return Parsed date or null.
	 */
	public static Date parseDateLocalized(String dateString, boolean isForServer) {
		// Empty input or a ParseException gives null.
		if (TextUtils.isEmpty(dateString)) return null;

		try {
			Locale locale;
			if (ResourceUtils.isUkLocale(Application.getInstance().getApplicationContext())) {
				locale = Locale.UK;
			} else {
				locale = Locale.getDefault();
			}

			// SHORT date style of the UK or default locale, such as day/month/year for the UK. For
			// the server, parsing is done in UTC so the result is midnight UTC rather than local
			// midnight.
			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
			if (isForServer) {
				dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			}
			return dateFormat.parse(dateString);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String formatShortDate(Date date) {
		// MEDIUM date style, the same text as formatShortDateText and formatDateDisplay.
		return ResourceUtils.isUkLocale(Application.getInstance().getApplicationContext()) ? mediumDateFormatUk.format(date) : mediumDateFormat.format(date);
	}

	/**
	 * Null gives plain "GMT". Otherwise the absolute offset is cut down to whole tens of minutes
	 * and split into hours and minutes, with the sign taken from the original value.
	 */
	public static String formatGmtOffset(Integer offsetMinutes) {
		String result = "GMT";
		if (offsetMinutes != null) {
			String gmt = (offsetMinutes < 0 ? "-" : "+");
			long minutes = Math.abs(offsetMinutes);
			// truncate to whole tens of minutes
			minutes = minutes / 10 * 10;
			long hours = TimeUnit.MINUTES.toHours(minutes);
			minutes = minutes - TimeUnit.HOURS.toMinutes(hours);
			// For example, 330 gives "GMT+05:30", and -125 is cut to 120, giving "GMT-02:00".
			result = String.format(Locale.US, "GMT%s%02d:%02d", gmt, hours, minutes);
		}
		return result;
	}

	public static String formatIsoDate(Date date) {
		// UTC text in the ISO_DATE_PATTERN form; a null date gives null.
		return date == null ? null : isoUtcFormat.format(date);
	}

	public static String getFirstEightChars(String userInput) {
		// The input must have at least eight characters, or substring throws
		// StringIndexOutOfBoundsException.
		return userInput.substring(0, 8);
	}

	public static String formatDateDisplay(Date date) {
		// MEDIUM date style in the UK or the default locale.
		return ResourceUtils.isUkLocale(Application.getInstance().getApplicationContext()) ? mediumDateFormatUk.format(date) : mediumDateFormat.format(date);
	}

	/**
	 * Request modifiers carry no price here, so every line shows a zero amount, such as "Cheese (
	 * 2 x 0.00)". The quantity appears only above 1.
	 */
	private static String formatModifierLine(OrderingModifierRequestDto modifier, String delimeter) {
		StringBuilder result = new StringBuilder();
		result.append(delimeter)
			  .append(modifier.name)
			  .append(" (");
		if (modifier.qty > 1) {
			result.append(" ")
				  .append(modifier.qty)
				  .append(" x ");
		}
		result.append(formatPriceNoCurrency(BigDecimal.ZERO))
			  .append(")");
		return result.toString();
	}

	/**
	 * Builds "from" and "to" parts with the long "d MMMM yyyy" format, choosing the UK locale from
	 * the given context. Either part is left out when its date is null, and both null give "".
	 */
	public static String formatDateRange(Date liveDateFrom, Date liveDateTo, Context context) {
		String dateRangeString = "";

		if (liveDateFrom != null) {
			if (ResourceUtils.isUkLocale(context)) {
				dateRangeString += context.getString(R.string.from_date_range, longDateFormatUk.format(liveDateFrom));
			} else {
				dateRangeString += context.getString(R.string.from_date_range, longDateFormat.format(liveDateFrom));
			}
			// A space is appended after the "from" part even when no "to" part follows.
			dateRangeString += " ";
		}

		if (liveDateTo != null) {
			if (ResourceUtils.isUkLocale(context)) {
				dateRangeString += context.getString(R.string.to_date_range, longDateFormatUk.format(liveDateTo));
			} else {
				dateRangeString += context.getString(R.string.to_date_range, longDateFormat.format(liveDateTo));
			}
		}
		return dateRangeString;
	}

	/**
	 * Groups the periods as given, without merging or splitting, by the GMT day of the week of
	 * their start (1 = Sunday). A null input gives an empty map.
	 */
	public static androidx.collection.SparseArrayCompat<List<WeekTimePeriod>> groupPeriodsByDay(List<WeekTimePeriod> input) {
		androidx.collection.SparseArrayCompat<List<WeekTimePeriod>> output = new androidx.collection.SparseArrayCompat<>();
		if (input != null) {
			for (WeekTimePeriod period : input) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
				calendar.setTime(period.startDate);
				int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
				List<WeekTimePeriod> current = output.get(dayOfWeek);
				if (current == null) {
					current = new ArrayList<>();
					output.put(dayOfWeek, current);
				}
				current.add(period);
			}
		}
		return output;
	}

	/**
	 * Uses the SHORT date style, not MEDIUM. Returns null for a null date, and UTC replaces the
	 * device zone when requested.
	 */
	public static String formatDateMedium(Date date, boolean useUTCTimezone) {
		if (date == null) return null;

		Locale locale;
		if (ResourceUtils.isUkLocale(Application.getInstance().getApplicationContext())) {
			locale = Locale.UK;
		} else {
			locale = Locale.getDefault();
		}
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		if (useUTCTimezone) {
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		}
		return dateFormat.format(date);
	}

	/**
	 * SHORT date plus SHORT time style. Returns null for a null date, and UTC replaces the device
	 * zone when requested.
	 */
	public static String formatDateTimeMedium(Date date, boolean useUTCTimezone) {
		if (date == null) return null;

		Locale locale;
		if (ResourceUtils.isUkLocale(Application.getInstance().getApplicationContext())) {
			locale = Locale.UK;
		} else {
			locale = Locale.getDefault();
		}
		DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
		if (useUTCTimezone) {
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		}
		return dateFormat.format(date);
	}

	/**
	 * A null or empty list gives the day-off string. Otherwise each period becomes one line in the
	 * device's 12/24-hour form, without merging or splitting.
	 */
	public static String formatOpeningHours(List<WeekTimePeriod> timePeriods) {
		if (timePeriods == null || timePeriods.isEmpty()) {
			return Application.getInstance().getString(R.string.day_off);
		}

		boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(Application.getInstance());
		List<String> result = new ArrayList<>();
		for (WeekTimePeriod period : timePeriods) {
			result.add(formatTimePeriod(period, is24HourFormat));
		}

		return TextUtils.join("\n", result);
	}

	public static String formatWholeNumber(BigDecimal value) {
		// Null and zero give "0". Other values are rounded half-even to a whole number with no
		// grouping, so 2.5 gives "2" and 3.5 gives "4".
		if (value == null || value.compareTo(BigDecimal.ZERO) == 0) {
			return "0";
		} else {
			return new DecimalFormat("#").format(value);
		}
	}
}
