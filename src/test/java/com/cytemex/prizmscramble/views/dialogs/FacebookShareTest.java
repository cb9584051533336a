/*
 * Drives the game-over dialog's share button with its facebook field replaced by anonymous
 * subclasses that record or steer the calls, then checks the compose dialog, the toasts and what
 * was posted. The first test lets the post go on to the superclass and waits for the success toast
 * before reading the captured bundle. The second steers the sign-in call through three outcomes,
 * each of which must leave the game-over dialog on top, and then makes the post itself fail.
 */
package com.cytemex.prizmscramble.views.dialogs;

import static com.cytemex.prizmscramble.RemindersTest.await;
import static com.cytemex.prizmscramble.RemindersTest.gameOver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.EditText;

import com.cytemex.prizmscramble.AppGlobals;
import com.cytemex.prizmscramble.R;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the overriding subclass when the post is made, and read only after the success toast
     * has been awaited.
     */
    Bundle posted;

    boolean toasted(int message) {
        // True if any toast shown so far had this string's text.
        return ShadowToast.showedToast(app.getString(message));
    }

    @Test
    public void authorizesThenPostsThePhotoWithTheScore() throws Exception {
        // The score passed in must show up in the prefilled share message.
        GameOverDialog gameOver = gameOver(4321);
        gameOver.facebook = new com.a.a.b(AppGlobals.config.getFacebookAppId()) {
            @Override
            public String a(String path, Bundle parameters, String method) throws JSONException {
                posted = parameters;
                return super.a(path, parameters, method);
            }
        };
        gameOver.findViewById(R.id.btnShareFacebook).performClick();
        Dialog compose = ShadowDialog.getLatestDialog();
        assertTrue(compose.isShowing());
        // The expected message is share_message formatted with the score and the app's package
        // name.
        String text = app.getString(R.string.share_message, 4321, app.getPackageName());
        assertEquals(text, ((EditText) compose.findViewById(R.id.etShareMsg)).getText().toString());

        // Send closes the compose dialog at once and shows the sending toast; the success toast
        // comes later, so the test waits for it.
        compose.findViewById(R.id.btnSend).performClick();
        assertFalse(compose.isShowing());
        assertTrue(toasted(R.string.facebook_share_sending));
        await(() -> toasted(R.string.facebook_share_success));
        assertEquals(text, posted.getString("message"));
        byte[] picture = posted.getByteArray("picture");
        Bitmap photo = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        // The decoded picture has the width of share_score_image, so the posted photo is that
        // image at full width.
        assertEquals(BitmapFactory.decodeResource(app.getResources(), R.drawable.share_score_image).getWidth(), photo.getWidth());
    }

    @Test
    public void cancelledOrFailedAuthorizationAndAFailedPostAreToasted() throws Exception {
        GameOverDialog gameOver = gameOver(9);
        for (int outcome = 0; outcome < 3; outcome++) {
            // A copy that is effectively final, so the anonymous class can read this pass's
            // outcome.
            int current = outcome;
            gameOver.facebook = new com.a.a.b("app") {
                @Override
                public void a(Activity activity, String[] permissions, com.a.a.c listener) {
                    if (current == 0) {
                        listener.a();
                    } else if (current == 1) {
                        listener.a(new com.a.a.f());
                    } else {
                        listener.a(new com.a.a.a());
                    }
                }
            };
            gameOver.findViewById(R.id.btnShareFacebook).performClick();
            // No compose dialog opens, so the latest dialog is still the game-over one.
            assertSame(gameOver, ShadowDialog.getLatestDialog());
            assertEquals(app.getString(current == 0 ? R.string.facebook_authorization_cancel
                    : R.string.facebook_authorization_failed), ShadowToast.getTextOfLatestToast());
        }
        // a session that counts as signed in opens the compose dialog at once; the server refuses the post
        gameOver.facebook = new com.a.a.b("app") {
            @Override
            public boolean a() {
                return true;
            }
        };
        gameOver.findViewById(R.id.btnShareFacebook).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
        // The refused post must end in the failure toast, which arrives off the click, hence the
        // wait.
        await(() -> toasted(R.string.facebook_share_failed));
    }
}
