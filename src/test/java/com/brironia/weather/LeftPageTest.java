/*
 * Robolectric tests of the launcher's left page against the weather server that StartLauncher
 * starts. They cover the flip-clock digits and date, the city picker's search and location lookup,
 * the weather card, the weather screen's unit and city switches, the start-up fetch and the
 * home-screen clock widget. setUp clears the static WeatherCache and sets a 24-hour clock before
 * each test. The helpers drive the views as a user would and then wait on shared state, the
 * picker's cityData or WeatherCache, because searches and fetches answer later.
 */
package com.brironia.weather;

import static com.android.launcher3.SettingsScreensTest.startLauncher;
import static org.junit.Assert.assertEquals;
import static com.android.launcher3.StartLauncher.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.android.launcher3.BrironiaLauncher;
import com.android.launcher3.R;
import com.android.launcher3.StartLauncher;
import com.brironia.LocationHolder;
import com.brironia.leftpage.LeftPageHelper;
import com.brironia.widget.TimeWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** The left page, the city picker and the clock widget, with the weather server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LeftPageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StartLauncher.startWeatherServer();
        // WeatherCache.current is static and outlives a test, so a city left by an earlier test
        // would otherwise show instead of Unknown.
        WeatherCache.current = null;
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
    }

    private static WeatherCityActivity openCityPicker(BrironiaLauncher launcher) {
        // While no city is cached, the card's tap starts WeatherCityActivity; once a city is
        // cached it starts WeatherActivity instead, so this helper works only before a city is
        // chosen.
        launcher.findViewById(R.id.weather_bottom).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WeatherCityActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WeatherCityActivity.class, intent).setup().get();
    }

    /** Types the text and returns the cities listed once the search has answered. */
    private static List<String> search(WeatherCityActivity picker, String text) throws InterruptedException {
        // The search answers by replacing cityData, so the old reference is kept and the wait ends
        // only once the field holds another object, whatever that object contains.
        Object before = picker.cityData;
        picker.searchEdit.setText(text);
        waitFor(() -> picker.cityData != before);
        List<String> cities = new ArrayList<>();
        for (int i = 0; i < picker.cityList.getAdapter().getCount(); i++) {
            cities.add(((CityItem) picker.cityList.getAdapter().getItem(i)).city);
        }
        return cities;
    }

    /** Picks the first city the search lists and waits for its weather. */
    private static void choose(WeatherCityActivity picker, String city) throws InterruptedException {
        search(picker, city);
        // Position 0 is clicked, so the wanted city must be listed first; the wait compares
        // cityName because an earlier city may still be cached.
        picker.cityList.performItemClick(null, 0, 0);
        waitFor(() -> WeatherCache.get() != null && city.equals(WeatherCache.get().cityName));
        StartLauncher.settle();
    }

    private static String text(BrironiaLauncher launcher, int id) {
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }

    /** The digit whose image the view shows. */
    private static int digit(ImageView view) {
        for (int d = 0; d < 10; d++) {
            // Drawables loaded from the same resource share a ConstantState, so comparing it with
            // each digit's drawable from LeftPageHelper.digitDrawable finds the digit shown; -1
            // means none of 0 to 9 matched.
            if (view.getDrawable().getConstantState() == view.getContext().getDrawable(LeftPageHelper.digitDrawable(d)).getConstantState()) {
                return d;
            }
        }
        return -1;
    }

    /** The digits that the views show; of a flip clock's top/bottom pair, the visible one. */
    private static String digits(View root, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            ImageView view = root.findViewById(id);
            // Only the visible view of each top/bottom pair is counted, so the eight flip-clock
            // ids give four digits such as 0930.
            if (view.getVisibility() == View.VISIBLE) {
                shown.append(digit(view));
            }
        }
        return shown.toString();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    @Test
    public void leftPageShowsTimeDateAndTheWeatherOfTheCityPickedFromTheServer() throws Exception {
        BrironiaLauncher launcher = startLauncher();
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        StartLauncher.settle();
        assertEquals(now("HHmm"), digits(launcher.getWindow().getDecorView(), R.id.first_top, R.id.first_bottom,
                R.id.second_top, R.id.second_bottom, R.id.third_top, R.id.third_bottom, R.id.fourth_top, R.id.fourth_bottom));
        assertTrue(text(launcher, R.id.date).contains(now("EEEE")));
        assertTrue(text(launcher, R.id.date).contains(now("d")));
        assertEquals("Unknown", text(launcher, R.id.weather_city));

        WeatherCityActivity picker = openCityPicker(launcher);
        // Par matches Paris alone on this server; clicking it finishes the picker, and the weather
        // reaches WeatherCache later.
        assertEquals(List.of("Paris"), search(picker, "Par"));
        picker.cityList.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        waitFor(() -> WeatherCache.get() != null);
        StartLauncher.settle();
        assertEquals("Paris", text(launcher, R.id.weather_city));
        assertEquals("Cloudy", text(launcher, R.id.weather_text));
        assertEquals("18°", text(launcher, R.id.weather_temperature));
        assertEquals("21°/12°", text(launcher, R.id.weather_low_and_high));
        assertEquals("NW 12 km/h", text(launcher, R.id.weather_wind_direction));
        View tomorrow = launcher.findViewById(R.id.weather_forecast1);
        assertEquals("17°/11°", ((TextView) tomorrow.findViewById(R.id.forecast_temp)).getText().toString());

        // with a city chosen, the card opens the weather screen
        launcher.findViewById(R.id.weather_bottom).performClick();
        assertEquals(WeatherActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weatherScreenSwitchesTheUnitAndTheCityOfTheLeftPage() throws Exception {
        BrironiaLauncher launcher = startLauncher();
        // The city is chosen while none is cached, so the card's next tap starts WeatherActivity,
        // which is built here from that intent.
        choose(openCityPicker(launcher), "Paris");
        launcher.findViewById(R.id.weather_bottom).performClick();
        WeatherActivity screen = Robolectric.buildActivity(WeatherActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();

        screen.findViewById(com.brironia.R.id.weather_unit_fahrenheit).performClick();
        StartLauncher.settle();
        // The figures match the Celsius ones converted: 18 °C is 64.4 °F, shown as 64°, and 21 and
        // 12 °C are 69.8 and 53.6 °F, shown as 70° and 54°.
        assertEquals("64°", text(launcher, R.id.weather_temperature));
        assertEquals("70°/54°", text(launcher, R.id.weather_low_and_high));
        screen.findViewById(com.brironia.R.id.weather_unit_celsius).performClick();
        StartLauncher.settle();
        assertEquals("18°", text(launcher, R.id.weather_temperature));

        screen.findViewById(com.brironia.R.id.weather_choose_city).performClick();
        // This picker is started by the weather screen's own button, so its intent is taken from
        // the screen's shadow, not from the launcher's.
        choose(Robolectric.buildActivity(WeatherCityActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get(), "Oslo");
        assertEquals("Oslo", text(launcher, R.id.weather_city));
    }

    @Test
    public void emptyOrUnknownSearchShowsNoCities() throws Exception {
        WeatherCityActivity picker = openCityPicker(startLauncher());
        // San gives two cities and shows the list; Atlantis then gives none, with the progress bar
        // hidden once the answer is in.
        assertEquals(List.of("San Francisco", "Santiago"), search(picker, "San"));
        assertEquals(View.VISIBLE, picker.cityList.getVisibility());
        assertEquals(List.of(), search(picker, "Atlantis"));
        assertEquals(View.INVISIBLE, picker.progressBar.getVisibility());
        // A non-empty result comes first, so the empty query is seen to clear a filled list and
        // hide the clear button, not merely to start empty.
        search(picker, "San");
        assertEquals(List.of(), search(picker, ""));
        assertEquals(View.INVISIBLE, picker.clearButton.getVisibility());
    }

    @Test
    public void currentLocationChoosesTheNearestCity() throws Exception {
        // Grants coarse location and enables the network provider so that the picker's location
        // row can ask LocationManager for a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        WeatherCityActivity picker = openCityPicker(startLauncher());
        picker.locationLayout.performClick();
        assertEquals(View.VISIBLE, picker.findViewById(com.brironia.R.id.nw).getVisibility());

        Location potsdam = new Location(LocationManager.NETWORK_PROVIDER);
        potsdam.setLatitude(52.39);
        potsdam.setLongitude(13.06);
        // Potsdam lies beside Berlin, so the nearest listed city must be Berlin, and the choice is
        // stored both in WeatherCache and in LocationHolder.
        shadowOf(locationManager).simulateLocation(potsdam);
        StartLauncher.settle();
        assertTrue(picker.isFinishing());
        waitFor(() -> WeatherCache.get() != null);
        assertEquals("Berlin", WeatherCache.get().cityName);
        assertEquals("Berlin", LocationHolder.getInstance().getCityName());
    }

    @Test
    public void processStartFetchesTheWeatherOfTheChosenCity() throws Exception {
        // Stores the key oslo in the location preferences, as a choice from an earlier run would
        // be, then reruns Application.onCreate so the start-up path fetches that city.
        app.getSharedPreferences("location", 0).edit().putString("location_key", "oslo").commit();
        app.onCreate();
        waitFor(() -> WeatherCache.get() != null);
        assertEquals("Oslo", WeatherCache.get().cityName);
        assertEquals("27", WeatherCache.get().fahrenheit);
    }

    @Test
    public void tapsOnTheLeftPageOpenSearchAndClock() {
        BrironiaLauncher launcher = startLauncher();
        ((View) launcher.findViewById(R.id.search_hint).getParent()).performClick();
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());
        launcher.findViewById(com.brironia.R.id.time).performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    /** The host's widget service: an update by provider reaches that provider's widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Forwards an update addressed to a provider to every widget id of that provider, so
            // the widget created in the clock test gets the views TimeWidget pushes.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    @Config(shadows = WidgetHost.class)
    public void clockWidgetShowsTheCurrentTimeAndFollowsTimeChanges() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widget = shadowOf(manager).createWidget(TimeWidget.class, R.layout.time_widget);
        int[] digitViews = {R.id.first_num, R.id.second_num, R.id.third_num, R.id.fourth_num};
        assertEquals(now("HHmm"), digits(shadowOf(manager).getViewFor(widget), digitViews));

        // a 12-hour clock in a zone where it is afternoon now
        TimeZone zone = TimeZone.getDefault();
        try {
            Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
            int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            // Picks the whole-hour offset that makes it 15:00 locally, folded into -12 to +11. At
            // 10 UTC, (15-10+24)%24 = 5 and (5+12)%24-12 = 5, giving GMT+05:00; at 20 UTC it is
            // 19, then (19+12)%24-12 = -5, giving GMT-05:00.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", ((15 - utcHour + 24) % 24 + 12) % 24 - 12)));
            app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            StartLauncher.settle();
            // In 12-hour mode 15:xx shows its hour as 03 with the leading zero, and a whole-hour
            // shift leaves the minutes unchanged.
            assertEquals("03" + now("mm"), digits(shadowOf(manager).getViewFor(widget), digitViews));
        } finally {
            // The default zone is shared by the whole JVM, so it is put back even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
