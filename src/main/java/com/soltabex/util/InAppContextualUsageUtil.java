/*
 * Builds short English usage messages from the call, SMS, Wi-Fi and mobile-data records that the
 * Realm-backed managers return, and writes date-range labels into TextViews. The plain-text
 * methods add an optional statistic sentence and then a fixed Insights sentence. The push methods
 * pick a case by num and fill one map through fillMap with "return", "title", "body" and
 * "deeplink"; "return" is "false" when a message was built and "true" when the push should be
 * skipped. The SMS methods return a summary or null when there is too little usage. setDateRange
 * and setShowingTvText share one numberOfDays code: 1 today, 7, 30, -1 bill cycle, and 0 for
 * explicit start and end times.
 */
package com.soltabex.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.lib.internetData.InternetDataUsageUtil;
import com.soltabex.lib.managers.RConfig;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.DataModel;
import com.soltabex.lib.realmObjects.AppObject;
import com.soltabex.lib.realmObjects.CallObject;
import com.soltabex.lib.realmObjects.InternetDataObject;
import com.soltabex.lib.realmObjects.SMSObject;
import com.soltabex.lib.realmObjects.WifiHotSpot;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;

import io.realm.RealmResults;
import io.realm.Realm;
import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Utility class that builds the contextual usage messages shown in the app
 * and used for push notifications and SMS summaries
 * 
 */
public class InAppContextualUsageUtil {

	/**
	 * Reads the first entry of the hot-spot list for the last 30 days. It adds the sentence only
	 * when that entry has a non-empty SSID and positive usage. Usage is divided by 1024 before
	 * convertDataUnitsToMB, so 2,097,152 passes 2048 to the formatter. The Insights sentence is
	 * appended in every case, so the result is never empty.
	 */
	public static String wifiUsage(Context context) {
		StringBuilder message = new StringBuilder("");
		Realm realm = Realm.getInstance(RConfig.getConfig(context,
				RConfig.RConfigs.INTERNET_DB));
		List<Entry<WifiHotSpot, Long>> wifi_sorted = InternetDataUsageUtil
				.getWifiHotSpotObjects(realm, 30);
		String maxWifiHotSpot = "";
		long maxWifiHotSpotUsage = 0L;
		// With no hot spots in the window, the defaults stay unused and only the Insights sentence
		// is returned.
		if (!wifi_sorted.isEmpty()) {
			maxWifiHotSpot = wifi_sorted.get(0).getKey().getWifi_ssid();
			maxWifiHotSpotUsage = wifi_sorted.get(0).getValue();
			if (!(maxWifiHotSpot == null || maxWifiHotSpot.isEmpty())
					&& maxWifiHotSpotUsage > 0L) {
				message.append("You consumed "
						+ FormatNumber
								.convertDataUnitsToMB(maxWifiHotSpotUsage / 1024)
						+ " from Wifi '" + maxWifiHotSpot + "'. ");
			}
		}
		message.append(
				"Get detailed info about all your usage via Insights.")
				.toString();
		// Closed only after the SSID and usage have been read, because both come from objects
		// owned by this Realm instance.
		realm.close();
		return message.toString();
	}

	/**
	 * Names the app at index 0 of the app-wise list for the last 7 days as the week's top
	 * consumer. No byte figure is printed, and an empty list leaves only the Insights sentence.
	 */
	public static String dataUsage(Context context) {
		StringBuilder message = new StringBuilder("");
		String maxAppName = "";
		Realm realm = Realm.getInstance(RConfig.getConfig(context,
				RConfig.RConfigs.INTERNET_DB));
		// app wise data usage over the last week
		RealmList<AppObject> appObjsInLastWeek = InternetDataUsageUtil
				.getAppWiseTotalDataUsageForLastNumberOfDays(realm, 7);
		if (appObjsInLastWeek.size() > 0) {
			maxAppName = appObjsInLastWeek.get(0).getApp_name();
			message.append(maxAppName
					+ " consumed the most data this week. ");
		}
		message.append("Get precise data usage patterns via insights");
		// The app name is read into a String before this close, so the message does not depend on
		// the closed instance.
		realm.close();
		return message.toString();
	}

	/**
	 * Opens no Realm of its own. The value returned by getTotalOutgoingCountInRoaming for 7 days
	 * is cast to int and printed with a "mins" label. A value of zero or less leaves only the
	 * Insights sentence.
	 */
	public static String roamingUsage(Context context) {

		StringBuilder message = new StringBuilder("");
		int outgoingCallsOnRoaming = (int) (RealmCallSMSManager
				.getInstance(context).getTotalOutgoingCountInRoaming(7));
		if (outgoingCallsOnRoaming > 0) {
			message.append("You made " + outgoingCallsOnRoaming
					+ " mins of outgoing calls on roaming over the last week. ");
		}
		message.append("Learn about the roaming usage via Insights.")
				.toString();

		return message.toString();
	}

	/**
	 * Compares the week's incoming and outgoing counts. The percentage is the difference divided
	 * by the smaller count, using integer division. For example, 15 incoming and 10 outgoing give
	 * 5*100/10 = 50% more received.
	 */
	public static String callingUsage(Context context) {
		StringBuilder message = new StringBuilder("");
		RealmCallSMSManager realmCallSMSManager = RealmCallSMSManager
				.getInstance(context);
		int incomingCount = (int) realmCallSMSManager.
				getTotalIncomingCount(7);
		int outgoingCount = (int) realmCallSMSManager
				.getTotalOutgoingCount(7);
		int diffrence = 0;
		int percentage = 0;
		// Requiring both counts to be non-zero keeps both divisors below non-zero. If either count
		// is zero, only the Insights sentence is returned.
		if (incomingCount != 0 && outgoingCount != 0) {
			if (incomingCount == outgoingCount) {
				message.append("You received equal number of calls as you made! ");
			} else if (incomingCount > outgoingCount) {
				diffrence = incomingCount - outgoingCount;
				percentage = (diffrence * 100) / (outgoingCount);
				message.append("You received " + percentage
						+ "% more calls than you made this week. ");
			} else if (outgoingCount > incomingCount) {
				diffrence = outgoingCount - incomingCount;
				percentage = (diffrence * 100) / (incomingCount);
				message.append("You made " + percentage
						+ "% more calls than you received this week. ");
			}
		}
		message.append("Learn more from calling habits via Insights.")
				.toString();

		return message.toString();
	}

	/**
	 * Resolves the name of the top contact of the last 7 days in order: the stored name, then
	 * SDKUtils.getContactName for the number, then the raw number, then an empty string. An empty
	 * result skips the contact sentence.
	 */
	public static String recentContact(Context context) {
		StringBuilder message = new StringBuilder("");
		String favContactName = "";
		List<Entry<CallObject, Integer>> entries = RealmCallSMSManager
				.getInstance(context).
				getTopContacts(7);
		try {
			if (entries != null && entries.size() > 0) {
				Entry<CallObject, Integer> entry = entries.get(0);
				favContactName = entry.getKey().getContact_name();
				String phoneNumber = entry.getKey().getContact_number();
				if (TextUtils.isEmpty(favContactName)) {
					favContactName = SDKUtils.getContactName(context,
							phoneNumber);
				}
				if (TextUtils.isEmpty(favContactName)) {
					if (phoneNumber != null)
						favContactName = phoneNumber;
					else
						favContactName = "";
				}

				if (!favContactName.equalsIgnoreCase("")) {
					message.append(favContactName
							+ " has talked to you the most out of your friends! ");
				}
			}
		} catch (Exception e) {
			// Any exception during the lookup only drops the contact sentence. The Insights
			// sentence below is still appended.
			favContactName = "";
		}
		message.append(("Learn more about them via Insights!")).toString();

		return message.toString();

	}

	/**
	 * Puts the stored name and number of the top 7-day contact into "name" and "phone" as they
	 * are, with no contact-book fallback. With no entries, or on an exception before the puts, the
	 * map comes back empty.
	 */
	public static Map<String, String> recentContactDetail(Context context) {

		Map<String, String> map = new HashMap<String, String>();
		RealmCallSMSManager realmCallSMSManager = RealmCallSMSManager
				.getInstance(context);
		try {
			List<Entry<CallObject, Integer>> entries = realmCallSMSManager
					.getTopContacts(7);
			if (entries != null && entries.size() > 0) {
				Entry<CallObject, Integer> entry = entries.get(0);
				String favContactName = entry.getKey().getContact_name();
				String phoneNumber = entry.getKey().getContact_number();
				map.put("name", favContactName);
				map.put("phone", phoneNumber);
			}
		} catch (Exception e) {
			// the map is returned with whatever was filled in
		}
		return map;
	}

	/**
	 * num selects one of four calling insights. Each case fills the map, closes the manager's
	 * Realm and returns. Any other num closes the Realm and returns an empty map.
	 */
	public static Map<String, String> callingUsageForPush(Context context,
			int num) {

		Map<String, String> map = new HashMap<String, String>();
		String returnValue = "";
		String title = "";
		String body = "";
		RealmCallSMSManager realmCallSMSManager = RealmCallSMSManager
				.getInstance(context);
		Realm realm = realmCallSMSManager.getRealm();
		switch (num) {
		case 1:

			int lastTwoMonthsMins = realmCallSMSManager
					.getTotalIncomingMins(60);
			int currentMonthMins = realmCallSMSManager
					.getTotalIncomingMins(30);
			// The previous 30 days are derived as the 60-day total minus the current 30-day total.
			// For example, 200 minus 120 gives 80 minutes last month. The increase is then
			// (120-80)*100/80 = 50%, truncated by integer division.
			int lastMonthMins = lastTwoMonthsMins - currentMonthMins;
			// A message is produced only when the current 30 days exceed 60 minutes and the
			// previous 30 days have some. Otherwise the push is marked off with empty title and body.
			if (currentMonthMins > 60 && lastMonthMins > 0) {
				returnValue = "false";
				if (currentMonthMins > lastMonthMins) {
					title = "Getting Busy?";
					body = "Your incoming calls have increased by "
							+ (((currentMonthMins - lastMonthMins) * 100) / lastMonthMins)
							+ "% since last month";
				} else {
					title = "Much Needed Break!";
					body = "Your incoming calls have decreased by "
							+ (((lastMonthMins - currentMonthMins) * 100) / lastMonthMins)
							+ "% since last month";
				}
			} else {
				returnValue = "true";
				title = "";
				body = "";
			}

			map = fillMap(map, returnValue, title, body,
					"com.soltabex://deeplink/callingUsage");
			realm.close();
			return map;
		case 2:

			// The denominator for the share is all incoming plus outgoing minutes over the last 30
			// days.
			int totalCallMins = realmCallSMSManager.getTotalIncomingMins(30)
					+ realmCallSMSManager.getTotalOutgoingMins(30);
			String favContactText = "";
			int favContactMins = 0;
			returnValue = "true";
			try {
				List<Entry<CallObject, Integer>> topContacts = realmCallSMSManager
						.getTopContacts(30);
				if (topContacts != null && topContacts.size() > 0) {
					Entry<CallObject, Integer> entry = topContacts.get(0);
					favContactText = entry.getKey().getContact_name();
					String phoneNumber = entry.getKey().getContact_number();
					// The contact's minutes come from getTotalCallDurationByNumber for the number,
					// not from the Integer value stored in the entry.
					favContactMins = realmCallSMSManager
							.getTotalCallDurationByNumber(30, phoneNumber);
					if (TextUtils.isEmpty(favContactText)) {
						favContactText = SDKUtils.getContactName(context,
								phoneNumber);
					}
					if (TextUtils.isEmpty(favContactText)) {
						if (phoneNumber != null)
							favContactText = phoneNumber;
						else
							favContactText = "";
					}
				}
			} catch (Exception e) {
				favContactText = "";
			}
			try {
				// The share needs a resolved contact and more than 30 minutes with them; for
				// example, 45 of 150 total minutes gives 30%. If the division throws, the catch
				// leaves "return" as "true".
				if (!favContactText.equalsIgnoreCase("") && favContactMins > 30) {
					favContactText = "Last month, in "
							+ ((favContactMins * 100) / totalCallMins)
							+ "% of your calls, you were talking to "
							+ favContactText + "!";
					returnValue = "false";
				}
			} catch (Exception e) {
				// the push stays disabled
			}

			// The title is fixed, and the body is whatever favContactText holds. So when "return"
			// is "true", the body can still carry a bare name or number.
			map = fillMap(map, returnValue, "Favourite Contact?",
					favContactText, "com.soltabex://deeplink/recentContacts");
			realm.close();
			return map;
		case 3:

			// Covers outgoing STD calls. The minutes come straight from the top entry's value, and
			// the share is taken against total STD outgoing minutes over 30 days.
			int totalStdOutgoingMins = realmCallSMSManager
					.getTotalSTDOutgoingMins(30);
			String favStdContactText = "";
			int favStdContactMins = 0;
			returnValue = "true";
			try {
				List<Entry<CallObject, Integer>> topStdContacts = realmCallSMSManager
						.getTopSTDOutgoingCallsByObject(realm, 30);
				if (topStdContacts != null && topStdContacts.size() > 0) {
					Entry<CallObject, Integer> entry = topStdContacts.get(0);
					String phoneNumber = entry.getKey().getContact_number();
					favStdContactText = entry.getKey().getContact_name();
					favStdContactMins = entry.getValue().intValue();
					// Unlike case 2, the contact-book lookup runs only for a null stored name. An
					// empty stored name goes straight to the phone number fallback.
					if (favStdContactText == null) {
						favStdContactText = SDKUtils.getContactName(context,
								phoneNumber);
					}
					if (TextUtils.isEmpty(favStdContactText)) {
						if (phoneNumber != null)
							favStdContactText = phoneNumber;
						else
							favStdContactText = "";
					}
				}
			} catch (Exception e) {
				favStdContactText = "";
			}
			try {
				if (!favStdContactText.equalsIgnoreCase("")
						&& favStdContactMins > 30) {
					// For example, 60 minutes with the contact out of 200 STD outgoing minutes
					// gives 60*100/200 = 30%.
					favStdContactText = "Last month, in "
							+ ((favStdContactMins * 100) / totalStdOutgoingMins)
							+ "% of your STD calls, you were talking to "
							+ favStdContactText + "!";
					returnValue = "false";
				}
			} catch (Exception e) {
				// the push stays disabled
			}

			map = fillMap(map, returnValue, "Time to unite!",
					favStdContactText, "com.soltabex://deeplink/stdcalling");
			realm.close();
			return map;
		case 4:

			// Splits the last 30 days of outgoing call minutes into weekend and weekday totals.
			// isWeekend decides the bucket from each call's date string.
			RealmResults<CallObject> outgoingCalls = realmCallSMSManager
					.getTotalOutgoingCalls(30);
			long weekEndMins = 0l;
			long weekDaysMins = 0l;
			// "return" is "false" when any outgoing call exists in the 30 days, unless the split
			// below gives no message.
			if (!outgoingCalls.isEmpty()) {
				for (CallObject call : outgoingCalls) {
					if (isWeekend(DateUtil.getDateFromTimeInMillis(call
							.getCall_time()))) {
						weekEndMins += call.getCall_duration_in_min();
					} else {
						weekDaysMins += call.getCall_duration_in_min();
					}
				}
				returnValue = "false";
			} else {
				returnValue = "true";
			}
			// Both percentages are relative to the weekday total. Weekdays 200 and weekend 50 give
			// (150*100)/200 = 75% down; weekdays 60 and weekend 90 give 50% up. A zero on the
			// divisor side falls to the else branch, which disables the push.
			if (weekDaysMins >= weekEndMins && weekEndMins != 0l) {
				title = "Time to Relax!";
				body = "On weekends, your outgoing went down by "
						+ (((weekDaysMins - weekEndMins) * 100) / weekDaysMins)
						+ "% this month";
			} else if (weekDaysMins < weekEndMins && weekDaysMins != 0l) {
				title = "Party Plans!";
				body = "On weekends, your outgoing shot up by "
						+ (((weekEndMins - weekDaysMins) * 100) / weekDaysMins)
						+ "% this month";
			} else {
				returnValue = "true";
			}

			map = fillMap(map, returnValue, title, body,
					"com.soltabex://deeplink/callingUsage");
			realm.close();
			return map;
		}

		realm.close();
		return map;
	}

	/**
	 * Works on a Realm supplied by the caller and leaves it open. Case 1 reports the top Wi-Fi app
	 * and case 2 the top hot spot, both over 30 days. Any other num returns an empty map.
	 */
	public static Map<String, String> wifiUsageForPush(Realm realm, int num) {

		Map<String, String> map = new HashMap<String, String>();
		
		String returnValue = "";
		String body = "";
		String title = "Favourite Wifi Network?";
		switch (num) {
		case 1:

			title = "Favourite App?";
			RealmList<AppObject> appObjsInLastMonth = InternetDataUsageUtil
					.getAppWiseWifiData(realm, 30);
			if (appObjsInLastMonth.size() > 0) {
				AppObject topWifiApp = appObjsInLastMonth.get(0);
				long wifiUsage = topWifiApp.getApp_wifi_data_usage();

				// checking if wifi usage is greater than 100MB
				if (wifiUsage / (1024 * 1024) > 100) {
					returnValue = "false";
					body = topWifiApp.getApp_name()
							+ " consumed more wifi data than any other app this month!";
				} else {
					returnValue = "true";
					body = "";
				}

			} else {
				returnValue = "true";
				body = "";
			}

			map = fillMap(map, returnValue, title, body, "com.soltabex://deeplink/wifiusage");
			return map;
		case 2:

			List<Entry<WifiHotSpot, Long>> wifi_sorted = InternetDataUsageUtil
					.getWifiHotSpotObjects(realm, 30);
			try {
				if (!wifi_sorted.isEmpty()) {
					String maxWifiHotSpot = wifi_sorted.get(0).getKey()
							.getWifi_ssid();
					long maxWifiHotSpotUsage = wifi_sorted.get(0)
							.getValue();
					if ((maxWifiHotSpot != null && !maxWifiHotSpot.isEmpty())
							&& (maxWifiHotSpotUsage / (1024 * 1024)) > 100) {
						returnValue = "false";
						title = "Favourite Wifi Network?";
						body = "You consumed more wifi data in " + maxWifiHotSpot
								+ " than any other network this month!";
					} else {
						returnValue = "true";
						body = "";
					}
				} else {
					returnValue = "true";
					body = "";
				}
			} catch (Exception e) {
				// An exception part-way through leaves "return" as "true", while title and body
				// keep whatever they held.
				returnValue = "true";
				e.printStackTrace();
			}

			map = fillMap(map, returnValue, title, body,
					"com.soltabex://deeplink/wifiusage");
			return map;
		}

		return map;
	}

	/**
	 * num 1 compares monthly mobile data, 2 the top app, and 3 the weekend split. Each case closes
	 * realm. Any other num returns an empty map.
	 */
	public static Map<String, String> dataUsageForPush(Context context,
			int num) {

		Map<String, String> map = new HashMap<String, String>();
		InternetDataUsageUtil internetDataUsageUtil = InternetDataUsageUtil
				.getInstance(context);
		String returnValue = "";
		String body = "";
		String title = "Watch Out!";
		Realm realm = Realm.getInstance(RConfig.getConfig(context,
				RConfig.RConfigs.INTERNET_DB));
		switch (num) {
		case 1:

			// Preset to "false" and flipped to "true" only when the thresholds below are not met.
			returnValue = "false";
			long currentMonthDataUsage = internetDataUsageUtil
					.getTotalMobileDataUsageForLastNumberOfDays(context, 30);
			// The previous month is the 60-day total minus the current 30-day total. For example,
			// 300 MB minus 120 MB gives 180 MB, so the reduction is (60*100)/180 = 33%.
			long lastToLastMonthDataUsage = internetDataUsageUtil
					.getTotalMobileDataUsageForLastNumberOfDays(context, 60)
					- currentMonthDataUsage;

			// The 50 MB check uses whole MiB, so at least 52,428,800 bytes are needed. The
			// percentage itself is computed on raw bytes.
			long currentMonthDataUsageMB = currentMonthDataUsage
					/ (1024 * 1024);
			// checking if this month's data usage is at least 50 MB and the
			// previous month has some usage
			if (currentMonthDataUsageMB >= 50 && lastToLastMonthDataUsage > 0) {
				// Uses ">=", so two equal months produce "gone up by 0%" rather than no message.
				if (currentMonthDataUsage >= lastToLastMonthDataUsage) {
					title = "Watch Out!";
					body = "Your data consumption has gone up by "
							+ (((currentMonthDataUsage - lastToLastMonthDataUsage) * 100) / lastToLastMonthDataUsage)
							+ "% this month";
				} else if (currentMonthDataUsage < lastToLastMonthDataUsage) {
					title = "Good Going!";
					body = "Your data consumption has reduced by "
							+ (((lastToLastMonthDataUsage - currentMonthDataUsage) * 100) / lastToLastMonthDataUsage)
							+ "% this month";
				}
			} else {
				returnValue = "true";
				title = "";
				body = "";
			}

			map = fillMap(map, returnValue, title, body,
					"com.soltabex://deeplink/dataUsage");
			realm.close();
			return map;
		case 2:

			title = "Favourite App?";
			RealmList<AppObject> appObjsInLastMonths = InternetDataUsageUtil
					.getAppWiseTotalDataUsageForLastNumberOfDays(realm, 30);
			if (appObjsInLastMonths.size() > 0) {
				AppObject topDataUsageApp = appObjsInLastMonths.get(0);
				long dataUsage = topDataUsageApp
						.getApp_mobile_data_usage();

				// checking if data usage is greater than 30MB
				if (dataUsage / (1024 * 1024) > 30) {
					returnValue = "false";
					body = topDataUsageApp.getApp_name()
							+ " consumed more data than any other app this month!";
				} else {
					returnValue = "true";
					body = "";
				}
			} else {
				returnValue = "true";
				body = "";
			}
			map = fillMap(map, returnValue, title, body,
					"com.soltabex://deeplink/dataUsage");
			realm.close();
			return map;
		case 3:

			// Sums each record's total mobile data into weekend or weekday buckets, using
			// isWeekend on the record's date string.
			RealmResults<InternetDataObject> internetDataObjects = InternetDataUsageUtil
					.getInternetDataObjects(realm, 30);
			long weekDaysData = 0l;
			long weekEndData = 0l;
			returnValue = "false";
			// An empty result presets "true". The loop then adds nothing, and the zero totals also
			// reach the else branch below.
			if (internetDataObjects.isEmpty()
					|| internetDataObjects.size() == 0) {

				returnValue = "true";
			}
			for (InternetDataObject x : internetDataObjects) {
				if (isWeekend(x.getDate())) {
					weekEndData += x.getTotal_mobile_data();
				} else {
					weekDaysData += x.getTotal_mobile_data();
				}
			}
			// Mirrors the call split in callingUsageForPush case 4. Percentages are relative to
			// weekday data, and a zero divisor side disables the push.
			if (weekDaysData >= weekEndData && weekEndData != 0l) {
				title = "Good Control!";
				body = "On weekends, your data consumption went down by "
						+ (((weekDaysData - weekEndData) * 100) / weekDaysData)
						+ "% this month";
			} else if (weekDaysData < weekEndData && weekDaysData != 0l) {
				title = "Careful!";
				body = "On weekends, your data consumption shot up by "
						+ (((weekEndData - weekDaysData) * 100) / weekDaysData)
						+ "% this month";
			} else {
				returnValue = "true";
				title = "";
				body = "";
			}
			map = fillMap(map, returnValue, title, body,
					"com.soltabex://deeplink/dataUsage");
			realm.close();
			return map;
		}

		realm.close();
		return map;

	}

	/**
	 * Overwrites the four keys in the given map and returns that same map, which callers assign
	 * back.
	 */
	private static Map<String, String> fillMap(Map<String, String> map,
			String returnvalue, String title, String body, String deeplink) {

		map.put("return", returnvalue);
		map.put("title", title);
		map.put("body", body);
		map.put("deeplink", deeplink);

		return map;

	}

	/**
	 * Parses a "yyyy-MM-dd" string with the default locale and calendar. A string that fails to
	 * parse leaves dow at 0, which matches neither SUNDAY nor SATURDAY, so it counts as a weekday.
	 */
	private static boolean isWeekend(String date1) {

		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		Date date = null;
		int dow = 0;

		try {
			date = sdf.parse(date1);
			c.setTime(date);
			dow = c.get(Calendar.DAY_OF_WEEK);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return (dow == Calendar.SUNDAY || dow == Calendar.SATURDAY);
	}

	/**
	 * Applies the same rules as callingUsage to the week's STD counts. Both counts must be
	 * non-zero, and the percentage is taken over the smaller count.
	 */
	public static String stdCalling(Context context) {
		StringBuilder message = new StringBuilder("");
		RealmCallSMSManager realmCallSMSManager = RealmCallSMSManager
				.getInstance(context);
		int outgoingCount = (int) realmCallSMSManager
				.getTotalOutgoingSTDCount(7);
		int incomingCount = (int) realmCallSMSManager
				.getTotalIncomingSTDCount(7);
		int diffrence = 0;
		int percentage = 0;
		if (incomingCount != 0 && outgoingCount != 0) {
			if (incomingCount == outgoingCount) {
				message.append("You received equal number of STD calls as you made! ");
			} else if (incomingCount > outgoingCount) {
				diffrence = incomingCount - outgoingCount;
				percentage = (diffrence * 100) / (outgoingCount);
				message.append("You received " + percentage
						+ "% more STD calls than you made this week. ");
			} else if (outgoingCount > incomingCount) {
				diffrence = outgoingCount - incomingCount;
				percentage = (diffrence * 100) / (incomingCount);
				message.append("You made " + percentage
						+ "% more STD calls than you received this week. ");
			}
		}
		message.append("Preview STD calling habits with Insights!").toString();

		return message.toString();
	}

	/**
	 * Adds the 3G, 2G and 4G figures for 7 days into one total. Each figure is multiplied by 1024
	 * before formatting, and the daily average is that scaled total divided by 7. The text is
	 * built first, but null is returned unless the total exceeds 1.
	 */
	public static String dataUsageForSMS(Context context) {
		int weeklength=7;
		DataModel data = AppUtils.getDataUsageDetails(weeklength,
				AppUtils.getEnumValue(weeklength), context);
		float totaldata=data.getThreeG()+data.getTwoG()+data.getFourG();
		StringBuilder smsDataMgs = new StringBuilder("");
		smsDataMgs.append("Your Weekly Data Summary: Data Used: "
				+ FormatNumber.convertDataUnitsToMB(totaldata*1024)
				+ "; Avg Daily Use: "
				+ FormatNumber.convertDataUnitsToMB(totaldata * 1024 / 7)
				+ "; Wifi Used: "
				+ FormatNumber.convertDataUnitsToMB(data.getWifi() * 1024)
				+ ". Save data cost. Open smartapp for more details.");
		if(totaldata>1){
			return smsDataMgs.toString();
		}else{
			return null;
		}
	}

	/**
	 * Totals outgoing plus incoming for all calls, for STD calls and for roaming calls over 7
	 * days. It returns null when there are no calls and only the header when the total is exactly
	 * 1. For example, 3 outgoing and 4 incoming give 7 and the full summary.
	 */
	public static String callingUsageForSMS(Context context) {
		
		RealmCallSMSManager realmCallSMSManager = RealmCallSMSManager
				.getInstance(context);
		int outgoingCount = (int) realmCallSMSManager
				.getTotalOutgoingCount(7);
		int incomingCount = (int) realmCallSMSManager
				.getTotalIncomingCount(7);
		int outgoingStdCount = (int) realmCallSMSManager
				.getTotalOutgoingSTDCount(7);
		int incomingStdCount = (int) realmCallSMSManager
				.getTotalIncomingSTDCount(7);
		int outgoingRoamingCount = (int) (realmCallSMSManager
				.getTotalOutgoingCountInRoaming(7));
		int incomingRoamingCount = (int) (realmCallSMSManager
				.getTotalIncomingCountInRoaming(7));
		
		int allCallsCount =outgoingCount + incomingCount;
		int stdCalls =outgoingStdCount + incomingStdCount;
		int roamingCalls =outgoingRoamingCount + incomingRoamingCount;
		
		RealmResults<SMSObject> sentSMS = realmCallSMSManager
				.getSMSsSent(7);
		// The map only carries the sent count. sentSMSCount stays 0 when the results are null or
		// empty.
		Map<String, Integer> mapSentSMS = new HashMap<String, Integer>();
		if (sentSMS != null && sentSMS.size() > 0) {
			mapSentSMS.put("count", sentSMS.size());
		}
		int sentSMSCount = 0;
		if (mapSentSMS.size() > 0) {
			sentSMSCount = mapSentSMS.get("count");
		}

		
		if (allCallsCount != 0) {

			if (allCallsCount > 1) {
				return "Your Weekly Call Summary: Outgoing: " + outgoingCount
						+ " min; Incoming: " + incomingCount + " min; STD: "
						+ stdCalls + " min; SMS Sent: "
						+ sentSMSCount + "; Roaming: " + roamingCalls
						+ " min. Save Money on Calls. Open smartapp for more details.";
			}
			else {
				return "Your Weekly Call Summary: ";
			}
		} else {
			return null;
		}

	}

	/**
	 * Tints the right compound drawable, then writes a range label chosen by numberOfDays.
	 * Non-custom ranges are clamped so they start no earlier than the date of the first sorted
	 * 30-day record. Any other numberOfDays leaves the text unchanged, and the Realm is closed
	 * after the switch.
	 */
	public static void setDateRange(Context context, TextView textView,
			int numberOfDays, long startTime, long endTime, boolean isCustomRange) {
		SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
		// opaque white tint
		int color = 0xFFFFFFFF;
		// Index 2 is the right-hand slot in Android's left, top, right, bottom order. The tinted
		// wrapper is put back in that same slot.
		Drawable drawable = textView.getCompoundDrawables()[2];
		Drawable wrapped = DrawableCompat.wrap(drawable);
		DrawableCompat.setTint(wrapped, color);
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				wrapped, null);
		Realm realm = Realm.getInstance(RConfig.getConfig(context,
				RConfig.RConfigs.INTERNET_DB));
		RealmResults<InternetDataObject> internetDataObjects = InternetDataUsageUtil
				.getSortedInternetDataObjects(realm, 30);

		SmartLog.i("usagelog", "setDateRange internetDataObjects size = "
				+ internetDataObjects.size());
		// With no records this stays 0, so comparing a current start date against it cannot
		// trigger the clamps below.
		long installTimeInMillis = 0l;
		if (internetDataObjects.size() > 0) {
			installTimeInMillis = internetDataObjects.first()
					.getDate_in_millis();
		}
		SmartLog.i("usagelog", "setDateRange numDays = "
				+ numberOfDays);
		SmartLog.i("usagelog", "setDateRange startTime = "
				+ startTime);
		SmartLog.i("usagelog", "setDateRange endTime = "
				+ endTime);
		SmartLog.i("usagelog", "setDateRange installTime = "
				+ installTimeInMillis);
		StringBuilder rangeText = new StringBuilder(); 
		switch (numberOfDays) {
		case 1:

			// today's date
			textView.setText(DateUtil.getDateInDesiredFormatFromMillis("dd MMM yyyy",
					Calendar.getInstance().getTimeInMillis()));
			break;
		case 30:

			Calendar startDate30 = Calendar.getInstance();
			startDate30.add(Calendar.DAY_OF_MONTH, -30);
			// For example, if the first record is 10 days old, a non-custom 30-day label starts 10
			// days ago instead of 30.
			if (!isCustomRange && startDate30.getTimeInMillis() < installTimeInMillis) {
				startDate30.setTimeInMillis(installTimeInMillis);
			}
			rangeText
					.append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM",
							startDate30.getTimeInMillis()))
					.append(" - ")
					.append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM yyyy",
							Calendar.getInstance().getTimeInMillis()));
			textView.setText(rangeText.toString());
			break;
		case 7:

			Calendar startDate7 = Calendar.getInstance();
			startDate7.add(Calendar.DAY_OF_MONTH, -7);
			if (!isCustomRange) {
				SmartLog.d("usagelog", "7 days");
				if (startDate7.getTimeInMillis() < installTimeInMillis) {
					SmartLog.d("usagelog",
							"startDate7.getTimeInMillis() = "
									+ startDate7.getTimeInMillis());
					startDate7.setTimeInMillis(installTimeInMillis);
					SmartLog.d("usagelog",
							"startDate7.getTimeInMillis() installTime = "
									+ startDate7.getTimeInMillis());
				}
			}
			rangeText
					.append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM",
							startDate7.getTimeInMillis()))
					.append(" - ")
					.append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM yyyy",
							Calendar.getInstance().getTimeInMillis()));
			textView.setText(rangeText.toString());
			break;
		case -1:// bill cycle

			// The bill cycle is looked up from the id stored under "connection_id_1". Its start
			// and end come from RealmSIMManager, with no clamp to the first record.
			String cycleId = sharedPrefManager
					.getStringValue("connection_id_1");

			RealmSIMManager realmSIMManager = RealmSIMManager
					.getInstance();

			long cycleStartDateInMillis = realmSIMManager
					.getBillStartTimeInMillis(context, cycleId);
			long cycleEndDateInMillis = realmSIMManager
					.getBillEndTimeInMillis(context, cycleId);

			rangeText
			.append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM",
					cycleStartDateInMillis))
			.append(" - ")
			.append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM yyyy",
					cycleEndDateInMillis));
			textView.setText(rangeText.toString());
			break;

		case 0:

			// For non-custom ranges, the start is raised to the first record's time by Math.max,
			// while custom ranges print startTime as given.
			rangeText
			.append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM",
					isCustomRange ? startTime : Math.max(startTime, installTimeInMillis)))
			.append(" - ")
			.append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM yyyy",
					endTime));
			textView.setText(rangeText.toString());

			break;
			
		default:
			break;
		}
		realm.close();
	}

	/**
	 * Prints a single date for a one-day range and "start - end" for any other length.
	 */
	private void setRangeText(TextView textView, int numberOfDays,
			String startDate, String endDate) {
		if (numberOfDays == 1) {
			textView.setText(startDate);
		} else {
			textView.setText(startDate + " - " + endDate);
		}
	}

	/**
	 * Joins the showing_data_for resource with a period phrase for the same numberOfDays codes as
	 * setDateRange. Case 0 prints both ends as "dd MMM" without a year, and any other value leaves
	 * the text unchanged.
	 */
	public static void setShowingTvText(Context context, TextView textView,
			int numberOfDays, long startTime, long endTime) {
		StringBuilder showingTvText = new StringBuilder();
		switch (numberOfDays) {
		case 1:
			showingTvText
					.append(context
							.getString(R.string.showing_data_for))
					.append(" ")
					.append(context
							.getString(R.string.small_today));
			textView.setText(showingTvText.toString());
			break;
		case 30:
			showingTvText
					.append(context
							.getString(R.string.showing_data_for))
					.append(" ")
					.append(context
							.getString(R.string.last_30_days));
			textView.setText(showingTvText.toString());
			break;
		case 7:
			showingTvText
					.append(context
							.getString(R.string.showing_data_for))
					.append(" ")
					.append(context
							.getString(R.string.small_last_7_days));
			textView.setText(showingTvText.toString());
			break;
		case -1:
			showingTvText
					.append(context
							.getString(R.string.showing_data_for))
					.append(" ")
					.append(context
							.getString(R.string.your_bill_cycle));
			textView.setText(showingTvText.toString());
			break;
		case 0:
			showingTvText
			.append(context
					.getString(R.string.showing_data_for))
			.append(" ")
			.append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM",
					startTime))
			.append(" to ")
			.append(DateUtil.getDateInDesiredFormatFromMillis("dd MMM",
					endTime));
	textView.setText(showingTvText.toString());
			break;
		default:
			break;
		}
	}

}
