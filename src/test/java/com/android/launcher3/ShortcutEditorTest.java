/*
 * Checks the edit dialog that a long press on a home-screen icon opens. notes picks the second
 * icon on the first page, and edit long-presses it, takes the latest dialog and types a name into
 * it. One test renames the icon and checks that the name survives a package change and a new
 * launcher instance. The other feeds picker and crop results back to the launcher to set a custom
 * icon, checks that it survives a restart, and then resets it to the app's icon.
 */
package com.android.launcher3;

import static com.android.launcher3.SettingsScreensTest.startLauncher;
import static com.android.launcher3.ShortcutEntrancesTest.workspaceLabels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Long press on a home-screen icon edits its name and icon. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutEditorTest {

    /**
     * After startLauncher the first page holds Music then Notes, so child 1 is the Notes icon.
     */
    private static BubbleTextView notes(BrironiaLauncher launcher) {
        return (BubbleTextView) launcher.mWorkspace.getAllShortcutAndWidgetContainers().get(0).getChildAt(1);
    }

    /**
     * The dialog is taken as the latest one right after the long click, so the long click must be
     * what shows it.
     */
    private static AlertDialog edit(BubbleTextView icon, String name) {
        icon.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.shortcut_name)).setText(name);
        return dialog;
    }

    @Test
    public void renamedIconKeepsItsNameAfterARestartAndAnEmptyNameChangesNothing() {
        BrironiaLauncher launcher = startLauncher();
        // Confirming an empty name leaves the label at "Notes".
        edit(notes(launcher), "").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartLauncher.settle();
        assertEquals("Notes", notes(launcher).getText().toString());

        edit(notes(launcher), "Memo").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartLauncher.settle();
        assertEquals("Memo", notes(launcher).getText().toString());
        // an update of the app keeps the name the user gave it
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.notes")));
        StartLauncher.settle();
        assertEquals("Memo", notes(launcher).getText().toString());
        // A new launcher instance rebuilds the page from storage, so the label must have been
        // saved, not only set on the view.
        launcher.finish();
        BrironiaLauncher second = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        StartLauncher.settle();
        assertEquals(List.of("Music", "Memo"), workspaceLabels(second));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedAndCroppedPictureBecomesTheIconUntilReset() {
        BrironiaLauncher launcher = startLauncher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The app's own bitmap is kept so the end of the test can check that reset brings back
        // this same object.
        Bitmap appIcon = ((ShortcutInfo) notes(launcher).getTag()).iconBitmap;
        AlertDialog dialog = edit(notes(launcher), "Notes");
        dialog.findViewById(R.id.shortcut_icon).performClick();

        // the picker's and the crop's results come back to the launcher
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked content URI must be passed on as the data of the crop request that follows.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/1")));
        Intent crop = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals("content://pictures/1", crop.getDataString());
        // A 192 by 192 solid red bitmap is returned as the crop's "data" extra. The red centre
        // pixel later shows that the saved icon came from this picture.
        Bitmap picture = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        shadowOf(launcher).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        StartLauncher.settle();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartLauncher.settle();

        // The stored icon is rescaled to the device profile's icon size rather than kept at 192
        // pixels.
        assertEquals(launcher.getDeviceProfile().iconSizePx, ((ShortcutInfo) notes(launcher).getTag()).iconBitmap.getWidth());
        // the icon is kept across a restart
        launcher.finish();
        launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        StartLauncher.settle();
        Bitmap custom = ((ShortcutInfo) notes(launcher).getTag()).iconBitmap;
        assertEquals(Color.RED, custom.getPixel(custom.getWidth() / 2, custom.getHeight() / 2));

        dialog = edit(notes(launcher), "Notes");
        // Reset followed by confirm must restore the very bitmap read at the start, not just an
        // equal one.
        dialog.findViewById(R.id.shortcut_reset).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartLauncher.settle();
        assertNotSame(custom, ((ShortcutInfo) notes(launcher).getTag()).iconBitmap);
        assertSame(appIcon, ((ShortcutInfo) notes(launcher).getTag()).iconBitmap);
    }
}
