/*
 * Robolectric tests of the welcome, feedback and city list screens. The feedback form posts to a
 * local FeedbackServer. The city list chooses the left page's city by search or by location and
 * hands the work to started services, so the tests take the host's part: runStartedService waits
 * for the app's next started service, checks its class and runs it with the app's own intent. A
 * search's results are read once the progress bar is hidden again.
 */
package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.launcher3.StartLauncher;
import com.brironia.LocationHolder;
import com.brironia.weather.CityItem;
import com.brironia.weather.WeatherCache;
import com.zenlanor.cma.weather.CityListActivity;
import com.zenlanor.cma.weather.WeatherService;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import feedback.FeedbackServer;

import java.util.ArrayList;
import java.util.List;

/** The older version's screens, started as the host starts them from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Test
    public void welcomeFinishesAtOnce() {
        assertTrue(Robolectric.buildActivity(WelcomeActivity.class).setup().get().isFinishing());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        UserFeedBack back = Robolectric.buildActivity(UserFeedBack.class).setup().get();
        // the task that the send button starts (a click here would fall in the 2 s throttle that
        // the other test's send sets off)
        new FeedbackSendTask(back).run();
        StartLauncher.settle();
        assertEquals(back.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(back.isFinishing());
    }

    @Test
    public void sentFeedbackReachesTheServer() throws Exception {
        FeedbackServer server = FeedbackServer.start(0);
        // The server's URL is passed through the feedback.url property, which is cleared in
        // finally so that later tests do not post to a stopped server.
        System.setProperty("feedback.url", server.url());
        try {
            UserFeedBack back = Robolectric.buildActivity(UserFeedBack.class).setup().get();
            ((EditText) back.findViewById(R.id.feedback_problem_edit)).setText("Icons vanish");
            // Chooses the feedback tab and ticks the bug row, which reaches the server as
            // bug=true, then sends with the title bar's right button.
            back.findViewById(R.id.feedback_feedback_tab).performClick();
            back.findViewById(R.id.feedback_bug_row).performClick();
            back.findViewById(R.id.common_activity_button_right).performClick();
            waitForFinish(back);
            // received() holds each posted form as a map from field to text, and the first entry
            // is this test's post.
            assertEquals("Icons vanish", server.received().get(0).get("problem"));
            assertEquals("true", server.received().get(0).get("bug"));
            assertEquals(back.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
            assertTrue(back.isFinishing());
        } finally {
            System.clearProperty("feedback.url");
            server.stop();
        }
    }

    /** Lets the send thread run until the screen closes or five seconds pass. */
    private static void waitForFinish(UserFeedBack back) throws InterruptedException {
        // Runs up to 100 rounds of 50 ms, five seconds in all, each followed by a settle so that
        // posted work can run; on timeout it returns quietly and leaves the asserts to fail.
        for (int i = 0; i < 100 && !back.isFinishing(); i++) {
            Thread.sleep(50);
            StartLauncher.settle();
        }
    }

    /** The host's part: runs the service that the app started last, with the app's intent. */
    private static void runStartedService(Class<? extends Service> service) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Waits until a started service is recorded, takes it off the queue, checks its class,
        // then creates the service and starts it with that intent and start id 1.
        StartLauncher.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    /** Types the text, runs the search that the screen starts and returns the cities it lists. */
    private static List<String> searchCities(CityListActivity screen, String text) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(text);
        runStartedService(WeatherService.class);
        // The screen hides its progress bar once the service's answer is shown, so this is the
        // signal that the list is ready.
        StartLauncher.waitFor(() -> screen.findViewById(R.id.progress_bar).getVisibility() == View.INVISIBLE);
        ListView list = screen.findViewById(R.id.city_list);
        List<String> cities = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            cities.add(((CityItem) list.getAdapter().getItem(i)).city);
        }
        return cities;
    }

    @Test
    public void citySearchChoosesTheCityWhoseWeatherTheLeftPageShows() throws Exception {
        StartLauncher.startWeatherServer();
        WeatherCache.current = null;
        CityListActivity screen = Robolectric.buildActivity(CityListActivity.class).setup().get();
        assertEquals(List.of("San Francisco", "Santiago"), searchCities(screen, "San"));
        // no city found: the cities of the search before go
        assertEquals(List.of(), searchCities(screen, "Atlantis"));
        // San is searched again so that the click below picks from the two-city list, where
        // position 1 is Santiago.
        searchCities(screen, "San");
        ((ListView) screen.findViewById(R.id.city_list)).performItemClick(null, 1, 1);
        assertTrue(screen.isFinishing());
        // Choosing a city finishes the screen and starts NewWeatherService, whose run fills
        // WeatherCache and stores the city in LocationHolder.
        runStartedService(NewWeatherService.class);
        StartLauncher.waitFor(() -> WeatherCache.get() != null);
        assertEquals("Santiago", WeatherCache.get().cityName);
        assertEquals("Santiago", LocationHolder.getInstance().getCityName());
    }

    @Test
    public void locatingChoosesTheNearestCity() throws Exception {
        StartLauncher.startWeatherServer();
        WeatherCache.current = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        CityListActivity screen = Robolectric.buildActivity(CityListActivity.class).setup().get();
        // The location row closes the screen at once and starts WeatherService; the position is
        // simulated only after that service has run.
        screen.findViewById(R.id.locating_current_location).performClick();
        assertTrue(screen.isFinishing());
        runStartedService(WeatherService.class);
        Location potsdam = new Location(LocationManager.NETWORK_PROVIDER);
        potsdam.setLatitude(52.39);
        potsdam.setLongitude(13.06);
        shadowOf(locationManager).simulateLocation(potsdam);
        StartLauncher.waitFor(() -> WeatherCache.get() != null);
        // Potsdam, next to Berlin, resolves to Berlin.
        assertEquals("Berlin", WeatherCache.get().cityName);
    }
}
