/*
 * Watches navigation inside OAuthDialog's WebView and turns the final redirect into a listener
 * callback. A URL with the dialog's redirect prefix is parsed into a Bundle of query values, and
 * then onComplete or onError is called and the dialog closes. Two hard-coded login pages load in
 * place, and any other URL goes to an external viewer. Page start and finish toggle the progress
 * dialog and reveal the content.
 */
package com.cytemex.prizmscramble.model.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

final class OAuthWebViewClient extends WebViewClient {

    final OAuthDialog dialog;

    OAuthWebViewClient(OAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean override = false;
        // The prefix is checked first, so a redirect URL is never loaded in the WebView.
        if (url.startsWith(dialog.redirectPrefix)) {
            Bundle values = new Bundle();
            List<NameValuePair> urlParameters = null;
            try {
                // Only the query string is parsed, decoded as UTF-8. A repeated name keeps its
                // last value because each putString overwrites the one before.
                urlParameters = URLEncodedUtils.parse(new URI(url), "UTF-8");
            } catch (URISyntaxException e) {
                e.printStackTrace();
                dialog.listener.onError();
                dialog.dismiss();
                return true;
            }
            for (NameValuePair nameValuePair : urlParameters) {
                values.putString(nameValuePair.getName(), nameValuePair.getValue());
            }
            // Any one of error, error_type or denied marks a failure. For example, a redirect with
            // denied=abc calls onError even without an error field.
            String error = values.getString("error");
            if (error == null) {
                error = values.getString("error_type");
            }
            if (error == null) {
                error = values.getString("denied");
            }
            if (error == null) {
                dialog.listener.onComplete(values);
            } else {
                dialog.listener.onError();
            }
            // The dialog closes after either callback, and returning true stops the WebView from
            // loading the redirect.
            dialog.dismiss();
            override = true;
        } else if (url.contains("https://api.twitter.com/oauth/authorize") || url.contains("https://twitter.com/login/")) {
            // let the WebView load Twitter's own authorize and login pages
            override = false;
        } else {
            // Launch non-Twitter redirect URLs in browser.
            dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            override = true;
        }
        return override;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        dialog.listener.onError();
        dialog.dismiss();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        com.a.a.i.a();
        super.onPageStarted(view, url, favicon);
        // Shown on every page start, including moves between login pages.
        dialog.progressDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A finished page clears the frame background and makes the web view and close button
        // visible.
        super.onPageFinished(view, url);
        dialog.progressDialog.dismiss();
        dialog.container.setBackgroundColor(Color.TRANSPARENT);
        dialog.webView.setVisibility(View.VISIBLE);
        dialog.closeButton.setVisibility(View.VISIBLE);
    }
}
