/*
 * Robolectric tests that launch MainActivity and check how it switches between its splash/error
 * screen and its WebView, driven by the network state set on the shadowed ConnectivityManager and
 * by calls made straight on the WebViewClient the activity installs. The helpers build fake
 * network states, main-frame or sub-resource requests, and HTTP responses. Each test sets the
 * network before launching, because the launch itself decides whether to load the page. Loaded
 * URLs, toasts and handler calls are read back through Robolectric shadows.
 */
package com.talratix.ChanceSportsbetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The address the activity is expected to load once it is online, compared with the WebView's
     * last loaded URL.
     */
    private static final String URL = "https://app-host.example/";

    private MainActivity launch() {
        // setup() takes the activity through create, start and resume, so the online check and any
        // page load have already run when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void setNetwork(NetworkInfo info) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Passing null means no active network at all, which is a different case from a network
        // that exists but is disconnected.
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    private static NetworkInfo network(boolean connected) {
        // One flag sets both the detailed state and the connected flag, so network(true) is a
        // connected Wi-Fi network and network(false) a disconnected one.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
    }

    /**
     * The two views must never show together: page true expects the splash GONE and the WebView
     * VISIBLE, and false expects the reverse.
     */
    private static void assertShowsPage(MainActivity activity, boolean page) {
        assertEquals(page ? View.GONE : View.VISIBLE, activity.findViewById(R.id.splashScreen).getVisibility());
        assertEquals(page ? View.VISIBLE : View.GONE, activity.findViewById(R.id.webView).getVisibility());
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // Only isForMainFrame carries data; every other member returns null or false, so the
        // client can tell requests apart only by the frame flag.
        return new WebResourceRequest() {
            public Uri getUrl() { return null; }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return null; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    private static WebResourceResponse response(int status) {
        // Only the status code matters here; the headers and body are null.
        return new WebResourceResponse("text/html", "utf-8", status, "Status", null, null);
    }

    @Test
    public void launchOnlineLoadsThePage() {
        MainActivity activity = launch();
        WebView webView = activity.findViewById(R.id.webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        // The default user agent is kept and a suffix is appended to it.
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" myandapp"));
        assertNotNull(shadowOf(webView).getJavascriptInterface("Android"));
        assertNotNull(shadowOf(webView).getWebViewClient());
        assertShowsPage(activity, true);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void launchOfflineKeepsTheErrorScreen() {
        // Both cases must leave the error screen up and load nothing: no active network (null) and
        // a disconnected one.
        for (NetworkInfo info : new NetworkInfo[] {null, network(false)}) {
            setNetwork(info);
            MainActivity activity = launch();
            assertShowsPage(activity, false);
            assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void retryChecksTheNetworkAgain() {
        setNetwork(null);
        MainActivity activity = launch();
        WebView webView = activity.findViewById(R.id.webView);
        // Retrying while still offline must keep the error screen and load nothing.
        activity.findViewById(R.id.retryButton).performClick();
        assertShowsPage(activity, false);
        assertNull(shadowOf(webView).getLastLoadedUrl());

        setNetwork(network(true));
        activity.findViewById(R.id.retryButton).performClick();
        assertShowsPage(activity, true);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void mainFrameErrorsShowTheErrorScreen() {
        MainActivity activity = launch();
        WebView webView = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Sub-resource failures, and a main-frame 299 status, must leave the page up and show no
        // toast, while a 400 status is reported.
        client.onReceivedError(webView, request(false), null);
        client.onReceivedHttpError(webView, request(false), response(500));
        client.onReceivedHttpError(webView, request(true), response(299));
        assertShowsPage(activity, true);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Only a main-frame failure brings back the error screen.
        client.onReceivedError(webView, request(true), null);
        assertShowsPage(activity, false);
        assertEquals("Network error occurred.", ShadowToast.getTextOfLatestToast());

        client.onReceivedHttpError(webView, request(true), response(400));
        assertEquals("HTTP error: 400", ShadowToast.getTextOfLatestToast());

        SslErrorHandler handler = new SslErrorHandler();
        client.onReceivedSslError(webView, handler, null);
        // The handler must be cancelled, so a page with a bad certificate is not loaded.
        assertTrue(shadowOf(handler).wasCancelCalled());
        assertEquals("SSL error occurred.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageScriptGetsTheAppEnvironment() throws Exception {
        WebView webView = launch().findViewById(R.id.webView);
        Object bridge = shadowOf(webView).getJavascriptInterface("Android");
        Method method = bridge.getClass().getMethod("getAppEnvironment");
        method.setAccessible(true);
        // Page script can call the bridge method only if it carries this annotation.
        assertNotNull(method.getAnnotation(JavascriptInterface.class));
        assertEquals("app", method.invoke(bridge));
    }

    @Test
    public void linksOpenInTheWebView() {
        WebView webView = launch().findViewById(R.id.webView);
        // A result of false means the WebView follows the link itself.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(true)));
    }
}
