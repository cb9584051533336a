/*
 * Dialog base that forwards each window focus change to an optional listener after the platform
 * handling runs; with no listener set, only Dialog handles the change.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.app.Dialog;
import android.content.Context;

public class FocusAwareDialog extends Dialog {

    protected WindowFocusListener focusListener;

    public FocusAwareDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (this.focusListener != null) {
            this.focusListener.onFocusChanged(hasFocus);
        }
    }

    public final void setFocusListener(final WindowFocusListener focusListener) {
        this.focusListener = focusListener;
    }

}
