/*
 * Runs the action it was given whenever the dialog it is registered on is dismissed. It ignores
 * which dialog fired, and it keeps the StatisticsDialog it was constructed with.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.content.DialogInterface;

public final class LevelCompleteDismissListener implements DialogInterface.OnDismissListener
{
    final StatisticsDialog dialog;
    final Runnable dismissAction;
    
    public LevelCompleteDismissListener(final StatisticsDialog dialog, final Runnable dismissAction) {
        this.dialog = dialog;
        this.dismissAction = dismissAction;
    }
    
    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        this.dismissAction.run();
    }
}
