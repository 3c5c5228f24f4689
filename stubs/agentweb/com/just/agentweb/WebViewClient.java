// Stand-in for AgentWeb's WebViewClient: a platform WebViewClient that also shows AgentWeb's error view and asks before leaving for other apps.
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    View errorView;
    DefaultWebClient.OpenOtherPageWays ways;

    /**
     * In the library, DefaultWebClient does this asking; here this base client does it, and only
     * after setOpenOtherPageWays gave a value.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (ways == null || url == null || url.startsWith("http") || url.startsWith("about:") || url.startsWith("file:")) return false;
        new AlertDialog.Builder(view.getContext())
                .setMessage("是否前往其他应用打开？")
                .setPositiveButton(android.R.string.ok, (d, w) -> view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (errorView != null && request.isForMainFrame()) errorView.setVisibility(View.VISIBLE);
    }
}
