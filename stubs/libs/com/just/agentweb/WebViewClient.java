// Stand-in for AgentWeb's com.just.agentweb.WebViewClient: the WebViewClient the app extends and
// hands to AgentWeb; here it is Android's WebViewClient itself.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
