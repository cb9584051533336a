/*
 * Full-screen translucent dialog that shows a WebView for an OAuth login and reports the result
 * through a DialogListener. onCreate builds a frame holding the padded WebView and a close button,
 * both hidden until OAuthWebViewClient sees a page finish. That client also reads the redirect,
 * calls the listener and dismisses the dialog. The package-private fields exist so the client can
 * reach the listener, the redirect prefix, the progress dialog and the views.
 */
package com.cytemex.prizmscramble.model.helper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytemex.prizmscramble.R;

public final class OAuthDialog extends Dialog {

    private String url;
    DialogListener listener;
    /**
     * URLs that start with this prefix are parsed for the result instead of being loaded.
     */
    String redirectPrefix;
    WebView webView;
    ProgressDialog progressDialog;
    FrameLayout container;
    ImageView closeButton;

    public OAuthDialog(Context context, String url, String redirectPrefix, DialogListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.listener = listener;
        this.url = url;
        this.redirectPrefix = redirectPrefix;
        // The no-title feature is requested here, before any content view is added, since
        // requestWindowFeature must come before content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A separate spinner dialog, which the web client shows on each page start and hides on
        // each page finish.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Loading...");
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        container = new FrameLayout(getContext());
        closeButton = new ImageView(getContext());
        // Closing only dismisses, so the listener gets neither callback in this case.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OAuthDialog.this.dismiss();
            }
        });

        Drawable crossDrawable = getContext().getResources().getDrawable(R.drawable.close);
        closeButton.setImageDrawable(crossDrawable);
        closeButton.setVisibility(View.INVISIBLE);
        // Half the close icon's width becomes padding on every side of the web view, so the
        // top-left icon overlaps the page edge by half its size. For example, a 40 px icon gives
        // 20 px of padding.
        int margin = ((crossDrawable.getIntrinsicWidth() / 2));

        LinearLayout webViewContainer = new LinearLayout(getContext());
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new OAuthWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // Loading starts while the view is still invisible, and the client's onPageFinished
        // reveals it.
        webView.loadUrl(url);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVisibility(View.INVISIBLE);
        webView.getSettings().setSavePassword(false);
        webViewContainer.setPadding(margin, margin, margin, margin);
        webViewContainer.addView(webView);
        container.addView(webViewContainer);
        // The close button is added after the web view, so it draws on top of it.
        container.addView(closeButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

}
