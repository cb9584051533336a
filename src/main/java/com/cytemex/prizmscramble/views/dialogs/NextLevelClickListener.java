/*
 * Dismisses the StatisticsDialog it holds when the view it is attached to is clicked, so that
 * dialog's dismiss listener runs next.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.view.View;

public final class NextLevelClickListener implements View.OnClickListener
{
    final StatisticsDialog dialog;
    
    public NextLevelClickListener(final StatisticsDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
