package com.cytemex.prizmscramble.views.dialogs;

import android.view.View;

import com.cytemex.prizmscramble.model.helper.SavedGameStore;

final class YesButtonListener implements View.OnClickListener {
    final DataResetDialog dialog;

    YesButtonListener(DataResetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Removes the saved game, gameManager before bricks, then closes the dialog.
        SavedGameStore.remove("gameManager");
        SavedGameStore.remove("bricks");

        dialog.dismiss();
    }
}
