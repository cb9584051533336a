/*
 * Tests score sharing from the game-over dialog against a local stub server started before each
 * test. signIn taps the share button and waits for the OAuthDialog. The tests then play out the
 * sign-in by calling its WebViewClient directly with the pages and redirects a browser would
 * report. Success is judged by the server's status count and last status, and failures by toasts,
 * which arrive from background work and are awaited.
 */
package com.cytemex.prizmscramble.model.helper;

import static com.cytemex.prizmscramble.RemindersTest.await;
import static com.cytemex.prizmscramble.RemindersTest.gameOver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytemex.prizmscramble.R;
import com.cytemex.prizmscramble.views.dialogs.GameOverDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import twitterstub.TwitterServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest {
    TwitterServer server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = TwitterServer.start();
    }

    /** Taps the Twitter button and waits for the sign-in dialog. */
    OAuthDialog signIn(GameOverDialog gameOver) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        gameOver.findViewById(R.id.btnShareTwitter).performClick();
        // The dialog shows only after work off the main thread, so the wait compares against the
        // dialog that was latest before the tap.
        await(() -> ShadowDialog.getLatestDialog() != before);
        return (OAuthDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void signsInTweetsTheScoreImageAndKeepsTheToken() throws Exception {
        int tweets = server.statusCount();
        OAuthDialog dialog = signIn(gameOver(1234));
        WebView web = dialog.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        String page = shadowOf(web).getLastLoadedUrl();
        // Reporting the page as started and then finished makes the web view visible.
        client.onPageStarted(web, page, null);
        client.onPageFinished(web, page);
        assertEquals(View.VISIBLE, web.getVisibility());

        // The client handles the signed-in redirect, which closes the dialog and posts the status;
        // two toasts, sending and then success, mark the end.
        assertTrue(client.shouldOverrideUrlLoading(web, server.redirectOf(page)));
        assertFalse(dialog.isShowing());
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(tweets + 1, server.statusCount());
        assertEquals(app.getString(R.string.share_message, 1234, app.getPackageName()), server.lastStatusText());
        // More than 1000 bytes of media shows that an image went with the status.
        assertTrue(server.lastMediaSize() > 1000);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.twitter_share_sending)));
        assertEquals(app.getString(R.string.twitter_share_success), ShadowToast.getTextOfLatestToast());

        // the kept token tweets again without a sign-in
        gameOver(77).findViewById(R.id.btnShareTwitter).performClick();
        await(() -> ShadowToast.shownToastCount() == 4);
        assertEquals(tweets + 2, server.statusCount());
        assertEquals(app.getString(R.string.share_message, 77, app.getPackageName()), server.lastStatusText());
    }

    @Test
    public void failedSignInsAreToastedAndForeignLinksOpenOutside() throws Exception {
        int tweets = server.statusCount();
        GameOverDialog gameOver = gameOver(5);
        // refusals added to the signed-in redirect, one without a verifier, one with a wrong one, a load error
        String[] answers = {"&error=access_denied", "&error_type=x", "&denied=t", "?oauth_token=t", "?oauth_token=t&oauth_verifier=v", null};
        for (int i = 0; i < answers.length; i++) {
            OAuthDialog dialog = signIn(gameOver);
            WebView web = dialog.webView;
            WebViewClient client = shadowOf(web).getWebViewClient();
            String page = shadowOf(web).getLastLoadedUrl();
            if (answers[i] != null) {
                String redirect = answers[i].startsWith("&") ? server.redirectOf(page) : "x-oauthflow-twitter://callback";
                assertTrue(client.shouldOverrideUrlLoading(web, redirect + answers[i]));
            } else {
                // The sign-in site's own pages stay in the web view, while another host opens
                // outside through an ACTION_VIEW intent and leaves the dialog up.
                assertFalse(client.shouldOverrideUrlLoading(web, "https://twitter.com/login/?x=1"));
                assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/help"));
                Intent browser = shadowOf(app).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, browser.getAction());
                assertEquals("http://127.0.0.1/help", browser.getDataString());
                assertTrue(dialog.isShowing());
                client.onReceivedError(web, -2, "host lookup failed", page);
            }
            // Copied into an effectively final local for the lambda; pass i has produced i + 1
            // failure toasts.
            int toasts = i + 1;
            await(() -> ShadowToast.shownToastCount() == toasts);
            assertFalse(dialog.isShowing());
            assertEquals(app.getString(R.string.twitter_sign_in_failed), ShadowToast.getTextOfLatestToast());
        }
        // None of the attempts posted anything.
        assertEquals(tweets, server.statusCount());
    }
}
