/*
 * Shows a bundled HTML asset in a WebView under a toolbar whose navigation button closes the
 * screen. The intent may name the asset and the toolbar title through extras; when either extra is
 * missing, a default file and a default title are used.
 */
package com.elralio.aide.ui.privacy;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.appbar.MaterialToolbar;
import com.elralio.aide.LayoutIds;
import com.elralio.aide.ResourceIds;
import com.elralio.aide.ViewIds;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public final class PrivacyPolicyActivity extends AppCompatActivity {

    /**
     * onCreate reads these same keys as string literals, so a changed key value must also change
     * there.
     */
    public static final String EXTRA_ASSET = "asset";
    public static final String EXTRA_TITLE = "title";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_privacy_policy);

        MaterialToolbar toolbar = findViewById(ViewIds.toolbar);
        String str = getIntent().getStringExtra("title");
        toolbar.setTitle(str != null ? str : "\u9690\u79c1\u653f\u7b56");
        toolbar.setNavigationOnClickListener(v -> finish());

        WebView webView = findViewById(ViewIds.webView);
        webView.getSettings().setJavaScriptEnabled(false);
        // A bare WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        int backgroundColor = ResourceIds.b_bg;
        webView.setBackgroundColor(ContextCompat.getColor(this, backgroundColor));

        String str2 = getIntent().getStringExtra("asset");
        String path = str2 != null ? str2 : "privacy_policy.html";
        webView.loadUrl("file:///android_asset/" + path);
    }
}
