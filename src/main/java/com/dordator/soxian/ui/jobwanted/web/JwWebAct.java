/*
 * Hosts one web page, taken from the "url" extra, inside an AgentWeb container built on a
 * WVJBWebView, and links that page to native code in both directions. The page calls named bridge
 * handlers registered in createView to change the title and right-hand button, close the screen,
 * place calls, log out, refresh user data or start a recharge. The native side calls the page's
 * backAction, editResumeAction and finishAction handlers from the back button, the back key and
 * the right-hand button. The pageFailed flag, kept by the WebViewClient, decides whether back
 * closes the screen directly. Recharges go through PayManager, which returns an order model that
 * sendPayReq passes to the app's WeChat API.
 */
package com.dordator.soxian.ui.jobwanted.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebViewClient;
import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.LoginManager;
import com.dordator.soxian.common.manager.PayManager;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.model.login.UserInfoResp;
import com.dordator.soxian.common.model.pay.WxPayOrderModel;
import com.dordator.soxian.common.utils.AndroidBug5497Workaround;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.InputViewUitls;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.SharedPreferencesHelper;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.base.BaseActivity;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.tencent.mm.opensdk.modelpay.PayReq;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class JwWebAct extends BaseActivity implements View.OnClickListener{

    public static final String TAG = "JwWebAct";

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_top)
    ImageView iv_top;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Bound to the R.id.tv_login view but used as the right-hand toolbar button. createView and
     * the page, through the bridge, change its text and visibility.
     */
    @BindView(R.id.tv_login)
    TextView tv_right;

    /**
     * createView, onClick and onKeyDown all call indexOf on this value, so the activity needs a
     * non-null "url" extra.
     */
    private String url = null;
    /**
     * Only the value "Y" hides the top image; null or any other value leaves it shown.
     */
    private String transparent = null;

    /**
     * Owns the web view's lifecycle. onPause, onResume and onDestroy forward to it, so it must be
     * built before onCreate returns.
     */
    private AgentWeb mAgentWeb;
    private Context mContext;

    /**
     * The same instance is handed to AgentWeb as its web view, so the handlers registered on it
     * serve the page that AgentWeb loads.
     */
    private WVJBWebView mBridgeWebView;
    /** Set when the page fails to load: such a page has no bridge to answer backAction. */
    private boolean pageFailed = false;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jw_web);
        // Turns on hardware acceleration for this window's drawing, which includes the web view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mContext = this;
        url = getIntent().getStringExtra("url");
        transparent = getIntent().getStringExtra("transparent");
        if (url != null) {
            Log.d(TAG, "==" + url);
        }
        // Binding must come before createView, because createView uses every bound view.
        ButterKnife.bind(this, this);
        AndroidBug5497Workaround.assistActivity(this);
        createView();
    }

    private void createView() {
        // The title is chosen by a substring of the address. If both markers appeared, the later
        // check would win. For example, a url containing "app_register_protocol" gets the terms
        // title.
        if(url.indexOf("app_privacy_policies") > -1){
            tv_title.setText("隐私政策");
        }
        if(url.indexOf("app_register_protocol") > -1){
            tv_title.setText("服务条款");
        }

        if("Y".equals(transparent)){
            iv_top.setVisibility(View.GONE);
        }
        // Resume-detail pages show the right-hand button as an edit toggle from the start, and
        // onClick sends its taps to the page's editResumeAction.
        if(url.indexOf("rdetail") > -1){
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("编辑");
        }
        ll_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // Overscroll and scroll bars are turned off before the view is handed to AgentWeb.
        mBridgeWebView = new WVJBWebView(this);
        mBridgeWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mBridgeWebView.setHorizontalScrollBarEnabled(false);
        mBridgeWebView.setVerticalScrollBarEnabled(false);

        // Navigations are routed through load() by the client from getWebViewClient. go(url)
        // starts the load at once, and the bridge handlers below are registered later in the same
        // call.
        mAgentWeb =
                AgentWeb.with(this)
                        .setAgentWebParent(ll_content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                        .closeIndicator()
                        .setWebViewClient(getWebViewClient())
                        .setWebView(mBridgeWebView)
                        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                        .createAgentWeb()
                        .ready()
                        .go(url);

        // Either the app-wide needClearWeb flag or an "updateH5" preference of "Y" clears the web
        // cache once. Both are reset here, so later screens keep their cache until one is set
        // again.
        final SharedPreferencesHelper mSharedPreferencesHelper = new SharedPreferencesHelper(mContext, "updateH5");
        String update = (String) mSharedPreferencesHelper.getSharedPreference("updateH5", null);
        if(mApp.needClearWeb || "Y".equals(update)){
            mApp.needClearWeb = false;
            mAgentWeb.clearWebCache();
            mSharedPreferencesHelper.put("updateH5", "N");
        }

        // Every handler answers the page by echoing the data it received before acting. This one
        // also sets the confirm text, while showRightBtn below only shows the button and keeps its
        // current text.
        mBridgeWebView.registerHandler("showRightComfirmBtn", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                tv_right.setText("确定");
                tv_right.setVisibility(View.VISIBLE);
            }
        });
        mBridgeWebView.registerHandler("showRightBtn", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                tv_right.setVisibility(View.VISIBLE);
            }
        });

        // INVISIBLE rather than GONE, so the button keeps its space in the bar.
        mBridgeWebView.registerHandler("hideRightBtn", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                tv_right.setVisibility(View.INVISIBLE);
            }
        });

        mBridgeWebView.registerHandler("finishForAct", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                finish();
            }
        });

        // Opens the "openmember" path on the H5 base address in RmTransparentWebAct through
        // toWebAct.
        mBridgeWebView.registerHandler("toMemeberAction", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                toWebAct("openmember");
            }
        });
        mBridgeWebView.registerHandler("openMemeberAction", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
            }
        });
        mBridgeWebView.registerHandler("makeCall", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                // The data is cast to String, so the page must send the number as a string.
                RmManager.getInstance().callPhone(mContext, (String) data);
            }
        });

        // Shows the signed-in-elsewhere notice. The user is logged out through LoginManager only
        // when the dialog is confirmed.
        mBridgeWebView.registerHandler("make401", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                SweetAlertDialog alertDialog = new SweetAlertDialog(mContext, 9);
                alertDialog.setTitleText("你的帐号在其他设备上登录。如果这不是你的操作。请尽快修改登录密码并登录。");
                alertDialog.show();
                alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        LoginManager.getInstance().logoutAction(mContext);

                    }
                });
            }
        });

        mBridgeWebView.registerHandler("addForResumeAct", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                // Broadcasts DEL_VIDEO_RELOAD and fetches the user info again (see getUserInfo).
                getUserInfo();
            }
        });

        mBridgeWebView.registerHandler("changePwFinishAndSave", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Stores the string the page sends as the saved password, then closes the screen.
                // A null payload skips the store but still finishes.
                callback.onResult(data);
                if(data != null){
                    LoginDao.updatePw(AppConfigDao.getDb(), (String)data);
                }
                finish();
            }
        });

        mBridgeWebView.registerHandler("changeTitle", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                // Replaces the title that createView chose from the url, so a page can override
                // the privacy or terms title.
                if(data != null){
                    tv_title.setText((String)data);
                }
            }
        });

        mBridgeWebView.registerHandler("toChargeAction", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                // Starts the recharge flow in toCharge.
                toCharge();
            }
        });

        mBridgeWebView.registerHandler("toCashAction", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                // Only shows a notice, whose text depends on whether WeChat is installed; no other
                // action is started.
                if (!mApp.api.isWXAppInstalled()) {
                    DialogUtils.showErroTip(mContext, "你还没安装微信");
                } else {
                    DialogUtils.showErroTip(mContext, "暂无法先上提现，请联系客服");
                }
            }
        });
    }

    @Override
    protected void setStatusBar(){
        // Makes the status bar translucent over view_need_offset. The second call passes alpha 0,
        // which gives a fully transparent bar.
        View view_need_offset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this, view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this, 0, view_need_offset);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                // The privacy page, the terms page and any page whose load failed close at once.
                // Other pages are asked through backAction, and the screen closes only when they
                // answer "Y"; any other answer leaves it open.
                if(pageFailed || url.indexOf("app_privacy_policies") > -1 || url.indexOf("app_register_protocol") > -1){
                    finish();
                }else{
                    mBridgeWebView.callHandler("backAction", null, new WVJBWebView.WVJBResponseCallback() {

                        @Override
                        public void onResult(Object data) {
                            if("Y".equals(data)){
                                finish();
                            }
                        }
                    });
                }
                break;
            case R.id.tv_login:

                // What the right-hand button does depends on the url. On a resume detail it
                // toggles edit mode: a "Y" answer from the page shows the done label, and anything
                // else shows the edit label. On member pages it opens the pay list. Elsewhere it
                // calls the page's finishAction and ignores the answer.
                if(url.indexOf("rdetail") > -1){
                    mBridgeWebView.callHandler("editResumeAction", null, new WVJBWebView.WVJBResponseCallback() {
                        @Override
                        public void onResult(Object data) {
                            if("Y".equals(data)){
                                tv_right.setText("完成");
                            }else{
                                tv_right.setText("编辑");
                            }
                        }
                    });
                }else if(url.indexOf("/member") > -1){

                    // For example, token T and user id 42 give "paylist/T/42", which toWebAct
                    // appends to the H5 base address.
                    String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                    toWebAct("paylist/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + userId);

                }else{
                    mBridgeWebView.callHandler("finishAction", null, new WVJBWebView.WVJBResponseCallback() {
                        @Override
                        public void onResult(Object data) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Opens the path in RmTransparentWebAct, not in this class, with the path appended to the H5
     * base address from SSLUtil.getWebUrl.
     */
    private void toWebAct(String url){
        Intent toMemberC = new Intent(this, RmTransparentWebAct.class);
        toMemberC.putExtra("url", SSLUtil.getWebUrl(this) + url);
        startActivity(toMemberC);
    }

    /**
     * Both shouldOverrideUrlLoading overloads send every navigation through load and return true,
     * so the WebView never follows a link on its own.
     */
    private WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                load(view, url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String redirect = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    redirect = request.getUrl().toString();
                }
                load(view, redirect);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load clears the failure flag, so back is offered to the page again.
                pageFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks the page as unable to answer backAction, so the back button and the back
                // key close the screen directly.
                pageFailed = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            }
        };
    }

    /**
     * The app's own pages (under the server or H5 base) load here, where the bridge handlers are;
     * other sites open in the browser.
     */
    private void load(WebView view, String url) {
        // Matching is by prefix. With base B, "B/job/1" loads in place, while any other address
        // goes out as an ACTION_VIEW intent.
        if (url.startsWith(SSLUtil.getSSL(this)) || url.startsWith(SSLUtil.getWebUrl(this))) {
            view.loadUrl(url);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Requests an order of type "1" for playParam through PayManager.wxPay. On success the
     * returned order goes to sendPayReq, and a failure does nothing here.
     */
    private void toPay(String playParam){

        if (!mApp.api.isWXAppInstalled()) {
            DialogUtils.showErroTip(mContext, "你还没安装微信");
        } else {
            PayManager.getInstance().wxPay(mContext, "1", playParam, null, new ActionCallbackListener<WxPayOrderModel>() {
                @Override
                public void onSuccess(WxPayOrderModel data) {
                    sendPayReq(data);
                }
                @Override
                public void onFailure(String errorEvent, String message) {
                }
            });
        }
    }

    /**
     * Checks in order that WeChat is installed and then that the logged-in record has a personer
     * id. Without the id, the user is offered the resume editor instead of the recharge dialog.
     */
    private void toCharge(){
        if (!mApp.api.isWXAppInstalled()) {
            DialogUtils.showErroTip(mContext, "你还没安装微信");
        } else {
            // 判断是否有textResume
            if(StringUtils.isEmpty(LoginDao.getLoginPersonerId(AppConfigDao.getDb()))){
                showAlertToAddResume();
                return;
            }

            InputViewUitls.showRechargeDialog(mContext, new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String data) {
                    // A null or empty amount shows a prompt and places no order.
                    if (data != null && data.length() > 0) {
                        gChargeOrder(data);

                    } else {
                        DialogUtils.showErroTip(mContext, "请输入充值元宝数量");
                    }
                }
                @Override
                public void onFailure(String errorEvent, String message) {
                }
            });
        }
    }

    /**
     * Dialog type 10 asks the user to add a resume. Confirming opens another JwWebAct on the
     * addrdetail page for the token, user id, the flag Y and the phone. A missing phone becomes
     * empty, so token T and id 42 give "addrdetail/T/42/Y/".
     */
    private void showAlertToAddResume() {
        SweetAlertDialog alertDialog = new SweetAlertDialog(mContext, 10);
        alertDialog.setTitleText("需要添加文档简历，才可以使用该功能哦。是否需要现在去编辑自己的简历？");
        alertDialog.show();
        alertDialog.setConfirmText("好的");
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                String phone = (LoginDao.getLoginPhone(AppConfigDao.getDb()) != null) ? LoginDao.getLoginPhone(AppConfigDao.getDb()) : "";
                Intent toWeb = new Intent(mContext, JwWebAct.class);
                toWeb.putExtra("url", SSLUtil.getWebUrl(mContext) + "addrdetail/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + userId + "/Y/" + phone);
                startActivity(toWeb);
            }
        });
    }

    private void gChargeOrder(String money){
        // Creates a charge order of type "1" for the amount as entered text. The returned order
        // goes to sendPayReq, and a failure is ignored.
        PayManager.getInstance().gChargeOrder(mContext, "1", money, new ActionCallbackListener<WxPayOrderModel>(){
            @Override
            public void onSuccess(WxPayOrderModel data) {
                sendPayReq(data);
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    /**
     * Builds the WeChat SDK PayReq from the server order plus the app id resource, with the fixed
     * packageValue "Sign=WXPay". sendReq then passes it to the app's WeChat API instance.
     */
    private void sendPayReq(WxPayOrderModel data) {
        PayReq req = new PayReq();
        req.appId = getString(R.string.wx_appid);
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        mApp.api.sendReq(req);
    }

    public void getUserInfo(){
        //通知其它界面刷新参数
        Intent intent = new Intent("DEL_VIDEO_RELOAD");
        // The broadcast is sent before the request, so listeners reload even if the fetch fails.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        LoginManager.getInstance().getUserInfo(mContext, new ActionCallbackListener<UserInfoResp>() {
            @Override
            public void onSuccess(UserInfoResp userInfoResp) {
                // Writes the interview id to the login record only when the response, its contents
                // and the id are all non-null.
                if(userInfoResp != null && userInfoResp.getContents() != null && userInfoResp.getContents().getInterviewId() != null){
                    LoginDao.updateInterviewId(AppConfigDao.getDb(), userInfoResp.getContents().getInterviewId());
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK){
            // As with ll_back: the static pages and a page that failed to load cannot answer.
            if(pageFailed || url.indexOf("app_privacy_policies") > -1 || url.indexOf("app_register_protocol") > -1){
                finish();
            }else{
                mBridgeWebView.callHandler("backAction", null, new WVJBWebView.WVJBResponseCallback() {

                    @Override
                    public void onResult(Object data) {
                        if("Y".equals(data)){
                            finish();
                        }
                    }
                });
            }
            // Back is consumed in both branches, so the system never finishes the activity itself.
            // Only a direct finish or a "Y" from the page ends it.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        // Pauses the web view before the activity pauses, and onResume resumes it the same way.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        // The AgentWeb disk cache is cleared after the web view is destroyed and the activity is
        // torn down.
        AgentWebConfig.clearDiskCache(this);

    }


}
