/*
 * Shows one fixed web page in a WebView and uses the splash view as the offline and error screen.
 * onCreate sets up the WebView (JavaScript, DOM storage, a user-agent suffix and a script bridge)
 * and installs a client. On main-frame network, HTTP or SSL failures, that client stops loading,
 * brings back the splash view and shows a toast. validateAndLoadURL handles both the first load
 * and each retry, and checks connectivity before loading. splashScreen and webView have their
 * visibility switched together, so the setters shown leave only one of them visible.
 */
package com.talratix.ChanceSportsbetting;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    private WebView webView;
    private View splashScreen;
    private Button retryButton;
    /**
     * The page loaded at start and on each retry.
     */
    private static final String URL_TO_LOAD = "https://app-host.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.webView);
        // A transparent background lets the layout behind the WebView show until the page content
        // paints.
        webView.setBackgroundColor(Color.TRANSPARENT); 
        splashScreen = findViewById(R.id.splashScreen);
        retryButton = findViewById(R.id.retryButton);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Adds a marker to the default user agent so the server can tell the requests come from
        // this app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " myandapp");

        // Expose getAppEnvironment() to page scripts as "Android"
        webView.addJavascriptInterface(new WebAppInterface(), "Android");

        webView.setWebViewClient(new WebViewClient() {
            // This flag is shared by the client's callbacks: handleWebError clears it and
            // onPageFinished reads it.
            private boolean pageLoaded = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Return false to let the WebView handle the URL.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Views are swapped only when the flag is set; otherwise the visibility set by
                // validateAndLoadURL or by an error stays as it is.
                if (pageLoaded) {
                    splashScreen.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Subresource failures such as images or scripts are ignored, so one broken asset
                // doesn't replace the whole page with the error screen.
                if (request.isForMainFrame()) {
                    handleWebError(view, "Network error occurred.");
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, android.webkit.WebResourceResponse errorResponse) {
                // Statuses below 400 pass; a 404 on the page itself shows the toast "HTTP error:
                // 404".
                if (request.isForMainFrame() && errorResponse.getStatusCode() >= 400) {
                    handleWebError(view, "HTTP error: " + errorResponse.getStatusCode());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel refuses the certificate, so the load is aborted instead of going on over
                // the unverified connection.
                handler.cancel(); // Do not proceed on SSL error
                handleWebError(view, "SSL error occurred.");
            }

            // Stops the load so no partial page keeps rendering behind the splash view, then shows
            // the splash view and the message.
            private void handleWebError(WebView view, String message) {
                pageLoaded = false;
                view.stopLoading();
                showErrorScreen();
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        // Retry runs the same connectivity check and load as the first start.
        retryButton.setOnClickListener(v -> validateAndLoadURL());
        
        // Initial load
        validateAndLoadURL();
    }

    private void validateAndLoadURL() {
        // Going offline leads straight to the splash view instead of the WebView's built-in error
        // page.
        if (isInternetAvailable()) {
            // The WebView is shown before onPageFinished, so the page appears while it loads.
            splashScreen.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(URL_TO_LOAD);
        } else {
            showErrorScreen();
        }
    }

    private void handleWebError(WebView view, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        view.reload();
    }

    private boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // The result is null when there is no default network; isConnected then rules out a
        // network that exists but is not usable yet.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private void showErrorScreen() {
        splashScreen.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    private void clearWebViewCache() {
        // Passing true also deletes the cache files on disk, not only those in memory.
        webView.clearCache(true);
        webView.clearHistory();
    }

    // Interface to communicate with the frontend
    private class WebAppInterface {
        /**
         * Page scripts can call only annotated methods, here as Android.getAppEnvironment().
         */
        @JavascriptInterface
        public String getAppEnvironment() {
            return "app";
        }
    }
}
