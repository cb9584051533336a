/*
 * A full-screen, transparent-style confirmation dialog for clearing saved game data. The
 * constructor inflates the layout, keeps the hint text view, and wires the yes and cancel buttons
 * to listeners that hold this dialog. Callers then use showHint, which picks a message and shows
 * the dialog.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytemex.prizmscramble.R;

public final class DataResetDialog extends FocusAwareDialog {
    private Context context;
    private TextView hintView;

    /**
     * Hint type 1 selects the start-time hint and 2 selects the general one; any other value
     * leaves text null, and that null is passed to setText.
     */
    public final void showHint(int hintType) {
        String text = null;

        switch (hintType) {
            case 1:
                text = this.context.getResources().getString(R.string.data_reset_hint_start);
                break;
            case 2:
                text = this.context.getResources().getString(R.string.data_reset_hint);
                break;
        }

        this.hintView.setText(text);

        show();
    }


    public DataResetDialog(Context context) {
        super(context, R.style.dialogTransparentStyle);

        this.context = context;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.data_reset, null);

        hintView = (TextView) v.findViewById(R.id.dataResetHint);
        v.findViewById(R.id.yesButton).setOnClickListener(new YesButtonListener(this));
        v.findViewById(R.id.cancelButton).setOnClickListener(new CancelButtonListener(this));

        setContentView(v);
    }
}
