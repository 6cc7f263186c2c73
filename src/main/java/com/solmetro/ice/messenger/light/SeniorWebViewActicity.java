/*
 * A single-screen browser: the caller puts the page address in the "name" extra and this activity
 * loads it once in onCreate.
 */
package com.solmetro.ice.messenger.light;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmetro.ice.messenger.light.util.ViewFinder;

/**
 * Opens the URL in the extra "name" in a full-screen web view.
 */
public class SeniorWebViewActicity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = ViewFinder.find(this, R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, following a link would hand the URL to another app; the default
        // client keeps navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("name"));
    }
}
