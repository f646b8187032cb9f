package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.store.R;
import com.android.store.activity.DetailsActivity;
import com.android.store.activity.theme.ThemeMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import storeserver.StoreServer;

/** The theme store against the stand-in store server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeStoreTest {

    @Before
    public void startServer() throws Exception {
        StoreServer.startLocal();
    }

    /** Runs the main looper until {@code done} holds; the server and downloads answer on other threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The texts of the visible views {@code id} under {@code view}. */
    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    @Test
    public void browseListsThemesByTabAndByCategory() throws Exception {
        ThemeMainActivity store = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        View popular = store.fragments[0].getView();
        waitFor(() -> texts(popular, R.id.theme_name).size() == 3);
        // most downloaded first
        assertEquals(List.of("Forest", "Ocean", "Sunset"), texts(popular, R.id.theme_name));

        ((ViewPager) store.findViewById(R.id.tab_pager)).setCurrentItem(1);
        View newest = store.fragments[1].getView();
        waitFor(() -> texts(newest, R.id.theme_name).size() == 3);
        assertEquals(List.of("Sunset", "Ocean", "Forest"), texts(newest, R.id.theme_name));

        ((ViewPager) store.findViewById(R.id.tab_pager)).setCurrentItem(2);
        View categories = store.fragments[2].getView();
        waitFor(() -> texts(categories, R.id.category_name).size() == 2);
        ((View) categories.findViewById(R.id.category_name).getParent().getParent()).performClick();
        Intent category = shadowOf(store).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, category).setup().get();
        View list = details.findViewById(R.id.theme_tab_content);
        waitFor(() -> texts(list, R.id.theme_name).size() == 2);
        assertEquals(List.of("Ocean", "Forest"), texts(list, R.id.theme_name));
        assertEquals("Nature", ((TextView) details.findViewById(R.id.tv_titlebar)).getText().toString());
    }
}
