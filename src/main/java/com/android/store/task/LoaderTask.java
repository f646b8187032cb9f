package com.android.store.task;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

/**
 * Caches the last result in items and replays it when the loader starts again, so a restart does
 * not force a fresh load.
 */
public class LoaderTask<T> extends AsyncTaskLoader {

    public List<T> items;

    @Override
    public Object loadInBackground() {
        return loadItems();
    }

    @Override
    public void deliverResult(Object items) {
        storeAndDeliver((List<T>) items);
    }

    @Override
    public void onCanceled(Object items) {
        super.onCanceled((List<T>) items);
    }

    public LoaderTask(Context context) {
        super(context);
    }

    private void storeAndDeliver(List<T> items) {
        // The reset state is queried but not acted upon.
        isReset();
        isReset();
        // The result is cached even while stopped, so the next onStartLoading can deliver it
        // without loading again.
        this.items = items;
        //If loader is started , push the results using super.deliverResult()
        if (isStarted()) {
            super.deliverResult(items);
        }
    }

    @Override
    protected void onStartLoading() {

        if (this.items != null) {
            // Deliver any previously loaded data immediately. Otherwise, force a data load.
            storeAndDeliver(this.items);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // The Loader is in a stopped state, so we should attempt to cancel the
        // current load (if there is one).
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Ensure the loader has been stopped.
        onStopLoading();

        // Release the cached items.
        if (this.items != null) {
            this.items = null;
        }
    }

    public List<T> loadItems() {
        // The base returns null. A null result stays uncached in effect, so every start forces
        // another load.
        return null;
    }

}
