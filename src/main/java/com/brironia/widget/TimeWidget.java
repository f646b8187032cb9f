/*
 * Drives a home-screen clock widget that shows the hour and minute as four digit images joined by
 * a separator image. Each refresh builds a new RemoteViews from the time_widget layout and fills
 * it through setTimeViews. It then pushes the views either to every instance, through the shared
 * static ComponentName, or to the ids passed to onUpdate. One static TimeChangeReceiver is
 * registered on the application context once an instance exists; it re-renders on each minute tick
 * and on clock, zone or date changes, and onDisabled unregisters and clears it. A tap sends a
 * broadcast back to this provider, which refreshes all instances and hands the click to
 * LeftPageHelper.
 */
package com.brironia.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.android.launcher3.R;
import com.brironia.leftpage.LeftPageHelper;

import java.util.Calendar;

/*
 时间窗口小部件
 */

public class TimeWidget extends AppWidgetProvider {
	/**
	 * Re-checks the action in onReceive, so only the four time actions in its filter trigger a
	 * refresh.
	 */
	private static final class TimeChangeReceiver extends BroadcastReceiver {
		IntentFilter filter;

		public TimeChangeReceiver() {
			filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			filter.addAction(Intent.ACTION_DATE_CHANGED);
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent == null)
				return;
			String action = intent.getAction();
			if (Intent.ACTION_TIME_TICK.equals(action)
					|| Intent.ACTION_TIME_CHANGED.equals(action)
					|| Intent.ACTION_TIMEZONE_CHANGED.equals(action)
					|| Intent.ACTION_DATE_CHANGED.equals(action))
				refreshWidget(context);
		}

		/**
		 * Uses the application context, since the context given to a broadcast receiver cannot
		 * register receivers; any exception is ignored.
		 */
		public final void register(Context context) {
			try {
				context.getApplicationContext().registerReceiver(this,
						filter);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Shared by all provider calls so the receiver is registered at most once; null means none is
	 * held.
	 */
	private static TimeChangeReceiver receiver;

	/**
	 * Created lazily and reused to address every instance of this widget in a single update.
	 */
	private static ComponentName widgetComponent;

	private static void refreshWidget(Context context) {
		try {
			RemoteViews view = new RemoteViews(context.getPackageName(),
					R.layout.time_widget);
			if (widgetComponent == null) {
				widgetComponent = new ComponentName(context, TimeWidget.class);
			}
			setTimeViews(context, view);
			AppWidgetManager.getInstance(context).updateAppWidget(
					widgetComponent, view);
		} catch (Throwable t) {

		}
	}

	/**
	 * Registers the receiver only when at least one instance is placed, but refreshes in either
	 * case.
	 */
	public static void refreshAll(Context context) {
		try {
			// 先判断有没有widger存在，如果有才注册广播
			final AppWidgetManager manager = AppWidgetManager
					.getInstance(context);
			if (widgetComponent == null) {
				widgetComponent = new ComponentName(context, TimeWidget.class);
			}
			final int[] appWidgetIds = manager.getAppWidgetIds(widgetComponent);
			if (appWidgetIds.length > 0) {
				registerTimeReceiver(context);
			}
			refreshWidget(context);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private static void registerTimeReceiver(Context context) {
		if (receiver == null) {
			receiver = new TimeChangeReceiver();
			receiver.register(context);
		}
	}

	/**
	 * In 12-hour mode hour 0 becomes 12, 13 to 23 become 1 to 11, and 12 stays 12; hours below 10
	 * get a leading zero image, e.g. 21:05 gives 0, 9, 0, 5.
	 */
	private static void setTimeViews(Context context, RemoteViews views) {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		if (!DateFormat.is24HourFormat(context)) {
			if (hour == 0) {
				hour += 12;
			} else if (hour > 12) {
				hour -= 12;
			}
		}
		int hourTen = hour / 10;
		int hourUnit = hour % 10;
		int minuteTen = minute / 10;
		int minuteUnit = minute % 10;

		views.setImageViewResource(R.id.first_num, digitImageRes(hourTen));
		views.setImageViewResource(R.id.second_num, digitImageRes(hourUnit));
		views.setImageViewResource(R.id.third_num, digitImageRes(minuteTen));
		views.setImageViewResource(R.id.fourth_num, digitImageRes(minuteUnit));

		// A digit 1 beside the separator picks the left or right variant; when both neighbours or
		// neither are 1 the plain one is used, e.g. 11:15 gives plain and 01:25 gives left.
		if (hourUnit == 1) {
			if (minuteTen != 1) {
				views.setImageViewResource(R.id.time_link,
						R.drawable.time_num_link_left_widget);
			} else {
				views.setImageViewResource(R.id.time_link,
						R.drawable.time_num_link_widget);
			}
		} else {
			if (minuteTen == 1) {
				views.setImageViewResource(R.id.time_link,
						R.drawable.time_num_link_right_widget);
			} else {
				views.setImageViewResource(R.id.time_link,
						R.drawable.time_num_link_widget);
			}
		}

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, replacing its extras
		// on each refresh.
		Intent intent = new Intent("com.brironia.ioslauncher.action.WIDGET_TIME_CLICKED");
		intent.setPackage("com.brironia.ioslauncher");
		views.setOnClickPendingIntent(com.brironia.R.id.time, PendingIntent.getBroadcast(
				context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	@Override
	public void onDisabled(Context context) {
		if (receiver != null) {
			try {
				context.getApplicationContext().unregisterReceiver(receiver);
			} catch (Exception e) {
			}
			receiver = null;
		}
	}

	@Override
	public void onEnabled(Context context) {
		registerTimeReceiver(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Lets the base class dispatch the standard widget broadcasts to onUpdate, onEnabled and
		// onDisabled.
		super.onReceive(context, intent);
		String action = intent.getAction();
		if (TextUtils.equals("com.brironia.ioslauncher.action.WIDGET_TIME_CLICKED", action)) {
			refreshAll(context);
			LeftPageHelper.handleTimeClick(context);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager manager,
			int[] appWidgetIds) {
		// Each id is updated in its own try, so a failure for one instance does not stop the rest.
		for (int appWidgetId : appWidgetIds) {
			try {
				RemoteViews view = new RemoteViews(context.getPackageName(),
						R.layout.time_widget);
				setTimeViews(context, view);
				manager.updateAppWidget(appWidgetId, view);
			} catch (Throwable t) {

			}
		}
		registerTimeReceiver(context);
	}

	/**
	 * Maps 0 to 9 to digit drawables; any other value falls through to the zero image.
	 */
	private static int digitImageRes(int num) {
		int result;

		switch (num) {
		case 1:
			result = R.drawable.time_num_one_widget;
			break;
		case 2:
			result = R.drawable.time_num_two_widget;
			break;
		case 3:
			result = R.drawable.time_num_three_widget;
			break;
		case 4:
			result = R.drawable.time_num_four_widget;
			break;
		case 5:
			result = R.drawable.time_num_five_widget;
			break;
		case 6:
			result = R.drawable.time_num_six_widget;
			break;
		case 7:
			result = R.drawable.time_num_seven_widget;
			break;
		case 8:
			result = R.drawable.time_num_eight_widget;
			break;
		case 9:
			result = R.drawable.time_num_nine_widget;
			break;
		case 0:
		default:
			result = R.drawable.time_num_zero_widget;
			break;
		}

		return result;
	}

}
