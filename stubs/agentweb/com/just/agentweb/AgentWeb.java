// Stand-in for AgentWeb (com.just.agentweb): a platform WebView in the given parent; its helper objects are this AgentWeb itself.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class AgentWeb {
    private final WebView webView;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    private AgentWeb(Builder b) {
        FrameLayout frame = new FrameLayout(b.activity);
        webView = new WebView(b.activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        WebViewClient client = b.client != null ? b.client : new WebViewClient();
        client.ways = b.ways;
        // With no error layout set, no error view is added here, whereas the library falls back to
        // its own built-in error page.
        if (b.errorLayout != 0) {
            View error = LayoutInflater.from(b.activity).inflate(b.errorLayout, frame, false);
            error.setVisibility(View.GONE);
            frame.addView(error);
            View click = b.errorClickId == -1 ? error : error.findViewById(b.errorClickId);
            click.setOnClickListener(v -> {
                error.setVisibility(View.GONE);
                webView.reload();
            });
            client.errorView = error;
        }
        webView.setWebViewClient(client);
        // Only JavaScript and DOM storage are switched on here; the library's default settings
        // also set more WebSettings, such as cache mode and zoom.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        b.parent.addView(frame, b.params);
    }

    /**
     * In the library each of these getters gives back its own helper object; here they all give
     * back this AgentWeb, so calls chained through them reach this class's methods.
     */
    public AgentWeb getWebCreator() { return this; }
    public AgentWeb getAgentWebSettings() { return this; }
    public AgentWeb getUrlLoader() { return this; }
    public AgentWeb getJsInterfaceHolder() { return this; }
    public AgentWeb getJsAccessEntrace() { return this; }
    public AgentWeb getWebLifeCycle() { return this; }

    public WebView getWebView() { return webView; }

    public WebSettings getWebSettings() { return webView.getSettings(); }

    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    public AgentWeb addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }

    /** Calls the page's global function of that name with no arguments. */
    public void quickCallJs(String method) {
        webView.evaluateJavascript(method + "()", null);
    }

    public void onPause() { webView.onPause(); }
    public void onResume() { webView.onResume(); }
    public void onDestroy() { webView.destroy(); }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private WebViewClient client;
        private DefaultWebClient.OpenOtherPageWays ways;
        private int errorLayout, errorClickId = -1;

        Builder(Activity activity) { this.activity = activity; }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        /** No progress indicator is drawn by this stand-in. */
        public Builder closeIndicator() { return this; }

        public Builder setWebViewClient(WebViewClient client) {
            this.client = client;
            return this;
        }

        /** Shown over the page when the main frame fails; a click on clickViewId (-1: anywhere) reloads. */
        public Builder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.ways = ways;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) { this.agentWeb = agentWeb; }

        public PreAgentWeb ready() { return this; }

        public AgentWeb get() { return agentWeb; }

        public AgentWeb go(String url) {
            if (url != null) agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
