/*
 * Worker thread that fetches a theme's thumbnail URL into a file, then redraws the local grid on
 * the activity's handler once the file is in place.
 */
package com.android.store.activity.theme;

import com.android.store.model.ThemeInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Fetches a theme's thumbnail into {@code file}; the grid shows it then. */
final class ThumbnailDownloader extends Thread {

    private final ThemeLocalActivity activity;
    private final ThemeInfo info;
    private final File file;

    ThumbnailDownloader(ThemeLocalActivity activity, ThemeInfo info, File file) {
        this.activity = activity;
        this.info = info;
        this.file = file;
    }

    @Override
    public void run() {
        // Writes to a temporary file named after the target plus this thread's id, so two
        // downloads of one thumbnail never share a partial file and the target appears only after
        // a full copy.
        File part = new File(file.getPath() + "." + getId());
        try (InputStream in = new URL(info.mThemeThumbnailUrl).openStream()) {
            file.getParentFile().mkdirs();
            Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // On any I/O failure the partial file is removed and the grid is not redrawn.
            part.delete();
            return;
        }
        // Posted only after the move has succeeded.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
