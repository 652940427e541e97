// Stand-in for AgentWeb: only the members this app calls, over android.webkit.WebView.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {

    public enum SecurityType { STRICT_CHECK }

    private final WebView webView;

    private AgentWeb(Builder b) {
        webView = new WebView(b.activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (b.chromeClient != null) webView.setWebChromeClient(b.chromeClient);
        webView.setWebViewClient(b.viewClient != null ? b.viewClient : new WebViewClient());
        b.parent.addView(webView, b.params);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            if (webView.getParent() != null) ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private WebChromeClient chromeClient;
        private WebViewClient viewClient;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        /**
         * Adds no progress bar, unlike AgentWeb, whose default indicator shows page-load progress.
         */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            viewClient = client;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        /**
         * Ignored here; in AgentWeb, ASK asks the user before a link opens another app.
         */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /**
         * Ignored, like setSecurityType above, so unknown URL schemes are not intercepted.
         */
        public Builder interceptUnkownUrl() {
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
