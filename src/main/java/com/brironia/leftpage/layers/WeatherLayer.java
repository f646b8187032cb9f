/*
 * Shows the current weather and a six-day forecast in a panel that switches between a short and a
 * tall height. After inflation, onFinishInflate finds the child views and computes both heights.
 * On attach, the panel binds the cached WeatherData, or a placeholder when none is cached, and
 * registers a receiver that rebinds from WeatherCache.current until the view is detached.
 * bindWeather reads the temperature unit on every call, so a unit change only needs a rebind.
 * onClick either runs the expand or collapse animations, gated by the expanded and animating
 * flags, or opens a weather screen.
 */
package com.brironia.leftpage.layers;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brironia.ActivityUtils;
import com.brironia.LocationHolder;
import com.brironia.R;
import com.brironia.SettingsManager;
import com.brironia.util.ScreenUtils;
import com.brironia.weather.WeatherActivity;
import com.brironia.weather.WeatherCache;
import com.brironia.weather.WeatherCityActivity;
import com.brironia.weather.WeatherData;
import com.brironia.weather.WeatherFormatter;

public class WeatherLayer extends LinearLayout implements View.OnClickListener
{

    /**
     * Pixel height of the folded panel, set in onFinishInflate from 107dp; the animators in
     * onClick run between this and expandedHeight.
     */
    private int collapsedHeight;

    /**
     * Pixel height of the unfolded panel, from 183dp, which is 76dp taller than the collapsed
     * height.
     */
    private int expandedHeight;

    /**
     * Holds the forecast rows; onClick fades its alpha between 0 and 1 while the height animates.
     */
    LinearLayout expandArea;
    RelativeLayout bottomArea;
    private TextView moreButton;

    private TextView city;
    private TextView weatherText;
    private TextView temperature;
    private TextView lowAndHigh;
    private TextView windDirection;
    private ImageView weatherIcon;

    public WeatherLayer(Context context)
    {
        super(context);
    }

    public WeatherLayer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Child views are already found here, because onFinishInflate runs before a
        // layout-inflated view is attached.
        WeatherData data = WeatherCache.get();

        if (data == null)
        {
            // No cached weather yet: show placeholder data for seven days
            Context context = getContext();

            // Seven entries give bindWeather a dailyCount of 7: entry 0 feeds the main low/high
            // and entries 1 to 6 fill the six forecast slots. The -1 codes and "0" Celsius strings
            // go to WeatherFormatter unchanged.
            data = new WeatherData();
            data.cityName = context.getString(R.string.new_weather_unknow);
            data.weatherCode = -1;

            for (int i = 0; i < 7; i++)
            {
                WeatherData.DailyForecast df = new WeatherData.DailyForecast();
                df.weatherCode = -1;
                df.highTempCode = -1;
                df.lowTempCode = -1;
                df.weekday = -1;

                df.lowCelsius = "0";
                df.highCelsius = "0";

                data.dailyForecasts.add(df);
            }
        }

        bindWeather(data);

        // The null check stops a repeat attach from registering twice; onDetachedFromWindow clears
        // the field, so the next attach registers a new receiver.
        if (receiver == null)
        {
            receiver = new WeatherReceiver();

            // A failed registration is swallowed and the field stays set, so the panel keeps its
            // bound data but gets no broadcasts until it is detached and attached again.
            try
            {
                getContext().registerReceiver(receiver, receiver.filter);
            } catch (Exception e)
            {
            }
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // Unregistering mirrors the registration in onAttachedToWindow; any exception, such as for
        // a receiver that was never registered, is ignored.
        if (receiver != null)
        {
            try
            {
                getContext().unregisterReceiver(receiver);
            } catch (Exception ignore)
            {
            }

            // Clearing the field lets onAttachedToWindow register again after a reattach.
            receiver = null;
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Stored in pixels because the ValueAnimators in onClick animate raw int heights.
        collapsedHeight = ScreenUtils.dpToPx(getContext(), 107f);
        expandedHeight = ScreenUtils.dpToPx(getContext(), 183f);

        bottomArea = (RelativeLayout) findViewById(com.android.launcher3.R.id.weather_bottom);
        expandArea = (LinearLayout) findViewById(com.android.launcher3.R.id.weather_expend_area);
        moreButton = (TextView) findViewById(com.android.launcher3.R.id.weather_more);
        city = (TextView) findViewById(com.android.launcher3.R.id.weather_city);
        weatherText = (TextView) findViewById(com.android.launcher3.R.id.weather_text);
        temperature = (TextView) findViewById(com.android.launcher3.R.id.weather_temperature);
        // The typeface is built from the asset file each time the layout is inflated and is used
        // only for the large current temperature.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "SFProTextUltralight.otf");
        temperature.setTypeface(typeface);
        weatherIcon = (ImageView) findViewById(com.android.launcher3.R.id.weather_img);
        lowAndHigh = (TextView) findViewById(com.android.launcher3.R.id.weather_low_and_high);
        windDirection = (TextView) findViewById(com.android.launcher3.R.id.weather_wind_direction);

        // Both listeners route to onClick, which tells the two views apart by id.
        moreButton.setOnClickListener(this);
        bottomArea.setOnClickListener(this);

        // Every forecast container reuses the same child ids, so each lookup is scoped to its
        // container rather than to the whole layer.
        LinearLayout forecast1 = (LinearLayout) findViewById(com.android.launcher3.R.id.weather_forecast1);
        forecastTitle1 = (TextView) forecast1.findViewById(com.android.launcher3.R.id.forecast_title);
        forecastIcon1 = (ImageView) forecast1.findViewById(com.android.launcher3.R.id.forecast_img);
        forecastTemp1 = (TextView) forecast1.findViewById(com.android.launcher3.R.id.forecast_temp);

        LinearLayout forecast2 = (LinearLayout) findViewById(com.android.launcher3.R.id.weather_forecast2);
        forecastTitle2 = (TextView) forecast2.findViewById(com.android.launcher3.R.id.forecast_title);
        forecastIcon2 = (ImageView) forecast2.findViewById(com.android.launcher3.R.id.forecast_img);
        forecastTemp2 = (TextView) forecast2.findViewById(com.android.launcher3.R.id.forecast_temp);

        LinearLayout forecast3 = (LinearLayout) findViewById(com.android.launcher3.R.id.weather_forecast3);
        forecastTitle3 = (TextView) forecast3.findViewById(com.android.launcher3.R.id.forecast_title);
        forecastIcon3 = (ImageView) forecast3.findViewById(com.android.launcher3.R.id.forecast_img);
        forecastTemp3 = (TextView) forecast3.findViewById(com.android.launcher3.R.id.forecast_temp);

        LinearLayout forecast4 = (LinearLayout) findViewById(com.android.launcher3.R.id.weather_forecast4);
        forecastTitle4 = (TextView) forecast4.findViewById(com.android.launcher3.R.id.forecast_title);
        forecastIcon4 = (ImageView) forecast4.findViewById(com.android.launcher3.R.id.forecast_img);
        forecastTemp4 = (TextView) forecast4.findViewById(com.android.launcher3.R.id.forecast_temp);

        LinearLayout forecast5 = (LinearLayout) findViewById(com.android.launcher3.R.id.weather_forecast5);
        forecastTitle5 = (TextView) forecast5.findViewById(com.android.launcher3.R.id.forecast_title);
        forecastIcon5 = (ImageView) forecast5.findViewById(com.android.launcher3.R.id.forecast_img);
        forecastTemp5 = (TextView) forecast5.findViewById(com.android.launcher3.R.id.forecast_temp);

        LinearLayout forecast6 = (LinearLayout) findViewById(com.android.launcher3.R.id.weather_forecast6);
        forecastTitle6 = (TextView) forecast6.findViewById(com.android.launcher3.R.id.forecast_title);
        forecastIcon6 = (ImageView) forecast6.findViewById(com.android.launcher3.R.id.forecast_img);
        forecastTemp6 = (TextView) forecast6.findViewById(com.android.launcher3.R.id.forecast_temp);
    }

    /**
     * Copies one WeatherData into the views. A null argument leaves every view as it was. Entry 0
     * of dailyForecasts gives today's low/high, and entries 1 to 6 fill forecast slots 1 to 6.
     */
    private void bindWeather(WeatherData data)
    {
        if (data == null) return;

        String unknow = getResources().getString(R.string.new_weather_unknow);
        // A null or empty city name falls back to the same unknown-city string the placeholder
        // uses.
        String cityname = !TextUtils.isEmpty(data.cityName) ? data.cityName : unknow;
        city.setText(cityname);
        WeatherFormatter.setIcon(weatherIcon, data.weatherCode);
        WeatherFormatter.setWeatherText(weatherText, data.weatherCode);
        windDirection.setText(data.windDirection);

        // Each slot below is filled only when its entry exists. With four entries, for example,
        // slots 1 to 3 are rebound and slots 4 to 6 keep their earlier text and icons.
        int dailyCount = data.dailyForecasts.size();

        int type = SettingsManager.getInstance().getTemperatureUnit();
        // Any unit value other than the Celsius one takes the Fahrenheit branches below.
        boolean isUseCelsius = (type == WeatherActivity.TemperatureUnit.C.value);

        // With an empty list, the main temperature and low/high are not updated either, even
        // though the current temperature does not come from the list.
        if (dailyCount > 0)
        {
            if (isUseCelsius)
            {
                temperature.setText(WeatherFormatter.format(data.celsius));
                // The high is passed first, and replace strips every space from the formatted
                // range so it fits the narrow text view; the same call is used for each forecast
                // slot.
                lowAndHigh.setText(WeatherFormatter.formatRange(data.dailyForecasts.get(0).highCelsius, data.dailyForecasts.get(0).lowCelsius).replace(" ",""));
            } else
            {
                temperature.setText(WeatherFormatter.formatFahrenheit(data.fahrenheit));
                lowAndHigh.setText(WeatherFormatter.formatRange(data.dailyForecasts.get(0).highFahrenheit, data.dailyForecasts.get(0).lowFahrenheit).replace(" ",""));
            }

        }
        if (dailyCount >= 2)
        {
            // Index 1 goes to slot 1; each following block moves the index and the slot up by one.
            WeatherData.DailyForecast forecast = data.dailyForecasts.get(1);
            forecastTitle1.setText(WeatherFormatter.format(forecast.weekday));
            WeatherFormatter.setIcon(forecastIcon1, forecast.weatherCode);
            if (isUseCelsius)
            {
                forecastTemp1.setText(WeatherFormatter.formatRange(forecast.highCelsius, forecast.lowCelsius).replace(" ",""));
            } else
            {
                forecastTemp1.setText(WeatherFormatter.formatRange(forecast.highFahrenheit, forecast.lowFahrenheit).replace(" ",""));
            }
        }
        if (dailyCount >= 3)
        {
            WeatherData.DailyForecast forecast = data.dailyForecasts.get(2);
            forecastTitle2.setText(WeatherFormatter.format(forecast.weekday));
            WeatherFormatter.setIcon(forecastIcon2, forecast.weatherCode);
            if (isUseCelsius)
            {
                forecastTemp2.setText(WeatherFormatter.formatRange(forecast.highCelsius, forecast.lowCelsius).replace(" ",""));
            } else
            {
                forecastTemp2.setText(WeatherFormatter.formatRange(forecast.highFahrenheit, forecast.lowFahrenheit).replace(" ",""));
            }
        }
        if (dailyCount >= 4)
        {
            WeatherData.DailyForecast forecast = data.dailyForecasts.get(3);
            forecastTitle3.setText(WeatherFormatter.format(forecast.weekday));
            WeatherFormatter.setIcon(forecastIcon3, forecast.weatherCode);
            if (isUseCelsius)
            {
                forecastTemp3.setText(WeatherFormatter.formatRange(forecast.highCelsius, forecast.lowCelsius).replace(" ",""));
            } else
            {
                forecastTemp3.setText(WeatherFormatter.formatRange(forecast.highFahrenheit, forecast.lowFahrenheit).replace(" ",""));
            }
        }
        if (dailyCount >= 5)
        {
            WeatherData.DailyForecast forecast = data.dailyForecasts.get(4);
            forecastTitle4.setText(WeatherFormatter.format(forecast.weekday));
            WeatherFormatter.setIcon(forecastIcon4, forecast.weatherCode);
            if (isUseCelsius)
            {
                forecastTemp4.setText(WeatherFormatter.formatRange(forecast.highCelsius, forecast.lowCelsius).replace(" ",""));
            } else
            {
                forecastTemp4.setText(WeatherFormatter.formatRange(forecast.highFahrenheit, forecast.lowFahrenheit).replace(" ",""));
            }
        }
        if (dailyCount >= 6)
        {
            WeatherData.DailyForecast forecast = data.dailyForecasts.get(5);
            forecastTitle5.setText(WeatherFormatter.format(forecast.weekday));
            WeatherFormatter.setIcon(forecastIcon5, forecast.weatherCode);
            if (isUseCelsius)
            {
                forecastTemp5.setText(WeatherFormatter.formatRange(forecast.highCelsius, forecast.lowCelsius).replace(" ",""));
            } else
            {
                forecastTemp5.setText(WeatherFormatter.formatRange(forecast.highFahrenheit, forecast.lowFahrenheit).replace(" ",""));
            }
        }
        if (dailyCount >= 7)
        {
            WeatherData.DailyForecast forecast = data.dailyForecasts.get(6);
            forecastTitle6.setText(WeatherFormatter.format(forecast.weekday));
            WeatherFormatter.setIcon(forecastIcon6, forecast.weatherCode);
            if (isUseCelsius)
            {
                forecastTemp6.setText(WeatherFormatter.formatRange(forecast.highCelsius, forecast.lowCelsius).replace(" ",""));
            } else
            {
                forecastTemp6.setText(WeatherFormatter.formatRange(forecast.highFahrenheit, forecast.lowFahrenheit).replace(" ",""));
            }
        }

    }

    /**
     * True from the moment an expand starts until a collapse starts; onClick uses it to pick the
     * direction.
     */
    private boolean expanded = false;

    /**
     * While true, onClick ignores presses of the more button, so a tap during an animation does
     * not start a second one.
     */
    boolean animating = false;

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == com.android.launcher3.R.id.weather_more)
        {
            // The inner checks repeat the expanded test; the animating test drops taps during an
            // animation.
            if (expanded == false)
            {
                if (!expanded && !animating)
                {
                    expanded = true;
                    animating = true;

                    // The label switches as soon as the animation starts, not when it ends.
                    moreButton.setText(R.string.show_less);

                    // Expand: the height grows for 300ms, and the forecast area fades in from
                    // 250ms to 550ms, so the end listener sits on the fade, which finishes last.
                    ValueAnimator va = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
                    va.setDuration(300);
                    va.addUpdateListener(new CollapseUpdateListener(this));
                    va.start();

                    ObjectAnimator oa = ObjectAnimator.ofFloat(expandArea, "alpha", 0f, 1f);
                    oa.setDuration(300);
                    oa.setStartDelay(250);
                    oa.addListener(new CollapseEndListener(this));
                    oa.start();
                }
            } else
            {
                if (expanded && !animating)
                {
                    expanded = false;
                    animating = true;

                    moreButton.setText(R.string.show_more);

                    // Collapse reverses the order: the fade runs from 0 to 300ms, and the height
                    // shrinks from 250ms to 550ms, so the end listener sits on the height
                    // animator, which finishes last.
                    ValueAnimator va = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
                    va.setDuration(300);
                    va.setStartDelay(250);
                    va.addUpdateListener(new CollapseUpdateListener(this));
                    va.addListener(new CollapseEndListener(this));
                    va.start();

                    ObjectAnimator oa = ObjectAnimator.ofFloat(expandArea, "alpha", 1f, 0f);
                    oa.setDuration(300);
                    oa.start();
                }
            }
        } else if (id == com.android.launcher3.R.id.weather_bottom)
        {
            Intent intent;
            // An empty city name from LocationHolder sends the user to pick a city; otherwise the
            // weather screen opens.
            if (TextUtils.isEmpty(LocationHolder.getInstance().getCityName()))
            {
                intent = new Intent(getContext(), WeatherCityActivity.class);
            } else
            {
                intent = new Intent(getContext(), WeatherActivity.class);
            }
            // Launching goes through ActivityUtils.startActivitySafely rather than a direct
            // startActivity.
            ActivityUtils.startActivitySafely(getContext(), intent);
        }
    }


    /**
     * Non-null only while this view is attached and registered; onAttachedToWindow and
     * onDetachedFromWindow manage it.
     */
    private WeatherReceiver receiver;

    /**
     * Inner class, so its callbacks can call bindWeather on the owning layer directly.
     */
    private final class WeatherReceiver extends BroadcastReceiver
    {
        /**
         * Built once per receiver and passed to registerReceiver in onAttachedToWindow.
         */
        IntentFilter filter;

        public WeatherReceiver()
        {
            filter = new IntentFilter();
            filter.addAction("action_get_weather_success");
            filter.addAction("action_changed_temperature_type");
        }

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // Both actions rebind from WeatherCache.current. A new forecast brings new data, and a
            // unit change needs a rebind because bindWeather reads the unit setting on each call.
            if (action.equals("action_get_weather_success"))
            {
                bindWeather(WeatherCache.current);
            } else if (action.equals("action_changed_temperature_type"))
            {
                bindWeather(WeatherCache.current);
            }
        }
    }

    /**
     * Slot n shows dailyForecasts entry n; these are found in onFinishInflate and written only by
     * bindWeather.
     */
    private TextView forecastTitle1;
    private TextView forecastTitle2;
    private TextView forecastTitle3;
    private TextView forecastTitle4;
    private TextView forecastTitle5;
    private TextView forecastTitle6;

    private TextView forecastTemp1;
    private TextView forecastTemp2;
    private TextView forecastTemp3;
    private TextView forecastTemp4;
    private TextView forecastTemp5;
    private TextView forecastTemp6;

    private ImageView forecastIcon1;
    private ImageView forecastIcon2;
    private ImageView forecastIcon3;
    private ImageView forecastIcon4;
    private ImageView forecastIcon5;
    private ImageView forecastIcon6;

}
