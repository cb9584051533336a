package com.cytemex.prizmscramble.model.helper;

import android.os.AsyncTask;

/**
 * Runs a TwitterPostTask: the sign-in steps that use the network in the background, then the
 * sign-in dialog, when one is needed, on the UI thread.
 */
public final class TwitterPostWorker extends AsyncTask<Object, Void, String> {
    final TwitterPostTask task;

    public TwitterPostWorker(TwitterPostTask task) {
        this.task = task;
    }

    @Override
    protected final String doInBackground(Object... params) {
        return task.authenticate();
    }

    @Override
    protected final void onPostExecute(String authorizationUrl) {
        if (authorizationUrl != null) {
            task.showDialog(authorizationUrl);
        }
    }
}
