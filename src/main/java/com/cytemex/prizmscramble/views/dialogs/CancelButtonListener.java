/*
 * Click handler for the cancel button of the data reset dialog; it only closes the dialog and
 * removes no saved game.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.view.View;

final class CancelButtonListener implements View.OnClickListener {
    final DataResetDialog dialog;

    CancelButtonListener(DataResetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
