// Stand-in for wendu's WebViewJavascriptBridge view (wendu.webviewjavascriptbridge.WVJBWebView): a
// WebView that keeps the handlers the app registers and lets the page call them, and calls the
// page's handlers.
//
// The page's side of the bridge:
//  - page -> app: WVJBInterface.call(handlerName, data, callbackId) (a JavaScript interface; data is
//    a string or null and reaches the handler as a String). The handler's reply comes back as
//    WVJBBridge.receive({"responseId": callbackId, "responseData": reply}).
//  - app -> page: callHandler runs WVJBBridge.receive({"handlerName": .., "data": .., "callbackId": ..})
//    in the page; the page answers with WVJBInterface.respond(callbackId, reply).
package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WVJBWebView extends WebView {

    public interface WVJBResponseCallback {
        void onResult(Object data);
    }

    public interface WVJBHandler {
        void handler(Object data, WVJBResponseCallback callback);
    }

    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId;

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Only the @JavascriptInterface methods below are open to the page.
        addJavascriptInterface(this, "WVJBInterface");
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Calls the page's handler; its answer goes to the callback (which may be null). */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data == null ? JSONObject.NULL : JSONObject.wrap(data));
            if (callback != null) {
                String callbackId = "native_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        sendToPage(message);
    }

    /** The page calls the app's handler handlerName; the reply goes back under callbackId (if any). */
    @JavascriptInterface
    public void call(final String handlerName, final String data, final String callbackId) {
        onMainThread(() -> {
            WVJBHandler handler = handlers.get(handlerName);
            if (handler == null) {
                return;
            }
            handler.handler(data, reply -> {
                if (callbackId == null) {
                    return;
                }
                JSONObject message = new JSONObject();
                try {
                    message.put("responseId", callbackId);
                    message.put("responseData", reply == null ? JSONObject.NULL : JSONObject.wrap(reply));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                sendToPage(message);
            });
        });
    }

    /** The page's answer to a callHandler. */
    @JavascriptInterface
    public void respond(final String callbackId, final String data) {
        onMainThread(() -> {
            WVJBResponseCallback callback = responseCallbacks.remove(callbackId);
            if (callback != null) {
                callback.onResult(data);
            }
        });
    }

    private void sendToPage(final JSONObject message) {
        onMainThread(() -> evaluateJavascript(
                "window.WVJBBridge && WVJBBridge.receive(" + message + ");", null));
    }

    /** The page's calls come on a WebView thread; handlers and the WebView run on the main one. */
    private void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
