/*
 * Shows one page of the recruitment web site inside an AgentWeb container built on a WVJBWebView,
 * and links that page to native screens through named JavaScript bridge handlers. The start
 * address comes from the "url" intent extra. Substrings of that address pick the title, the
 * right-hand button's label and visibility, and what that button does. Page handlers toggle header
 * buttons, send local broadcasts, start WeChat payments, phone and video calls, or close the
 * activity; PayReceiver, registered in createView and removed in onDestroy, turns broadcasts from
 * other screens back into handler calls on the page. Most back actions ask the page's "backAction"
 * handler and close only when it answers "Y", and every new page opens as a fresh instance of this
 * activity.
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
import android.os.Handler;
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
import cn.pedant.SweetAlert.SweetToastDialog;

import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebViewClient;
import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.manager.LoginManager;
import com.dordator.soxian.common.manager.PayManager;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.model.job.AgoraResp;
import com.dordator.soxian.common.model.job.RandomRewardResp;
import com.dordator.soxian.common.model.login.LoginModel;
import com.dordator.soxian.common.model.pay.WxPayOrderModel;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.InputViewUitls;
import com.dordator.soxian.common.utils.NetUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.ui.agora.VideoChatViewActivity;
import com.dordator.soxian.ui.base.BaseActivity;
import com.dordator.soxian.ui.jobwanted.resume.createvideo.VideoResumeListAct;
import com.tencent.mm.opensdk.modelpay.PayReq;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class RmTransparentWebAct extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "RmTransparentWebAct";
    /**
     * Request code for the video chat screen; onActivityResult matches it to open the interview
     * report page once the call returns with RESULT_OK.
     */
    public final static int TO_AGORA = 20000;
    /**
     * Created and registered at the end of createView; onDestroy unregisters it only when it is
     * non-null.
     */
    private PayReceiver payReceiver;
    private Context mContext;
    /**
     * Wraps mBridgeWebView; onPause, onResume and onDestroy forward to its lifecycle, so it must
     * be built in onCreate before any of them run.
     */
    private AgentWeb mAgentWeb;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;//内容容器
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    @BindView(R.id.ll_back)
    LinearLayout ll_back; // 返回
    @BindView(R.id.tv_title)
    TextView tv_title; // 标题
    @BindView(R.id.tv_right)
    TextView tv_right; // 按钮
    @BindView(R.id.tv_right_1)
    TextView tv_right_1;
    /**
     * Read from the intent in onCreate and then tested with indexOf by createView, onClick and the
     * finishForInterview handler, so every later use expects a non-null value.
     */
    private String url = null;
    /**
     * Built here rather than by AgentWeb so handlers can be registered on it and callHandler can
     * send requests to the page.
     */
    private WVJBWebView mBridgeWebView;
    private View mViewNeedOffset;
    /**
     * Progress dialog of the membership payment, kept in a field because showFinishDialog shows
     * its failure tip only while this is non-null, i.e. after toPay has run.
     */
    private SweetToastDialog sweetToastDialog;
    /**
     * True from onCreate and onResume, false after onPause; showFinishDialog drops payment results
     * while it is false.
     */
    private boolean isVisiable;// 是否显示在前台
    /**
     * Last path segment of a "jdetail" address, used as the job id in the edit-job address.
     */
    private String positionId;
    /**
     * Selects what tv_right_1 opens: 1 add job, 2 add interviewer, 3 add HR. The hide handlers
     * leave it unchanged, and while it is still 0 a click does nothing.
     */
    private int rightType;
    /**
     * Id passed by the page through showResumeVideoList and forwarded as "interviewerId" to the
     * video resume list; null until that handler runs.
     */
    private String userId;
    /**
     * With resumeUserId and interviewProcid, a path segment of the video interview report address.
     */
    private String createId;
    /**
     * Also the user whose video call id is fetched and who gets the video notification.
     */
    private String resumeUserId;
    private String interviewProcid;
    /**
     * Only the exact value "Y" keeps the edit button hidden on interviewer, manager list and
     * resume detail pages.
     */
    private String cannotEdit;//不能编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rm_transparent_web);
        // 开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mContext = this;
        url = getIntent().getStringExtra("url");
        createId = getIntent().getStringExtra("createId");// 发起人id
        resumeUserId = getIntent().getStringExtra("resumeUserId");// 简历的createId
        interviewProcid = getIntent().getStringExtra("interviewProcid");// 面试id
        cannotEdit = getIntent().getStringExtra("cannotEdit");// 不能编辑
        Log.d(TAG, "======" + url);
        isVisiable = true;
        // Binding must come after setContentView so the annotated fields find their views in the
        // inflated layout.
        ButterKnife.bind(this, RmTransparentWebAct.this);
        createView();
    }

    @Override
    protected void setStatusBar() {
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this, mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(this, 0, mViewNeedOffset);
    }

    /**
     * Sets the header from the address, builds and loads the web view, registers every page
     * handler, then registers the broadcast receiver.
     */
    private void createView() {
        // These checks are separate ifs, not else-if, so an address holding several markers gets
        // the text of the last matching check; an address with both "rdetail" and "/member" ends
        // up labelled "支付记录".
        if (url.indexOf("app_privacy_policies") > -1) {
            tv_title.setText("隐私政策");
        }
        if (url.indexOf("app_register_protocol") > -1) {
            tv_title.setText("服务条款");
        }
        if (url.indexOf("mgInterviewer") > -1 || url.indexOf("manageruserlist") > -1 || url.indexOf("rdetail") > -1) {
            // 编辑面试官、编辑hr、编辑简历按照状态显示
            if (!"Y".equals(cannotEdit)) {
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("编辑");
            }

        }
        // Only the label is set here; visibility is left to the layout or to the page's
        // showRightBtn call.
        if (url.indexOf("jdetail") > -1) {// 职位详情
            tv_right.setText("编辑");
            if (url != null) {
                // Example: ".../jdetail/t/42" splits to a last element "42"; String.split drops
                // trailing empty strings, so ".../42/" also yields "42".
                String[] arr = url.split("/");
                if (arr != null && arr.length > 0) {
                    positionId = arr[arr.length - 1];
                }
            }

        }
        if (url.indexOf("managerdm") > -1) {// 编辑公司资料
            tv_right.setText("编辑");
        }
        if (url.indexOf("/member") > -1) { // 会员账号管理
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("支付记录");
        }
        tv_right.setOnClickListener(this);
        tv_right_1.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        ll_video.setOnClickListener(this);
        mBridgeWebView = new WVJBWebView(this);
        mBridgeWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 滚动到边缘样式(OVER_SCROLL_NEVER，禁用，OVER_SCROLL_ALWAYS，当内容能滚动时启用)
        mBridgeWebView.setHorizontalScrollBarEnabled(false);// 隐藏横向滚动条
        mBridgeWebView.setVerticalScrollBarEnabled(false);// 隐藏竖向滚动条
        // AgentWeb places the given view full size in ll_content, shows no progress bar, installs
        // the client from getWebViewClient and starts loading url.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(getWebViewClient())
                .setWebView(mBridgeWebView)// 设置 WebView
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)// 设置 WebView 安全策略
                .createAgentWeb()
                .ready()
                .go(url);
        // One-shot flag on the application object: the first instance that sees it clears the web
        // cache and resets it so later instances keep their cache.
        if (mApp.needClearWeb) {
            mApp.needClearWeb = false;
            mAgentWeb.clearWebCache();
        }
        // Each handler first echoes the incoming data to jsCallback so the page's call completes,
        // then does its native work.
        mBridgeWebView.registerHandler("showRightComfirmBtn", new WVJBWebView.WVJBHandler() {// 显示确定按钮
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                tv_right.setText("确定");
                tv_right.setVisibility(View.VISIBLE);
            }
        });
        mBridgeWebView.registerHandler("showRightBtn", new WVJBWebView.WVJBHandler() {// 显示右上角按钮
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                tv_right.setVisibility(View.VISIBLE);
            }
        });
        mBridgeWebView.registerHandler("hideRightBtn", new WVJBWebView.WVJBHandler() {// 隐藏右上角按钮
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                // INVISIBLE keeps the button's space in the header, unlike the GONE used for
                // tv_right_1.
                tv_right.setVisibility(View.INVISIBLE);
            }
        });
        mBridgeWebView.registerHandler("finishForAct", new WVJBWebView.WVJBHandler() {// 关闭页面
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                finish();
            }
        });
        mBridgeWebView.registerHandler("finishForAddJobAct", new WVJBWebView.WVJBHandler() {// 添加职位关闭页面
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                // PayReceiver listens for this action too, so every open instance of this activity
                // reloads its job list via reloadPositionList before this one closes.
                Intent intent = new Intent("RELOAD_POSITION");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                finish();
            }
        });
        mBridgeWebView.registerHandler("finishForEditJobAct", new WVJBWebView.WVJBHandler() {// 编辑职位关闭页面
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                Intent intent = new Intent("RELOAD_POSITION");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                finish();
            }
        });
        // Needs a stored company; opens the openmember page with the token and company id,
        // otherwise shows a tip.
        mBridgeWebView.registerHandler("toMemeberAction", new WVJBWebView.WVJBHandler() {// 去开通会员
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                CompanyModel compMpdel = CompanyDao.get(AppConfigDao.getDb());
                if (compMpdel != null) {
                    toWebAct("openmember/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + compMpdel.getCompId());
                } else {
                    DialogUtils.showErroTip(mContext, "请设置公司信息");
                }

            }
        });
        mBridgeWebView.registerHandler("openMemeberAction", new WVJBWebView.WVJBHandler() {// 开通会员
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                // The page's data is cast to String and used as the order model sent with the
                // payment request.
                toPay((String) data);
            }
        });
        mBridgeWebView.registerHandler("makeCall", new WVJBWebView.WVJBHandler() {// 拨打电话
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                RmManager.getInstance().callPhone(mContext, (String) data);

            }
        });
        mBridgeWebView.registerHandler("makeVideoCall", new WVJBWebView.WVJBHandler() {// 发起视频面试
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                String model = (String) data;// 视频简历页面的model
                // The call goes to resumeUserId from the intent, not to anything in the page's
                // data.
                toMakeVidewCall();

            }
        });
        mBridgeWebView.registerHandler("resumeReportFinish", new WVJBWebView.WVJBHandler() {// 面试报告提交完成
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                finishResumeAction();

            }
        });
        mBridgeWebView.registerHandler("make401", new WVJBWebView.WVJBHandler() {// 帐号在其他设备登录
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                // Confirming dismisses the dialog and hands logout to LoginManager; the page stays
                // open until then.
                SweetAlertDialog pDialog = new SweetAlertDialog(mContext, 9);
                pDialog.setTitleText("你的帐号在其他设备上登录。如果这不是你的操作。请尽快修改登录密码并登录。");
                pDialog.show();
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        LoginManager.getInstance().logoutAction(mContext);
                    }
                });
            }
        });
        mBridgeWebView.registerHandler("changePwFinishAndSave", new WVJBWebView.WVJBHandler() {// 修改密码
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                // Stores the page's string as the local password only when one was sent, but
                // closes the page in either case.
                if (data != null) {
                    LoginDao.updatePw(AppConfigDao.getDb(), (String) data);
                }
                finish();
            }
        });
        mBridgeWebView.registerHandler("changeTitle", new WVJBWebView.WVJBHandler() {// 修改标题
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                if (data != null) {
                    tv_title.setText((String) data);
                }
            }
        });
        mBridgeWebView.registerHandler("showResumeVideoList", new WVJBWebView.WVJBHandler() {// 显示视频简历入口
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                // Must run before a tap on ll_video, or toVideoList passes a null interviewer id.
                userId = (String) data;
                ll_video.setVisibility(View.VISIBLE);
            }
        });
        mBridgeWebView.registerHandler("hideResumeVideoList", new WVJBWebView.WVJBHandler() {// 隐藏视频简历入口
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                ll_video.setVisibility(View.GONE);
            }
        });
        mBridgeWebView.registerHandler("rejectResume", new WVJBWebView.WVJBHandler() {// 页面拒绝简历
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                // Listeners must read the extra under this exact key, spelled "reusmeId".
                Intent intent = new Intent("DEL_ITEM_AND_RELOAD");
                intent.putExtra("reusmeId", (String) data);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });
        // The three show handlers all swap tv_right for tv_right_1 and differ only in the
        // rightType value that onClick later reads.
        mBridgeWebView.registerHandler("showAddPositionBtn", new WVJBWebView.WVJBHandler() {// 发布职位按钮
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                tv_right_1.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.GONE);
                rightType = 1;
            }
        });
        mBridgeWebView.registerHandler("hideAddPositionBtn", new WVJBWebView.WVJBHandler() {// 发布职位隐藏按钮
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                tv_right.setVisibility(View.INVISIBLE);
                tv_right_1.setVisibility(View.GONE);
            }
        });
        mBridgeWebView.registerHandler("showAddInterviewBtn", new WVJBWebView.WVJBHandler() {// 添加面试官按钮
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                tv_right_1.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.GONE);
                rightType = 2;
            }
        });
        mBridgeWebView.registerHandler("hideAddInterviewBtn", new WVJBWebView.WVJBHandler() {// 添加面试官隐藏按钮
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                tv_right.setVisibility(View.INVISIBLE);
                tv_right_1.setVisibility(View.GONE);
            }
        });
        mBridgeWebView.registerHandler("showAddManagerBtn", new WVJBWebView.WVJBHandler() {// 添加是否HR面试官按钮
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                tv_right_1.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.GONE);
                rightType = 3;
            }
        });
        mBridgeWebView.registerHandler("hideAddManagerBtn", new WVJBWebView.WVJBHandler() {// 添加是hr面试官否隐藏按钮
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                tv_right.setVisibility(View.INVISIBLE);
                tv_right_1.setVisibility(View.GONE);
            }
        });
        mBridgeWebView.registerHandler("finishForInterview", new WVJBWebView.WVJBHandler() {// 添加面试官完成刷新列表
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                // Broadcast first so interviewer lists in other instances refresh; only on an
                // "editinterview" page does this one then ask backAction and close on "Y".
                Intent intent = new Intent("RELOAD_INTERVIEW_WEB");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                if (url.indexOf("editinterview") > -1) {
                    mBridgeWebView.callHandler("backAction", null, new WVJBWebView.WVJBResponseCallback() {
                        @Override
                        public void onResult(Object o) {
                            if ("Y".equals(o)) {
                                finish();
                            }
                        }
                    });
                }
            }
        });
        mBridgeWebView.registerHandler("finishForManager", new WVJBWebView.WVJBHandler() {// 是hr面试官完成刷新列表
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                // Unlike finishForInterview, this leaves the page open after the broadcast.
                Intent intent = new Intent("RELOAD_MANAGER_LIST");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });
        mBridgeWebView.registerHandler("showConfirmAlerAndFinish", new WVJBWebView.WVJBHandler() {// 显示弹窗并关闭页面
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                // Shows the page's text; confirming closes the activity.
                changePwAlert((String) data);
            }
        });
        mBridgeWebView.registerHandler("toChargeAction", new WVJBWebView.WVJBHandler() {// 充值
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                toCharge();
            }
        });
        mBridgeWebView.registerHandler("toCashAction", new WVJBWebView.WVJBHandler() {// 余额提现
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(data);
                // Only checks whether WeChat is installed and shows one of two tip messages; no
                // request is sent.
                if (mApp.api.isWXAppInstalled()) {
                    DialogUtils.showErroTip(mContext, "暂无法先上提现，请联系客服");
                } else {
                    DialogUtils.showErroTip(mContext, "你还没安装微信");
                }
            }
        });
        // The receiver hears actions this class itself sends, so the sending instance and any
        // others react alike.
        payReceiver = new PayReceiver();// 广播监听
        IntentFilter f = new IntentFilter();
        f.addAction("com.dordator.soxian.ACTION_FINISH_WX_PAY");
        f.addAction("CHANGE_COMPANY");
        f.addAction("TO_RESUME_REPORT");
        f.addAction("RELOAD_POSITION");
        f.addAction("RELOAD_MANAGER_LIST");
        f.addAction("RELOAD_INTERVIEW_WEB");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(payReceiver, f);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // The policy and terms pages close directly; every other page decides through
                // backAction.
                if (url.indexOf("app_privacy_policies") > -1 || url.indexOf("app_register_protocol") > -1) {// 隐私政策和服务条款
                    finish();
                } else {
                    // Hidden before the page answers; if the answer is not "Y" it stays hidden
                    // until a show handler runs again.
                    tv_right.setVisibility(View.INVISIBLE);
                    mBridgeWebView.callHandler("backAction", null, new WVJBWebView.WVJBResponseCallback() {
                        @Override
                        public void onResult(Object o) {
                            if ("Y".equals(o)) {
                                finish();
                            }
                        }
                    });
                }
                break;
            case R.id.ll_video:// 视频列表
                toVideoList();
                break;
            case R.id.tv_right:
                // Unlike createView, these branches are else-if, so the first matching marker
                // wins. The page answers "Y" when it has entered edit mode, which flips the label
                // to "完成", and any other answer restores "编辑".
                if (url.indexOf("mgInterviewer") > -1 || url.indexOf("managerdm") > -1) {// 编辑面试官和编辑企业资料
                    mBridgeWebView.callHandler("editAction", null, new WVJBWebView.WVJBResponseCallback() {
                        @Override
                        public void onResult(Object o) {
                            if ("Y".equals(o)) {
                                tv_right.setText("完成");
                            } else {
                                tv_right.setText("编辑");
                            }
                        }
                    });
                } else if (url.indexOf("manageruserlist") > -1) {// 面试官列表
                    mBridgeWebView.callHandler("editAction", null, new WVJBWebView.WVJBResponseCallback() {
                        @Override
                        public void onResult(Object o) {
                            if ("Y".equals(o)) {
                                tv_right.setText("完成");
                            } else {
                                tv_right.setText("编辑");
                            }
                        }
                    });
                } else if (url.indexOf("rdetail") > -1) {// 简历详情
                    mBridgeWebView.callHandler("editResumeAction", null, new WVJBWebView.WVJBResponseCallback() {
                        @Override
                        public void onResult(Object o) {
                            if ("Y".equals(o)) {
                                tv_right.setText("完成");
                            } else {
                                tv_right.setText("编辑");
                            }
                        }
                    });
                } else if (url.indexOf("jdetail") > -1) {// 职位详情
                    // Needs both a stored company and a positionId taken from the address; path is
                    // editjob/token/loginId/compId/positionId.
                    String loginId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                    CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
                    if (model != null && positionId != null) {
                        toWebAct("editjob/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + loginId + "/" + model.getCompId() + "/" + positionId);
                    } else {
                        DialogUtils.showErroTip(this, "请设置公司信息");
                    }

                } else if (url.indexOf("/member") > -1) {// 支付记录
                    // Path is paylist/token/loginId/compId, opened as a new instance.
                    String loginId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                    CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
                    if (model != null) {
                        toWebAct("paylist/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + loginId + "/" + model.getCompId());
                    } else {
                        DialogUtils.showErroTip(this, "请设置公司信息");
                    }
                } else {
                    // Any other page gets finishAction; its answer is ignored.
                    mBridgeWebView.callHandler("finishAction", null, new WVJBWebView.WVJBResponseCallback() {
                        @Override
                        public void onResult(Object o) {
                        }
                    });
                }
                break;
            case R.id.tv_right_1:// 添加
                if (rightType == 1) {// 添加职位
                    String loginId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                    CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
                    LoginModel loginModel = LoginDao.getLoginInfo(AppConfigDao.getDb());
                    if (model != null) {
                        Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                        // The last segment is "Y" when the logged-in user type is "2" and "N"
                        // otherwise, e.g. ".../addjob/t/u/c/N".
                        intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "addjob/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + loginId + "/" + model.getCompId() + "/" + ("2".equals(loginModel.getUserType()) ? "Y" : "N"));
                        startActivity(intent);
                    } else {
                        DialogUtils.showErroTip(mContext, "请设置公司信息");
                    }
                } else if (rightType == 2) {// 添加面试官
                    String loginId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                    CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
                    if (model != null) {
                        Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                        // This opens the "editinterview" page, where the finishForInterview
                        // handler also asks backAction before closing.
                        intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "editinterview/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + loginId + "/" + model.getCompId());
                        startActivity(intent);
                    } else {
                        DialogUtils.showErroTip(mContext, "请设置公司信息");
                    }
                } else if (rightType == 3) {// 添加HR面试官
                    String loginId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                    CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
                    if (model != null) {
                        Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                        // Opens the "managerdm" page, for which createView labels the right button
                        // "编辑".
                        intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "managerdm/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + loginId + "/" + model.getCompId());
                        startActivity(intent);
                    } else {
                        DialogUtils.showErroTip(mContext, "请设置公司信息");
                    }
                }
                break;
        }
    }

    /**
     * "fromRm" is "Y", and interviewerId is the id last sent by showResumeVideoList.
     */
    private void toVideoList() {
        Intent intent = new Intent(mContext, VideoResumeListAct.class);
        intent.putExtra("fromRm", "Y");
        intent.putExtra("interviewerId", userId);
        startActivity(intent);
    }

    /**
     * Confirming sends RELOAD_INTERVIEW, which this class's receiver does not listen for, then
     * closes the activity.
     */
    private void finishResumeAction() {// 提交面试报告之后
        SweetAlertDialog pDialog = new SweetAlertDialog(this, 9);
        pDialog.setTitleText("面试报告提交成功");
        pDialog.show();
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                Intent intent = new Intent("RELOAD_INTERVIEW");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                finish();
            }
        });
    }

    /**
     * Confirming opens the add-job page with the same address layout as rightType 1.
     */
    private void showNoPosAlert() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, 9);
        pDialog.setTitleText("设置公司信息，才可以发布职位哦");
        pDialog.show();
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                String loginId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
                LoginModel loginModel = LoginDao.getLoginInfo(AppConfigDao.getDb());
                Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "addjob/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + loginId + "/" + model.getCompId() + "/" + ("2".equals(loginModel.getUserType()) ? "Y" : "N"));
                startActivity(intent);
            }
        });

    }

    /**
     * Shows the page-supplied text; confirming closes the activity.
     */
    private void changePwAlert(String tip) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, 9);
        pDialog.setTitleText(tip);
        pDialog.show();
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                finish();
            }
        });

    }


    /**
     * Example: toWebAct("paylist/t/u/c") opens a new instance at SSLUtil.getWebUrl plus
     * "paylist/t/u/c".
     */
    private void toWebAct(String appendUrl) {
        Intent intent = new Intent(this, RmTransparentWebAct.class);
        intent.putExtra("url", SSLUtil.getWebUrl(this) + appendUrl);
        startActivity(intent);
    }

    /**
     * Apart from the two URL overrides and the SSL handler, every override only calls the
     * superclass.
     */
    private WebViewClient getWebViewClient() {
        return new WebViewClient() {
            // Only the app's own pages load here, where they can call the bridge handlers; a link
            // or redirect to any other site opens outside the app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both prefixes come from SSLUtil; returning true in both branches means the view
                // never loads a URL by itself, matching ones go through loadUrl.
                if (url.startsWith(SSLUtil.getSSL(mContext)) || url.startsWith(SSLUtil.getWebUrl(mContext))) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Request-based variant of the check above, taking the address from the request.
                String url = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    url = request.getUrl().toString();
                }
                if (url.startsWith(SSLUtil.getSSL(mContext)) || url.startsWith(SSLUtil.getWebUrl(mContext))) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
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

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the page load fail; no prompt is shown to the user.
                handler.cancel(); // 证书校验失败时拒绝加载
            }
        };
    }

    /**
     * Requires WeChat. An empty amount from the recharge dialog shows a tip, a non-empty one is
     * ordered, and failure does nothing.
     */
    private void toCharge() {
        if (!mApp.api.isWXAppInstalled()) {
            DialogUtils.showErroTip(mContext, "你还没安装微信");
        } else {
            InputViewUitls.showRechargeDialog(mContext, new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String amt) {// 充值
                    if (amt != null && amt.length() > 0) {
                        gChargeOrder(amt);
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
     * Pay type is "3" by default and "4" when MyApp's isJw flag is set; a returned order goes
     * straight to sendPayReq and failure does nothing.
     */
    private void gChargeOrder(String amt) {
        String payType = "3";// 支付类型
        if (MyApp.getInstance().isJw) {
            payType = "4";
        }
        PayManager.getInstance().gChargeOrder(mContext, payType, amt, new ActionCallbackListener<WxPayOrderModel>() {
            @Override
            public void onSuccess(WxPayOrderModel orderModel) {
                sendPayReq(orderModel);
            }

            @Override
            public void onFailure(String errorEvent, String message) {
            }
        });
    }

    /**
     * Requires WeChat. The progress dialog can be dismissed with back but not by a touch outside;
     * success dismisses it and sends the order, failure passes it to NetUtils with a "支付失败" tip.
     */
    private void toPay(String model) {
        if (!mApp.api.isWXAppInstalled()) {
            DialogUtils.showErroTip(mContext, "你还没安装微信");
        } else {
            sweetToastDialog = new SweetToastDialog(mContext);
            sweetToastDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sweetToastDialog.setTitleText("支付中...");
            sweetToastDialog.setCancelable(true);
            sweetToastDialog.setCanceledOnTouchOutside(false);
            sweetToastDialog.show();
            PayManager.getInstance().wxPay(mContext, "2", "0.01", model, new ActionCallbackListener<WxPayOrderModel>() {
                @Override
                public void onSuccess(WxPayOrderModel orderModel) {
                    if (sweetToastDialog != null) {
                        sweetToastDialog.dismiss();
                    }
                    sendPayReq(orderModel);
                }

                @Override
                public void onFailure(String errorEvent, String message) {
                    NetUtils.showErrorTipStr(mContext, null, "支付失败", sweetToastDialog);

                }
            });
        }
    }

    /**
     * Copies the order's fields into a WeChat PayReq, with the app id from resources and the fixed
     * package value that WeChat app payment uses, then sends it through the application's API
     * object. PayReceiver listens for ACTION_FINISH_WX_PAY with the result code.
     */
    private void sendPayReq(WxPayOrderModel orderModel) {
        PayReq req = new PayReq();
        req.appId = getString(R.string.wx_appid);
        req.partnerId = orderModel.getPartnerid();
        req.prepayId = orderModel.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = orderModel.getNoncestr();
        req.timeStamp = orderModel.getTimestamp();
        req.sign = orderModel.getSign();
        mApp.api.sendReq(req);
    }

    /**
     * Returns at once while MyApp's isVideoCall is set, which stops a second call from starting.
     * On success the null channel id and token become "", the chat screen opens for result with
     * TO_AGORA, and resumeUserId is notified; on failure only the dialog closes.
     */
    public void toMakeVidewCall() {
        if (MyApp.getInstance().isVideoCall) {
            return;
        }
        final SweetToastDialog loadingDialog = new SweetToastDialog(mContext);
        loadingDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText("获取中...");
        // Not cancelable, so the user waits until the id request calls back.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        RmManager.getInstance().getAgoraVideoId(mContext, resumeUserId, "1", new ActionCallbackListener<AgoraResp>() {
            @Override
            public void onSuccess(AgoraResp agoraResp) {
                loadingDialog.dismissWithAnimation();
                Intent intent = new Intent(mContext, VideoChatViewActivity.class);
                intent.putExtra("channelId", agoraResp.getContents().getChannelId() != null ? agoraResp.getContents().getChannelId() : "");
                intent.putExtra("token", agoraResp.getContents().getToken() != null ? agoraResp.getContents().getToken() : "");
                intent.putExtra("isAdmin", "Y");
                startActivityForResult(intent, TO_AGORA);
                pushVideoNotify(resumeUserId);


            }

            @Override
            public void onFailure(String errorEvent, String message) {
                loadingDialog.dismissWithAnimation();
            }
        });

    }

    /**
     * The notification's result is ignored in both callbacks.
     */
    public void pushVideoNotify(String userId) {
        JwManager.getInstance().pushVideoNotify(mContext, userId, new ActionCallbackListener<RandomRewardResp>() {
            @Override
            public void onSuccess(RandomRewardResp resp) {
            }

            @Override
            public void onFailure(String errorEvent, String message) {
            }
        });
    }

    /**
     * errCode 0 means success, whose dialog asks the page to reloadMem when confirmed; any other
     * code, including -1 for a missing extra, shows the failure tip, but only when toPay created
     * sweetToastDialog.
     */
    private void showFinishDialog(int code) {
        if (!isVisiable) {
            return;
        }
        if (code == 0) {// 支付成功
            SweetAlertDialog pDialog = new SweetAlertDialog(mContext, 9);
            pDialog.setTitleText("完成支付");
            pDialog.show();
            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    mBridgeWebView.callHandler("reloadMem", null, new WVJBWebView.WVJBResponseCallback() {
                        @Override
                        public void onResult(Object o) {

                        }
                    });
                }
            });
        } else {// 支付失败
            if (sweetToastDialog != null) {
                NetUtils.showErrorTipStr(mContext, null, "支付失败", sweetToastDialog);
            }
        }

    }

    /**
     * Results other than RESULT_OK are ignored for every request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 596) {
            // Closes only when the returned "result" extra equals "finish".
            if (data != null && data.getStringExtra("result").equals("finish")) {
                finish();
            }
        } else if (requestCode == TO_AGORA) {// 视频结束返回
            Intent intent = new Intent(mContext, RmTransparentWebAct.class);
            // Report path is token/createId/resumeUserId/interviewProcid followed by a literal
            // "{}" segment; PayReceiver builds the same address for TO_RESUME_REPORT.
            intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "videoresumereport/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + createId + "/" + resumeUserId + "/" + interviewProcid + "/{}");
            startActivity(intent);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tv_right.setVisibility(View.INVISIBLE);
            mBridgeWebView.callHandler("backAction", null, new WVJBWebView.WVJBResponseCallback() {
                @Override
                public void onResult(Object o) {
                    if ("Y".equals(o)) {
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
        // The web view is paused before the activity, and the flag drops only after both.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
        this.isVisiable = false;
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
        this.isVisiable = true;
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view, clears AgentWeb's disk cache, then removes the receiver so no
        // broadcast reaches a destroyed page.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        AgentWebConfig.clearDiskCache(this);
        if (payReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(payReceiver);
        }
    }

    /**
     * Inner class so it can reach the web view and the activity's fields; each action maps to one
     * page handler or one new screen.
     */
    protected class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if ("com.dordator.soxian.ACTION_FINISH_WX_PAY".equals(intent.getAction())) { // 支付结果
                // A missing errCode yields -1, which showFinishDialog treats as failure.
                final int code = intent.getIntExtra("errCode", -1);
                // The dialog is shown 500 ms later, and isVisiable is checked when the runnable
                // runs, not when the broadcast arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFinishDialog(code);
                    }
                }, 500);

            } else if ("CHANGE_COMPANY".equals(intent.getAction())) {// 切换公司
                // Asks the page to reload its jobs for the newly selected company, ignoring the
                // answer.
                mBridgeWebView.callHandler("reloadJobAction", null, new WVJBWebView.WVJBResponseCallback() {
                    @Override
                    public void onResult(Object o) {
                    }
                });
            } else if ("TO_RESUME_REPORT".equals(intent.getAction())) {// 视频面试结束
                Intent intentReport = new Intent(mContext, RmTransparentWebAct.class);
                intentReport.putExtra("url", SSLUtil.getWebUrl(mContext) + "videoresumereport/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + createId + "/" + resumeUserId + "/" + interviewProcid + "/{}");
                startActivity(intentReport);
            } else if ("RELOAD_POSITION".equals(intent.getAction())) {// 刷新职位列表
                mBridgeWebView.callHandler("reloadPositionList", null, new WVJBWebView.WVJBResponseCallback() {
                    @Override
                    public void onResult(Object o) {
                    }
                });
            } else if ("RELOAD_MANAGER_LIST".equals(intent.getAction())) {// 刷新hr面试官列表
                mBridgeWebView.callHandler("reloadManagerList", null, new WVJBWebView.WVJBResponseCallback() {
                    @Override
                    public void onResult(Object o) {
                    }
                });
            } else if ("RELOAD_INTERVIEW_WEB".equals(intent.getAction())) {// 刷新面试官列表
                mBridgeWebView.callHandler("reloadInterviewList", null, new WVJBWebView.WVJBResponseCallback() {
                    @Override
                    public void onResult(Object o) {
                    }
                });
            }
        }
    }

}
