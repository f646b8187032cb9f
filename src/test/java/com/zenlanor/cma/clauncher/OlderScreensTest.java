package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.launcher3.StartLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import feedback.FeedbackServer;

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
        System.setProperty("feedback.url", server.url());
        try {
            UserFeedBack back = Robolectric.buildActivity(UserFeedBack.class).setup().get();
            ((EditText) back.findViewById(R.id.feedback_problem_edit)).setText("Icons vanish");
            back.findViewById(R.id.feedback_feedback_tab).performClick();
            back.findViewById(R.id.feedback_bug_row).performClick();
            back.findViewById(R.id.common_activity_button_right).performClick();
            waitForFinish(back);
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
        for (int i = 0; i < 100 && !back.isFinishing(); i++) {
            Thread.sleep(50);
            StartLauncher.settle();
        }
    }
}
