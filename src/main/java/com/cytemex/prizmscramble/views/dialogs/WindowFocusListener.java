/*
 * Callback that FocusAwareDialog invokes on each window focus change.
 */
package com.cytemex.prizmscramble.views.dialogs;

public interface WindowFocusListener {
    public void onFocusChanged(boolean hasFocus);
}
