package com.garralia.util;

import android.content.Context;
import android.os.AsyncTask;

import app.bootstrap.AppSettings;

/**
 * Checks off the main thread that the device has a network connection, then reports the answer
 * to its owner on the main thread.
 */
public class PChecker extends AsyncTask<Void, Void, Boolean> {

    /** Receives the result of the check. */
    public interface AsyncTaskResultListener {
        void onResult(boolean result);
    }

    private final Context context;
    private final AsyncTaskResultListener listener;

    public <T extends Context & AsyncTaskResultListener> PChecker(T owner) {
        this.context = owner.getApplicationContext();
        this.listener = owner;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return AppSettings.isNetworkAvailable(context);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        listener.onResult(result);
    }
}
