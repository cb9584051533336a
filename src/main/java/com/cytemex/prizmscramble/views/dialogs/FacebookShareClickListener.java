/*
 * Facebook share click on the game-over dialog. Each click builds a fresh full-screen share dialog
 * whose message is prefilled with the score and package name, and wires its cancel and send
 * buttons. It then either shows the dialog at once or first asks for publish_stream permission and
 * lets FacebookAuthCallback show it.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.cytemex.prizmscramble.R;

final class FacebookShareClickListener implements View.OnClickListener {
    final GameOverDialog owner;
    final Context context;
    final LayoutInflater inflater;

    FacebookShareClickListener(final GameOverDialog owner,
            final Context context, final LayoutInflater inflater) {
        this.owner = owner;
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = new Dialog(this.context, R.style.dialogTransparentStyle);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // requestWindowFeature must run before setContentView, so it comes ahead of inflation and
        // content setup.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The clicked view parameter is reused to hold the inflated share layout.
        v = this.inflater.inflate(R.layout.facebook_share, null, false);

        final EditText messageField = (EditText) v.findViewById(R.id.etShareMsg);
        messageField.setText(this.context.getResources().getString(
                R.string.share_message, this.owner.score,
                this.context.getPackageName()));

        v.findViewById(R.id.btnCancel).setOnClickListener(new FacebookCancelListener(this, dialog));
        v.findViewById(R.id.btnSend).setOnClickListener(new FacebookSendListener(this, messageField, dialog));

        dialog.setContentView(v);

        // Authorize first when needed; the share dialog is shown once authorization completes
        if (!this.owner.facebook.a()) {
            // The context is cast to Activity here, so this listener needs an Activity context.
            this.owner.facebook.a((Activity) this.context, new String[] {
                    "publish_stream"
            }, new FacebookAuthCallback(this, dialog));
        } else {
            dialog.show();
        }
    }
}
