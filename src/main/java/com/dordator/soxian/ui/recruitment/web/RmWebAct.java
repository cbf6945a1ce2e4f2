/*
 * Hosts a web page in an AgentWeb view built on a JavaScript bridge, under a native title bar
 * whose back, right and video buttons the page drives. onCreate reads the url extra, builds the
 * view and registers a local receiver for payment results. createView picks the right button's
 * label from substrings of the url and registers the handlers the page calls. Native clicks and
 * the back key ask the page through callHandler and usually finish only when it answers "Y". A
 * payment goes from openMemeberAction through toPay and sendPayReq to WeChat, and PayReceiver
 * handles the result, sharing toPay's progress dialog.
 */
package com.dordator.soxian.ui.recruitment.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetToastDialog;

import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebViewClient;
import com.dordator.soxian.R;
import com.dordator.soxian.common.constant.Const;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.LoginManager;
import com.dordator.soxian.common.manager.PayManager;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.model.pay.WxPayOrderModel;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.NetUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.SharedPreferencesHelper;
import com.dordator.soxian.ui.base.BaseActivity;
import com.dordator.soxian.ui.jobwanted.resume.createvideo.VideoResumeListAct;
import com.tencent.mm.opensdk.modelpay.PayReq;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class RmWebAct extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult answers by opening the interview report page.
     */
    public static final int TO_AGORA = 20000;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * The field is named tv_right but is bound to the tv_login id, which is also the id onClick
     * switches on for the right button.
     */
    @BindView(R.id.tv_login)
    TextView tv_right;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Page address from the intent; createView, onClick and the protocol-page check all test
     * substrings of it.
     */
    private String url;
    private Context mContext;
    /**
     * Interviewer id saved by showResumeVideoList for toVideoList; it keeps the last value even
     * after the video button is hidden.
     */
    private String userId;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    /**
     * Progress dialog that toPay creates; the failure callback and PayReceiver dismiss it or reuse
     * it for the error text, and it is null until a payment starts.
     */
    private SweetToastDialog sweetToastDialog;
    /**
     * Only the value "Y" stops createView from offering the edit button; any other value,
     * including null, allows it.
     */
    private String cannotEdit;
    private String createId;
    private String resumeUserId;
    private String interviewProcid;


    private View mViewNeedOffset;

    @Override
    protected void setStatusBar() {
        // mViewNeedOffset is the view that StatusBarUtil offsets so content clears the translucent
        // status bar; the second call passes a status bar alpha of 0.
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this, mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(this,0,  mViewNeedOffset);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rm_web);
        // Hardware acceleration is requested for the whole window, which the embedded WebView
        // draws into.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mContext = this;

        // url must be non-null, because createView and onClick call indexOf on it and that throws
        // for null.
        url = getIntent().getStringExtra("url");
        // Binding must follow setContentView so the annotated views exist, and must come before
        // createView, which uses them.
        ButterKnife.bind(this, this);

        createView();
        // The pay result from WeChat arrives as a local broadcast.
        payReceiver = new PayReceiver();
        // Paired with the unregisterReceiver call in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(payReceiver,
                new IntentFilter(Const.ACTION_FINISH_WX_PAY));
    }

    /**
     * Receiver registered in onCreate and unregistered in onDestroy.
     */
    private PayReceiver payReceiver;

    /**
     * Set in createView and used by the lifecycle methods, so createView must run before onPause,
     * onResume or onDestroy.
     */
    private AgentWeb mAgentWeb;


    private void createView() {
        //编辑
        if (((url.indexOf("mgInterviewer")>-1)
                ||(url.indexOf("manageruserlist")>-1)
                ||(url.indexOf("rdetail")>-1))
                &&(!"Y".equals(cannotEdit))){
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("编辑");
        }
        //支付记录
        if (url.indexOf("/member")>-1){
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("支付记录");
        }

        tv_right.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        ll_video.setOnClickListener(this);
        // The bridge view is created here and handed to AgentWeb below, so the view AgentWeb shows
        // is the same one native code calls handlers on.
        mBridgeWebView = new WVJBWebView(this);
        // 去掉滚动条
        mBridgeWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mBridgeWebView.setHorizontalScrollBarEnabled(false);
        mBridgeWebView.setVerticalScrollBarEnabled(false);
        // Loads url into ll_content at full size, with no progress indicator, strict security
        // checks and the client from getWebViewClient.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .closeIndicator()

                .setWebViewClient(getWebViewClient())
                .setWebView(mBridgeWebView)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(url);
        SharedPreferencesHelper helper = new SharedPreferencesHelper(mContext, "updateH5");
        // The cache is cleared when the app-wide flag is set or the stored updateH5 value is "Y".
        // Both are reset afterwards, so the clear happens once until one of them is set again.
        String updateH5 = (String) helper.getSharedPreference("updateH5", null);
        //需要时清除一次web缓存
        if (mApp.needClearWeb || "Y".equals(updateH5)) {
            mApp.needClearWeb = false;
            mAgentWeb.clearWebCache();
            helper.put("updateH5", "N");
        }
        //当js中有callHandler("handlerName"，data,callback)方法时候，触发这里，供H5调用native
        mBridgeWebView.registerHandler("showRightComfirmBtn", new WVJBWebView.WVJBHandler() {
            // Each handler below first echoes the page's data back through its callback and only
            // then acts, so the page's callback runs even when the handler goes on to finish the
            // activity.
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                //显示右边的按钮，显示"确定"
                callback.onResult(data);
                tv_right.setText("确定");
                tv_right.setVisibility(View.VISIBLE);
            }
        });
        mBridgeWebView.registerHandler("showRightBtn", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                //显示右边的按钮
                callback.onResult(data);
                tv_right.setVisibility(View.VISIBLE);
            }
        });

        mBridgeWebView.registerHandler("hideRightBtn", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                //隐藏右边的按钮
                callback.onResult(data);
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                tv_right.setVisibility(View.INVISIBLE);

            }
        });
        mBridgeWebView.registerHandler("finishForAct", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                //finish 这个act
                callback.onResult(data);
                finish();
            }
        });
        mBridgeWebView.registerHandler("finishForAddJobAct", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                //finish 这个act
                callback.onResult(data);
                // Sends a local CHANGE_COMPANY broadcast to receivers in the app before closing.
                Intent intent = new Intent("CHANGE_COMPANY");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                finish();
            }
        });

        mBridgeWebView.registerHandler("toMemeberAction", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                //进入到支付页面
                callback.onResult(data);
                //第一个参数是token，第二个是icompId
                CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
                if (model != null) {
                    // For example, token T and company 7 open openmember/T/7 under the web base
                    // url in RmTransparentWebAct; without a stored company only an error tip is
                    // shown.
                    toWebAct("openmember/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + model.getCompId());
                } else {
                    DialogUtils.showErroTip(mContext, "请设置公司信息");
                }
            }
        });

        mBridgeWebView.registerHandler("openMemeberAction", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                //微信支付
                callback.onResult(data);
                // data must be a String, or the cast throws; it is passed to toPay as the record
                // id for the order.
                toPay((String) data);
            }
        });
        mBridgeWebView.registerHandler("makeCall", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                //拨打电话
                callback.onResult(data);
                // The page supplies the phone number as a String, which RmManager dials.
                RmManager.getInstance().callPhone(mContext, (String) data);
            }
        });
        mBridgeWebView.registerHandler("makeVideoCall", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                String str = (String) data;
                if ((str != null) && (str.indexOf("##") > -1)) {
                    str.split("##");
                }
            }
        });
        //面试报告提交成功
        mBridgeWebView.registerHandler("resumeReportFinish", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                finishResumeAction();
            }
        });
        mBridgeWebView.registerHandler("showConfirmAlerAndFinish", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                //提示，确认后关闭页面
                showConfirmAler((String) data);
            }
        });
        //账号异常
        mBridgeWebView.registerHandler("make401", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                // Confirming dismisses the dialog and then logs out through LoginManager.
                SweetAlertDialog sweetDialog = new SweetAlertDialog(mContext, 9);
                sweetDialog.setTitleText("你的帐号在其他设备上登录。如果这不是你的操作。请尽快修改登录密码并登录。");
                sweetDialog.show();
                sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        //退出登录
                        LoginManager.getInstance().logoutAction(mContext);
                    }
                });
            }
        });
        //改变标题
        mBridgeWebView.registerHandler("changeTitle", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                // A null title is ignored; any other value must be a String, or the cast throws.
                if (data != null) {
                    tv_title.setText((String) data);
                }
            }
        });
        //显示面试视频按钮
        mBridgeWebView.registerHandler("showResumeVideoList", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                // Saves the id that toVideoList later sends as interviewerId.
                userId = (String) data;//用户id
                ll_video.setVisibility(View.VISIBLE);
            }
        });
        //隐藏面试视频按钮
        mBridgeWebView.registerHandler("hideResumeVideoList", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                callback.onResult(data);
                ll_video.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Three views share this listener: back, the right button (bound under the tv_login id)
        // and the video button.
        switch (v.getId()) {
            case R.id.ll_back://返回按钮,调用js方法
                // The protocol page closes at once, without asking the page.
                if (url.indexOf("app_register_protocol.html") > -1) {
                    finish();
                } else {
                    // The right button is hidden before the page answers, and it stays hidden if
                    // the page does not answer "Y".
                    tv_right.setVisibility(View.INVISIBLE);
                    //js实现点击了返回按钮：返回Y，那么close这个页面
                    mBridgeWebView.callHandler("backAction", null, new WVJBWebView.WVJBResponseCallback() {
                        @Override
                        public void onResult(Object data) {
                            if ("Y".equals(data)) {
                                finish();
                            }
                        }
                    });
                }
                break;
            case R.id.tv_login://右侧按钮：根据H5返回显示"完成"或者"编辑"
                // The branches are tested in this order, so the first matching substring decides.
                // In each edit branch the page's reply sets the label: "Y" gives 完成 and anything
                // else gives 编辑.
                if (url.indexOf("mgInterviewer") > -1) {//编辑面试官
                    mBridgeWebView.callHandler("editAction", null, new WVJBWebView.WVJBResponseCallback() {
                        @Override
                        public void onResult(Object data) {
                            //Y表示"完成",这个时候的按钮在js中显示完成
                            if ("Y".equals(data)) {
                                tv_right.setText("完成");
                            } else {
                                tv_right.setText("编辑");

                            }
                        }
                    });

                } else if (url.indexOf("manageruserlist") > -1) {//编辑普通用户
                    mBridgeWebView.callHandler("editAction", null, new WVJBWebView.WVJBResponseCallback() {
                        @Override
                        public void onResult(Object data) {
                            //Y表示"完成",这个时候的按钮在js中显示完成
                            if ("Y".equals(data)) {
                                tv_right.setText("完成");
                            } else {
                                tv_right.setText("编辑");

                            }
                        }
                    });
                } else if (url.indexOf("rdetail") > -1) {//编辑简历，查看详情
                    mBridgeWebView.callHandler("editResumeAction", null, new WVJBWebView.WVJBResponseCallback() {
                        @Override
                        public void onResult(Object data) {
                            //Y表示"完成",这个时候的按钮在js中显示完成
                            if ("Y".equals(data)) {
                                tv_right.setText("完成");
                            } else {
                                tv_right.setText("编辑");
                            }
                        }
                    });
                } else if (url.indexOf("/member") > -1) {//支付记录
                    // This local userId shadows the field set by showResumeVideoList and holds the
                    // logged-in user. For example, token T, user 5 and company 7 open
                    // paylist/T/5/7.
                    String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                    CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
                    if (model != null) {
                        toWebAct("paylist/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + userId + "/" + model.getCompId());
                    } else {
                        DialogUtils.showErroTip(this, "请设置公司信息");
                    }
                } else {
                    // Any other page is only told that the right button was pressed, and its reply
                    // is ignored.
                    mBridgeWebView.callHandler("finishAction", null, new WVJBWebView.WVJBResponseCallback() {
                        @Override
                        public void onResult(Object data) {

                        }
                    });

                }

                break;
            case R.id.ll_video://视频列表
                toVideoList();
                break;

        }
    }

    private void toVideoList() {
        // Passes fromRm "Y" and the interviewer id saved by showResumeVideoList, which is null if
        // that handler has not run.
        Intent intent = new Intent(mContext, VideoResumeListAct.class);
        intent.putExtra("fromRm", "Y");
        intent.putExtra("interviewerId", userId);
        startActivity(intent);

    }

    private void showConfirmAler(String info) {
        // Unlike finishResumeAction, this dismisses the dialog with its animation before finishing
        // the activity.
        SweetAlertDialog sweetDialog = new SweetAlertDialog(mContext, 9);
        sweetDialog.setTitleText(info);
        sweetDialog.show();
        sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                finish();
            }
        });
    }

    //提示面试报告提交成功，确认后关闭页面
    private void finishResumeAction() {
        // Confirming finishes the activity directly, without dismissing the dialog first.
        SweetAlertDialog sweetDialog = new SweetAlertDialog(this, 9);
        sweetDialog.setTitleText("面试报告提交成功");
        sweetDialog.show();
        sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                finish();
            }
        });
    }


    /**
     * 打开透明web页面
     *
     * @param toUrl
     */
    private void toWebAct(String toUrl) {
        Intent intent = new Intent(this, RmTransparentWebAct.class);
        // toUrl is a path relative to the base from SSLUtil.getWebUrl and is appended with no
        // separator added.
        intent.putExtra("url", SSLUtil.getWebUrl(this) + toUrl);
        startActivity(intent);
    }

    /**
     * 设置web的client
     */
    private WebViewClient getWebViewClient() {
        return new WebViewClient() {

            // A link of the app's own pages loads in place, where the page can call the bridge
            // handlers; a link to any other site opens outside the app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The prefix test compares the url with the bases from SSLUtil.getSSL and
                // getWebUrl. Returning true means the WebView never navigates on its own, and
                // below LOLLIPOP this variant only returns true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final String url = request.getUrl().toString();
                    if (url.startsWith(SSLUtil.getSSL(mContext)) || url.startsWith(SSLUtil.getWebUrl(mContext))) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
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

            /**
             * 证书错误时取消加载
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The string form of the callback applies the same prefix test and also always
                // returns true.
                if (url.startsWith(SSLUtil.getSSL(mContext)) || url.startsWith(SSLUtil.getWebUrl(mContext))) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        };
    }

    private void toPay(String rlogId) {
        // No order is made when WeChat is missing; only an error tip appears.
        if (!mApp.api.isWXAppInstalled()) {
            DialogUtils.showErroTip(mContext, "你还没安装微信");
        } else {
            sweetToastDialog = new SweetToastDialog(mContext);
            sweetToastDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sweetToastDialog.setTitleText("支付中...");
            // Back can cancel the progress dialog but a touch outside it cannot; cancelling does
            // not stop the order request.
            sweetToastDialog.setCancelable(true);
            sweetToastDialog.setCanceledOnTouchOutside(false);
            sweetToastDialog.show();
            // PayManager answers asynchronously for rlogId. On success the order goes to
            // sendPayReq; on failure 支付失败 is shown through the progress dialog.
            PayManager.getInstance().wxPay(mContext, "2", "0.01", rlogId, new ActionCallbackListener<WxPayOrderModel>() {
                @Override
                public void onSuccess(WxPayOrderModel wxPayOrderModel) {
                    sendPayReq(wxPayOrderModel);
                }

                @Override
                public void onFailure(String errorEvent, String message) {

                    NetUtils.showErrorTipStr(mContext, null, "支付失败", sweetToastDialog);
                }
            });

        }
    }

    private void sendPayReq(WxPayOrderModel wxPayOrderModel) {
        final PayReq req = new PayReq();
        // appId comes from resources and the remaining fields, apart from the fixed packageValue,
        // come from the returned order.
        req.appId = getString(R.string.wx_appid);
        req.partnerId = wxPayOrderModel.getPartnerid();
        req.prepayId = wxPayOrderModel.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayOrderModel.getNoncestr();
        req.timeStamp = wxPayOrderModel.getTimestamp();
        req.sign = wxPayOrderModel.getSign();
        // sendReq only hands the request to WeChat; the outcome comes back later through
        // PayReceiver, which then closes the progress dialog.
        mApp.api.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is read only for RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TO_AGORA://打开面试报告
                String needSendVideo = data.getStringExtra("result");
                Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                // The url joins the token, createId, resumeUserId, interviewProcid and the
                // returned result with slashes under the web base url; string concatenation writes
                // any null field as "null".
                intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "videoresumereport/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + createId + "/" + resumeUserId + "/" + interviewProcid + "/" + needSendVideo);
                startActivity(intent);
                break;

        }

    }

    /**
     * 拦截返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Works like the back button click, minus the protocol-page shortcut. Returning true
        // consumes the key, so the activity closes only when the page answers "Y"; any other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tv_right.setVisibility(View.INVISIBLE);
            mBridgeWebView.callHandler("backAction", null, new WVJBWebView.WVJBResponseCallback() {
                @Override
                public void onResult(Object data) {
                    if ("Y".equals(data)) {
                        finish();
                    }
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity pauses, and below it is resumed before the
        // activity resumes.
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
        // AgentWeb is destroyed first, then the disk cache is cleared on every close and the
        // receiver registered in onCreate is removed.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        AgentWebConfig.clearDiskCache(this);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(payReceiver);
    }


    /**
     * Bridge view created in createView; handlers registered on it run when the page calls them,
     * and callHandler reaches the page's handlers.
     */
    private WVJBWebView mBridgeWebView;

    /**
     * Registered only with LocalBroadcastManager, so only broadcasts sent inside this app reach
     * it.
     */
    protected class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Besides the filter, the action is compared with a literal, and intents with any
            // other action are ignored.
            if ("com.dordator.soxian.ACTION_FINISH_WX_PAY".equals(action)) {
                Log.i("MSG", "有新消息通知");
                // A missing errCode reads as -1 and counts as a failure; only 0 counts as paid.
                int errCode = intent.getIntExtra("errCode", -1);
                if (errCode == 0) {
                    if (sweetToastDialog != null) {
                        sweetToastDialog.dismiss();
                    }
                    SweetAlertDialog sweetDialog = new SweetAlertDialog(context, 9);
                    sweetDialog.setTitleText("完成支付");
                    sweetDialog.show();
                    sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            // After the user confirms, the page's reloadMem handler is called and
                            // its reply is ignored.
                            mBridgeWebView.callHandler("reloadMem", null, new WVJBWebView.WVJBResponseCallback() {
                                @Override
                                public void onResult(Object data) {

                                }
                            });
                        }
                    });

                } else {
                    // If toPay never created the progress dialog, a failed payment shows nothing.
                    if (sweetToastDialog != null) {
                        NetUtils.showErrorTipStr(mContext, null, "支付失败", sweetToastDialog);

                    }
                }
            }
        }
    }
}
