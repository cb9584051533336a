/*
 * Callback pair for the OAuth dialog: onComplete receives the redirect's query values, and onError
 * receives nothing.
 */
package com.cytemex.prizmscramble.model.helper;

import android.os.Bundle;

public interface DialogListener {
    public void onComplete(Bundle values);
    public void onError();
}
