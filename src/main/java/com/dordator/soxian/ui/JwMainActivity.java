package com.dordator.soxian.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetToastDialog;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.model.job.AgoraResp;
import com.dordator.soxian.common.model.job.HasNotReadResp;
import com.dordator.soxian.common.utils.PermissionUtils;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.service.DownloadAppService;
import com.dordator.soxian.ui.agora.VideoChatViewActivity;
import com.dordator.soxian.ui.base.BaseActivity;
import com.dordator.soxian.ui.jobwanted.me.JwMeFmt;
import com.dordator.soxian.ui.jobwanted.message.JwMessageFmt;
import com.dordator.soxian.ui.jobwanted.position.JwPositionFmt;
import com.dordator.soxian.ui.jobwanted.resume.JwResumeFmt;
import com.dordator.soxian.ui.recruitment.me.model.UpdateResp;

import java.util.Set;

//求职端主页面
public class JwMainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_position)
    LinearLayout ll_position;

    @BindView(R.id.iv_position)
    ImageView iv_position;

    @BindView(R.id.tv_position)
    TextView tv_position;

    @BindView(R.id.ll_message)
    LinearLayout ll_message;

    @BindView(R.id.iv_message)
    ImageView iv_message;

    @BindView(R.id.tv_message)
    TextView tv_message;

    @BindView(R.id.ll_resume)
    LinearLayout ll_resume;

    @BindView(R.id.iv_resume)
    ImageView iv_resume;

    @BindView(R.id.tv_resume)
    TextView tv_resume;

    @BindView(R.id.ll_me)
    LinearLayout ll_me;

    @BindView(R.id.iv_me)
    ImageView iv_me;

    @BindView(R.id.tv_me)
    TextView tv_me;
    @BindView(R.id.iv_new)
    ImageView iv_new;


    private static final String TAG = "JwMainActivity";

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    private Context mContext = this;
    private TabOnClickListener tabOnClickListener;

    //岗位
    private JwPositionFmt positionFmt;
    //消息
    private JwMessageFmt messageFmt;
    //简历
    private JwResumeFmt resumeFmt;
    //我的
    private JwMeFmt meFmt;

    //当前显示的帧布局
    private int currentFrame = 0;

    private String tovideo;
    private String apkVersion;
    private ProgressDialog pd;
    private MyReceiver myReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jw_main);

        MyApp.getInstance().isAlive = true;
        tovideo = getIntent().getStringExtra("tovideo");
        MyApp.getInstance().isJw = true;

        Log.e("******", "启动main");

        ButterKnife.bind(this, this);

        initView();
    }

    private void initView() {

        fragmentManager = getSupportFragmentManager();
        tabOnClickListener = new TabOnClickListener();
        ll_position.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        ll_resume.setOnClickListener(this);
        ll_me.setOnClickListener(this);

        // After a recreation the fragment manager brings the tabs' fragments back; they are found
        // again by their tags, so showFragment shows or hides them instead of adding new ones.
        positionFmt = (JwPositionFmt) fragmentManager.findFragmentByTag("position");
        messageFmt = (JwMessageFmt) fragmentManager.findFragmentByTag("message");
        resumeFmt = (JwResumeFmt) fragmentManager.findFragmentByTag("resume");
        meFmt = (JwMeFmt) fragmentManager.findFragmentByTag("me");

        myReceiver = new MyReceiver();//创建广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("MESSAGE_MARK");//绑定的动作
        filter.addAction("VISIT_MARK");//绑定的动作
        filter.addAction("HIDE_MARK");//绑定的动作
        filter.addAction("HASNOTREAD");//绑定的动作
        filter.addAction("VIDEO_BE_CALL");//绑定的动作
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver, filter);

        showFragment();

        //设置tag alias别名
        setPush();

        if ("Y".equals(tovideo)) {
            tovideo = null;
            //检测是否正在通话
            toMakeVidewCall();
        } else {
            updateApp();
            checkH5Version();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "通知33");
        if (intent != null) {
            if ("Y".equals(intent.getStringExtra("tovideo"))) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toMakeVidewCall();
                    }
                }, 1000);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_position:
                //岗位
                currentFrame = 0;
                showFragment();
                break;
            case R.id.ll_message:
                //消息
                currentFrame = 1;
                showFragment();
                break;
            case R.id.ll_resume:
                //简历
                currentFrame = 2;
                showFragment();
                break;
            case R.id.ll_me:
                //我的
                currentFrame = 3;
                showFragment();
                break;
        }
    }


    // 底部标签点击事件
    class TabOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_position:
                    //岗位
                    currentFrame = 0;
                    showFragment();
                    break;
                case R.id.ll_message:
                    //消息
                    currentFrame = 1;
                    showFragment();
                    break;
                case R.id.ll_resume:
                    //简历
                    currentFrame = 2;
                    showFragment();
                    break;
                case R.id.ll_me:
                    //我的
                    currentFrame = 3;
                    showFragment();
                    break;
            }
        }
    }

    public void showFragment() {
        transaction = fragmentManager.beginTransaction();
        hideFragment();
        switch (currentFrame) {
            case 0:
                setTabState();
                //岗位
                if (positionFmt == null) {
                    positionFmt = new JwPositionFmt();
                    Bundle bundle = new Bundle();
                    positionFmt.setArguments(bundle);
                    transaction.add(R.id.ll_main_content, positionFmt, "position");
                } else {
                    transaction.show(positionFmt);
                }

                break;
            case 3:
                setTabState();
                //我的
                if (meFmt == null) {
                    meFmt = new JwMeFmt();
                    transaction.add(R.id.ll_main_content, meFmt, "me");
                } else {
                    transaction.show(meFmt);
                    meFmt.getUserInfo();
                }
                break;
            case 1:
                setTabState();
                //消息
                if (messageFmt == null) {
                    messageFmt = new JwMessageFmt();
                    Bundle bundle = new Bundle();
                    messageFmt.setArguments(bundle);
                    transaction.add(R.id.ll_main_content, messageFmt, "message");
                } else {
                    transaction.show(messageFmt);
                }

                break;
            case 2:
                setTabState();
                //简历
                if (resumeFmt == null) {
                    resumeFmt = new JwResumeFmt();
                    Bundle bundle = new Bundle();
                    resumeFmt.setArguments(bundle);
                    transaction.add(R.id.ll_main_content, resumeFmt, "resume");
                } else {
                    transaction.show(resumeFmt);
                }

                break;
        }
        transaction.commitAllowingStateLoss();
    }

    //隐藏fragment
    private void hideFragment() {
        if (positionFmt != null && currentFrame != 0) {
            transaction.hide(positionFmt);
        }

        if (messageFmt != null && currentFrame != 1) {
            transaction.hide(messageFmt);
        }

        if (resumeFmt != null && currentFrame != 2) {
            transaction.hide(resumeFmt);
        }

        if (meFmt != null && currentFrame != 3) {
            transaction.hide(meFmt);
        }
    }

    /**
     * 改变标签的状态 图片
     */
    private void setTabState() {
        iv_position.setImageResource(R.mipmap.tab_icon_zhiwe_off);
        tv_position.setTextColor(getResources().getColor(R.color.color_959595));
        iv_message.setImageResource(R.mipmap.tab_icon_xinxi_off);
        tv_message.setTextColor(getResources().getColor(R.color.color_959595));
        iv_resume.setImageResource(R.mipmap.tab_icon_jianli_off);
        tv_resume.setTextColor(getResources().getColor(R.color.color_959595));
        iv_me.setImageResource(R.mipmap.tab_icon_wode_off);
        tv_me.setTextColor(getResources().getColor(R.color.color_959595));

        switch (currentFrame) {
            case 0:
                iv_position.setImageResource(R.mipmap.tab_icon_zhiwe_on);
                tv_position.setTextColor(getResources().getColor(R.color.color_ff4c14));
                break;
            case 1:
                iv_message.setImageResource(R.mipmap.tab_icon_xinxi_on);
                tv_message.setTextColor(getResources().getColor(R.color.color_ff4c14));
                break;
            case 2:
                iv_resume.setImageResource(R.mipmap.tab_icon_jianli_on);
                tv_resume.setTextColor(getResources().getColor(R.color.color_ff4c14));
                break;
            case 3:
                iv_me.setImageResource(R.mipmap.tab_icon_wode_on);
                tv_me.setTextColor(getResources().getColor(R.color.color_ff4c14));
                break;
        }

    }


    private void hasNotRead() {
        JwManager.getInstance().hasNotRead(mContext, new ActionCallbackListener<HasNotReadResp>() {
            @Override
            public void onSuccess(HasNotReadResp data) {

                if ("Y".equals(data.getContents().getHasNotRead())) {
                    iv_new.setVisibility(View.VISIBLE);
                    mApp.hasNotRead = ("Y");
                } else {
                    iv_new.setVisibility(View.INVISIBLE);
                    mApp.hasNotRead = ("N");
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {

            }
        });
    }


    public void toMakeVidewCall() {
        Log.e(TAG, "通知3");
        Log.e(TAG, "通知3=" + MyApp.getInstance().isVideoCall);
        Log.e(TAG, "通知3==" + MyApp.getInstance().isActive);
        if (!MyApp.getInstance().isVideoCall && MyApp.getInstance().isActive) {
            Log.e(TAG, "通知4");
            final SweetToastDialog sd = new SweetToastDialog(mContext);
            sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sd.setTitleText("获取中...");
            sd.setCancelable(false);
            sd.setCanceledOnTouchOutside(false);
            sd.show();


            final String cardNo = LoginDao.getLoginUserId(AppConfigDao.getDb());
            RmManager.getInstance().getAgoraVideoId(mContext, cardNo, "2", new ActionCallbackListener<AgoraResp>() {
                @Override
                public void onSuccess(AgoraResp data) {
                    sd.dismissWithAnimation();
                    if (data.getContents() != null) {
                        if (!StringUtils.isEmpty(data.getContents().getChannelId())) {
                            //跳转Agora
                            Intent intent = new Intent(mContext, VideoChatViewActivity.class);
                            intent.putExtra("channelId", data.getContents().getChannelId() != null ?
                                    data.getContents().getChannelId() : "");
                            intent.putExtra("token", data.getContents().getToken() != null ?
                                    data.getContents().getToken() : "");
                            mContext.startActivity(intent);
                        }
                    }
                    Log.e("******", "通知5");
                }

                @Override
                public void onFailure(String errorCode, String message) {
                    sd.dismissWithAnimation();
                    Log.e("******", "通知6");
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Log.e("******", "启动onPostResume");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private boolean isExit = false;

    private void onExit() {
        if (!isExit) {
            isExit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 5000);
        } else {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            System.exit(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasNotRead();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
    }

    private void updateApp() {
        String appVersion = StringUtils.getVersion(mContext);
        JwManager.getInstance().updateApp(mContext, appVersion, "android", new ActionCallbackListener<UpdateResp>() {
            @Override
            public void onSuccess(UpdateResp data) {
                if (data.getResult() != null) {
                    if (data.getResult().getCode() == 200) {
                        if (!StringUtils.isEmpty(data.getMessage())) {
                            showUpdateVersionDialog(mContext, data.getResult().getVer(), data.getResult().getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {

            }
        });
    }

    private AlertDialog updateVersionDialog;

    public void showUpdateVersionDialog(final Context mContext, final String ver, String message) {
        if (null == mContext) {
            return;
        }
        if (updateVersionDialog == null) {
            updateVersionDialog = new AlertDialog.Builder(mContext).create();
        }
        try {
            updateVersionDialog.show();
        } catch (IllegalStateException e) {
            return;
        }
        updateVersionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));//设置透明背景
        updateVersionDialog.getWindow().setContentView(R.layout.dialog_confirm);//一定要在show()之后执行
        updateVersionDialog.setCanceledOnTouchOutside(false);

        updateVersionDialog.setCancelable(false);

        TextView tv_content = updateVersionDialog.findViewById(R.id.tv_content);
        tv_content.setText("" + message);
        TextView tv_cancel = updateVersionDialog.getWindow().findViewById(R.id.tv_cancel);
        TextView tv_sure = updateVersionDialog.getWindow().findViewById(R.id.tv_sure);
        tv_sure.setText(getString(R.string.lb_update_now));

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVersionDialog.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVersionDialog.dismiss();
                apkVersion = ver;

                if (!PermissionUtils.checkReadPermissions(mContext)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        requestPermissions(permissions, 0x02);
                    } else {
                        toPermissionSettingDialog(mContext, getString(R.string.lb_permission_read_external_storage));
                    }
                    return;
                }
                //下载apk
                loadApk(apkVersion);
            }
        });
    }

    private void loadApk(String apkVersion) {
        pd = new ProgressDialog(mContext);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage(getResources().getString(R.string.lb_down_new_apk_ing));
        pd.setProgressNumberFormat("%dKB / %dKB");
        pd.show();
        DownloadAppService da = new DownloadAppService(apkVersion, mContext, pd);
        da.execute();
    }

    /**
     * Answer to the update dialog's storage request (code 2): once it is granted, the version
     * the user chose is downloaded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2 && PermissionUtils.checkReadPermissions(mContext)) {
            loadApk(apkVersion);
        }
    }

    private AlertDialog toSettingDialog;

    public void toPermissionSettingDialog(
            final Context mContext, String message) {
        if (null == mContext) {
            return;
        }
        if (toSettingDialog == null) {
            toSettingDialog = new AlertDialog.Builder(mContext).create();
        }
        toSettingDialog.show();
        toSettingDialog.getWindow().setContentView(R.layout.dialog_pull_ts_data_confirm);
        toSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));//设置透明背景
        TextView tv_content = toSettingDialog.findViewById(R.id.tv_content);
        tv_content.setText(message);
        TextView tv_sure = toSettingDialog.getWindow().findViewById(R.id.tv_sure);
        tv_sure.setText(mContext.getString(R.string.lb_ts_pull_adialog_ok));
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSettingDialog.dismiss();
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    startActivity(localIntent);
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                    startActivity(localIntent);
                }
            }
        });
    }

    protected class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("MESSAGE_MARK".equals(intent.getAction())) {
                iv_new.setVisibility(View.VISIBLE);
            } else if ("VISIT_MARK".equals(intent.getAction())) {
                iv_new.setVisibility(View.VISIBLE);
            } else if ("HIDE_MARK".equals(intent.getAction())) {
                iv_new.setVisibility(View.INVISIBLE);
            } else if ("HASNOTREAD".equals(intent.getAction())) {
                hasNotRead();
            } else if ("VIDEO_BE_CALL".equals(intent.getAction())) {
                Log.e(TAG, "通知1");
                if (!MyApp.getInstance().isVideoCall) {
                    Log.e(TAG, "通知2");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toMakeVidewCall();
                        }
                    }, 1000);
                }
            }
        }

    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    break;
                case 6002:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                String cardNo = LoginDao.getLoginUserId(AppConfigDao.getDb());
                                JPushInterface.setAliasAndTags(mContext, cardNo, null, mAliasCallback);
                                JPushInterface.resumePush(MyApp.getContext());
                            }
                        }
                    }, 1000 * 5);

                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
        }
    };

}
