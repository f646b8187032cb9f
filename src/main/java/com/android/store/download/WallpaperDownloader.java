/*
 * Downloads a url on one of two pool threads; a second download of the same url, while the first
 * runs, only adds its callback. fetch resumes from the length of the part file with a Range
 * header, checks free space, copies the data in 8 KB chunks while reporting progress, then renames
 * the file and tells every callback. A download ends by taking its callbacks out of RUNNING, so
 * the same url can be downloaded again later.
 */
package com.android.store.download;

import com.common.util.hash.PathHasher;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads store files (theme packages, wallpapers) in the background. A file is written as
 * {@code <name>.part} and renamed when complete; {@code <dir>/temp} holds the bytes done and the
 * total, so that a stopped download goes on where it stopped. A theme package is named
 * {@code <hash of url>.amr}, a wallpaper {@code <hash of url>}.
 */
public class WallpaperDownloader {

    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_SPACE = 2;

    /**
     * At most two files download at once; any later ones wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    /** The callbacks of each running download, by key. */
    private static final HashMap<String, List<DownloadCallback>> RUNNING = new HashMap<>();
    /** Counts the calls of {@link #cancelAll}; a download runs while the count is the one it started with. */
    private static volatile int generation;

    /** Lets downloads run again after {@link #cancelAll}: those started later run anyway. */
    public static void reset() {
    }

    /** Stops the running downloads where they are; downloads started later run. */
    public static void cancelAll() {
        // A running download sees the new count before its next chunk and stops. Its part file
        // stays, so a later download of the same url resumes from it.
        generation++;
    }

    /** Downloads {@code url} into {@code destDir}; a download of the same url that runs already tells {@code callback} too. */
    public static void download(String type, final String url, String destDir, DownloadCallback callback) {
        final String key = PathHasher.hash(url);
        // Checking and registering under one lock ensures only the first caller of a url starts a
        // fetch.
        synchronized (RUNNING) {
            if (RUNNING.containsKey(key)) {
                RUNNING.get(key).add(callback);
                return;
            }
            RUNNING.put(key, new ArrayList<>(List.of(callback)));
        }
        final File target = new File(destDir, "theme".equals(type) ? key + ".amr" : key);
        // The count is taken before the task is queued, so a cancelAll made while the task waits
        // stops it at its first chunk.
        final int started = generation;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                fetch(url, key, target, started);
            }
        });
    }

    private static List<DownloadCallback> callbacks(String key, boolean done) {
        synchronized (RUNNING) {
            // The callbacks are copied so they run outside the lock. done removes the entry, and
            // this is how a download ends.
            return new ArrayList<>(done ? RUNNING.remove(key) : RUNNING.get(key));
        }
    }

    private static void fetch(String url, String key, File target, int started) {
        File dir = target.getParentFile();
        dir.mkdirs();
        File part = new File(dir, target.getName() + ".part");
        File progress = new File(dir, "temp");
        try {
            // The length is 0 when no part file exists, so no Range header is sent.
            long done = part.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            // Any answer other than 206 carries the whole file, so the count restarts at 0 and the
            // part file is overwritten below.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                done = 0;
            }
            // For example, 1000 bytes on disk and a 206 answer with 4000 bytes give a total of
            // 5000. An unknown length of -1 with nothing on disk gives -1, which is below done and
            // is reported as an error.
            long total = done + connection.getContentLengthLong();
            if (connection.getResponseCode() >= 400 || total < done) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // Only the bytes still to come need to fit in the free space.
            if (dir.getUsableSpace() < total - done) {
                connection.disconnect();
                for (DownloadCallback callback : callbacks(key, true)) {
                    callback.onInsufficientSpace(ERROR_SPACE, key);
                }
                return;
            }
            // Appending happens only when the download resumes; otherwise the file starts from
            // empty.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part, done > 0)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (started != generation) {
                        // A cancelled download drops its callbacks without calling any of them.
                        callbacks(key, true);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // The progress file is rewritten after every chunk.
                    writeProgress(progress, done, total);
                    for (DownloadCallback callback : callbacks(key, false)) {
                        callback.onProgress(total, done, 0, key);
                    }
                }
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            progress.delete();
            for (DownloadCallback callback : callbacks(key, true)) {
                callback.onSuccess(target, key);
            }
        } catch (IOException e) {
            for (DownloadCallback callback : callbacks(key, true)) {
                callback.onError(ERROR_NETWORK, key);
            }
        }
    }

    /** The bytes done and the total, as FileStats.readProgress reads them. */
    private static void writeProgress(File file, long done, long total) throws IOException {
        // The file is overwritten rather than appended, so it always holds exactly two longs: done
        // and then total.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeLong(done);
            out.writeLong(total);
        }
    }
}
