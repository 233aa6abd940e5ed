/*
 * Loads the page named by the intent's "URL" extra into the layout's WebView once, at creation.
 * The intent must carry extras: without any, getExtras returns null and creation fails.
 */
package com.lanlatix.cakevpn.view;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlatix.cakevpn.R;

/**
 * Shows the page at the "URL" extra.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(getIntent().getExtras().getString("URL"));
    }
}
