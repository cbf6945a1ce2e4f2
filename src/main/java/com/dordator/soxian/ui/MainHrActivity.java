/*
 * Hosts a bottom bar of four tabs, each showing one fragment in R.id.ll_main_content, and at
 * start-up asks the server whether an app update exists. A tab click sets currentFrame (0 home, 1
 * interview, 2 position, 3 me) and calls showFragment, which opens one transaction, hides every
 * other created fragment, adds or shows the chosen one and recolours the bar through setTabState.
 * An update runs from updateApp through showUpdateVersionDialog and a storage-permission check to
 * loadApk, with apkVersion carrying the chosen version across the permission request. onResume
 * refreshes the badge on the me tab, and leaving needs two back presses within five seconds.
 */
package com.dordator.soxian.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.utils.PermissionUtils;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.service.DownloadAppService;
import com.dordator.soxian.ui.base.BaseActivity;
import com.dordator.soxian.ui.recruitment.home.HomeFmt;
import com.dordator.soxian.ui.recruitment.interview.InterviewFmt;
import com.dordator.soxian.ui.recruitment.me.MeHrFmt;
import com.dordator.soxian.ui.recruitment.me.model.HastodoResp;
import com.dordator.soxian.ui.recruitment.me.model.UpdateResp;
import com.dordator.soxian.ui.recruitment.position.PositionFmt;
import com.dordator.soxian.ui.recruitment.reusme.ResumeFmt;

import java.util.Set;

public class MainHrActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainHrActivity";
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.ll_interview)
    LinearLayout ll_interview;
    @BindView(R.id.iv_interview)
    ImageView iv_interview;
    @BindView(R.id.tv_interview)
    TextView tv_interview;
    @BindView(R.id.ll_position)
    LinearLayout ll_position;
    @BindView(R.id.iv_position)
    ImageView iv_position;
    @BindView(R.id.tv_position)
    TextView tv_position;

    @BindView(R.id.ll_me)
    LinearLayout ll_me;
    @BindView(R.id.iv_me)
    ImageView iv_me;
    @BindView(R.id.tv_me)
    TextView tv_me;

    @BindView(R.id.iv_mine_new)
    ImageView iv_mine_new;

    /**
     * The activity itself, captured when the instance is built; every dialog, request and download
     * started here uses it as its context.
     */
    private Context mContext = MainHrActivity.this;
    private FragmentManager fragmentManager;
    /**
     * Opened anew by each showFragment call and read by hideFragment, which therefore must only be
     * called after beginTransaction in showFragment.
     */
    private FragmentTransaction transaction;
    private TabOnClickListener tabOnClickListener;
    /**
     * Index of the selected tab, 0 home, 1 interview, 2 position, 3 me, read by both showFragment
     * and setTabState; it starts at 0, so home is shown first.
     */
    private int currentFrame = 0;
    private HomeFmt homeFmt;
    private PositionFmt positionFmt;
    private ResumeFmt resumeFmt;
    private InterviewFmt interviewFmt;
    /**
     * Held as a plain Fragment because newMeFmt, which creates it, is declared to return Fragment.
     */
    private Fragment meFmt;

    /**
     * Built once on first use and reused for later update prompts.
     */
    private AlertDialog updateVersionDialog;

    /**
     * Version picked in the update dialog; kept in a field because the download may only start
     * later, in onRequestPermissionsResult.
     */
    private String apkVersion;
    private ProgressDialog pd;
    private AlertDialog toSettingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_main);
        // Must follow setContentView so the generated MainHrActivity_ViewBinding finds the bound
        // ids in the inflated layout; initView below reads those fields.
        ButterKnife.bind(this, MainHrActivity.this);
        //设置不是钧维的业务角色
        MyApp.getInstance().isJw = false;
        initView();
        setPush();
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        tabOnClickListener = new TabOnClickListener();
        ll_home.setOnClickListener(MainHrActivity.this);
        ll_interview.setOnClickListener(MainHrActivity.this);
        ll_position.setOnClickListener(MainHrActivity.this);
        ll_me.setOnClickListener(MainHrActivity.this);

        // After a recreation the fragment manager brings the tabs' fragments back; they are found
        // again by their tags, so showFragment shows or hides them instead of adding new ones.
        homeFmt = (HomeFmt) fragmentManager.findFragmentByTag("home");
        interviewFmt = (InterviewFmt) fragmentManager.findFragmentByTag("interview");
        positionFmt = (PositionFmt) fragmentManager.findFragmentByTag("position");
        meFmt = fragmentManager.findFragmentByTag("me");

        // currentFrame is still 0 here, so the home tab is selected; if homeFmt was restored it is
        // shown rather than added a second time.
        showFragment();
        updateApp();
        checkH5Version();
    }

    @Override
    public void onClick(View view) {
        // Each tab id sets the index that showFragment and setTabState read; clicking the tab that
        // is already selected just repeats the same show.
        switch (view.getId()) {
            case R.id.ll_home://首页
                currentFrame = 0;
                showFragment();
                break;
            case R.id.ll_position://职位
                currentFrame = 2;
                showFragment();
                break;
            case R.id.ll_interview://面试
                currentFrame = 1;
                showFragment();
                break;
            case R.id.ll_me://我的
                currentFrame = 3;
                showFragment();
                break;
        }
    }

    /**
     * Builds one transaction per call: hideFragment hides the other created fragments, then the
     * selected fragment is added under its tag the first time, which lets initView find it after a
     * recreation, or shown on later calls. For example, home then position adds home, then hides
     * home and adds position; going back to home hides position and shows home.
     */
    public void showFragment() {
        transaction = fragmentManager.beginTransaction();
        hideFragment();
        // An index outside 0 to 3 would hide every created fragment, show none and leave the tab
        // colours as they were.
        switch (currentFrame) {
            case 0:
                setTabState();
                if (homeFmt == null) {
                    homeFmt = new HomeFmt();
                    // Each new fragment gets an empty arguments Bundle, so its getArguments
                    // returns a Bundle rather than null.
                    Bundle bundle1 = new Bundle();
                    homeFmt.setArguments(bundle1);
                    transaction.add(R.id.ll_main_content, homeFmt, "home");
                } else {
                    transaction.show(homeFmt);
                }
                break;
            case 1:
                setTabState();
                if (interviewFmt == null) {
                    interviewFmt = new InterviewFmt();
                    Bundle bundle2 = new Bundle();
                    interviewFmt.setArguments(bundle2);
                    transaction.add(R.id.ll_main_content, interviewFmt, "interview");
                } else {
                    transaction.show(interviewFmt);
                }
                break;
            case 2:
                setTabState();
                if (positionFmt == null) {
                    positionFmt = new PositionFmt();
                    Bundle bundle3 = new Bundle();
                    positionFmt.setArguments(bundle3);
                    transaction.add(R.id.ll_main_content, positionFmt, "position");
                } else {
                    transaction.show(positionFmt);
                }
                break;
            case 3:
                setTabState();
                if (meFmt == null) {
                    // newMeFmt picks the fragment class; the tag "me" is the one initView looks
                    // for.
                    meFmt = newMeFmt();
                    transaction.add(R.id.ll_main_content, meFmt, "me");
                } else {
                    transaction.show(meFmt);
                }
                break;
        }
        // commitAllowingStateLoss also commits after the activity state was saved instead of
        // throwing, but such a change may not be restored with that state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The "me" tab; MainInterViewActivity puts its own there.
     */
    protected Fragment newMeFmt() {
        return new MeHrFmt();
    }

    /**
     * Hides each fragment that exists and is not the one for currentFrame; fragments never created
     * are skipped, and the selected one is left for showFragment.
     */
    private void hideFragment() {
        if (homeFmt != null && currentFrame != 0) {
            transaction.hide(homeFmt);
        }

        if (interviewFmt != null && currentFrame != 1) {
            transaction.hide(interviewFmt);
        }

        if (positionFmt != null && currentFrame != 2) {
            transaction.hide(positionFmt);
        }

        if (meFmt != null && currentFrame != 3) {
            transaction.hide(meFmt);
        }

    }

    /**
     * Resets all four icons and labels to their idle image and R.color.color_959595, then gives
     * only the tab for currentFrame its _a image and R.color.color_064bc0, so one tab is
     * highlighted for indices 0 to 3.
     */
    private void setTabState() {
        iv_home.setImageResource(R.mipmap.tab_home);
        tv_home.setTextColor(getResources().getColor(R.color.color_959595));
        iv_interview.setImageResource(R.mipmap.tab_interview);
        tv_interview.setTextColor(getResources().getColor(R.color.color_959595));
        iv_position.setImageResource(R.mipmap.tab_position);
        tv_position.setTextColor(getResources().getColor(R.color.color_959595));
        iv_me.setImageResource(R.mipmap.tab_me);
        tv_me.setTextColor(getResources().getColor(R.color.color_959595));
        switch (currentFrame) {
            case 0:
                iv_home.setImageResource(R.mipmap.tab_home_a);
                tv_home.setTextColor(getResources().getColor(R.color.color_064bc0));
                break;
            case 2:
                iv_position.setImageResource(R.mipmap.tab_position_a);
                tv_position.setTextColor(getResources().getColor(R.color.color_064bc0));
                break;
            case 1:
                iv_interview.setImageResource(R.mipmap.tab_interview_a);
                tv_interview.setTextColor(getResources().getColor(R.color.color_064bc0));
                break;
            case 3:
                iv_me.setImageResource(R.mipmap.tab_me_a);
                tv_me.setTextColor(getResources().getColor(R.color.color_064bc0));
                break;
        }
    }

    class TabOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_home://首页
                    currentFrame = 0;
                    showFragment();
                    break;
                case R.id.ll_interview://面试
                    currentFrame = 1;
                    showFragment();
                case R.id.ll_position://职位
                    currentFrame = 2;
                    showFragment();
                    break;

                case R.id.ll_me://我的
                    currentFrame = 3;
                    showFragment();
                    break;
            }
        }
    }


    /**
     * Set for five seconds after a first back press; a second press while it is set leaves the
     * app.
     */
    private boolean isExit = false;

    /**
     * Every back key press is passed to onExit and reported as handled; other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A first press only sets isExit and schedules its reset after 5000 ms. A press while it is
     * set opens the home screen and then ends the process with System.exit(0). For example,
     * presses at 0 s and 3 s exit; presses at 0 s and 6 s only arm it twice.
     */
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
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the me tab's badge is checked again whenever the activity comes
        // back to the front.
        hasTodoQuestJob();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * With no stored company nothing is asked and the badge keeps its state. Otherwise the
     * server's hasTodo flag shows iv_mine_new or makes it INVISIBLE, which keeps its space in the
     * layout; a failure leaves it unchanged.
     */
    private void hasTodoQuestJob() {
        CompanyModel companyModel = CompanyDao.get(AppConfigDao.getDb());
        if (companyModel == null) {
            return;
        }
        JwManager.getInstance().hasTodoQuestJob(mContext, companyModel.getCompId(), new ActionCallbackListener<HastodoResp>() {
            @Override
            public void onSuccess(HastodoResp data) {
                if (data.getContents().isHasTodo()) {
                    iv_mine_new.setVisibility(View.VISIBLE);
                } else {
                    iv_mine_new.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {

            }
        });
    }


    /**
     * Sends the installed version name and the platform "android". A dialog is shown only when the
     * result exists with code 200 and the response's own message is not empty; the dialog then
     * shows the result's version and message.
     */
    private void updateApp() {
        String version = StringUtils.getVersion(mContext);
        JwManager.getInstance().updateApp(mContext, version, "android", new ActionCallbackListener<UpdateResp>() {
            @Override
            public void onSuccess(UpdateResp data) {
                if (data.getResult() != null && data.getResult().getCode() == 200) {
                    if (StringUtils.isEmpty(data.getMessage())) {
                        return;
                    }
                    showUpdateVersionDialog(mContext, data.getResult().getVer(), data.getResult().getMessage());
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {

            }
        });
    }

    /**
     * Returns at once for a null context. The single dialog is shown first and only then given the
     * dialog_confirm layout on its window, replacing the content show() set up; the views are
     * looked up from that layout afterwards. If show() throws IllegalStateException, nothing else
     * is set up.
     */
    public void showUpdateVersionDialog(final Context mContext, final String ver, String message) {
        if (mContext == null) {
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

        updateVersionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        updateVersionDialog.getWindow().setContentView(R.layout.dialog_confirm);
        // Neither a touch outside nor back closes it; the user has to pick a button.
        updateVersionDialog.setCanceledOnTouchOutside(false);
        updateVersionDialog.setCancelable(false);
        TextView tv_content = updateVersionDialog.findViewById(R.id.tv_content);
        // Appending "" turns a null message into the text "null" instead of passing null.
        tv_content.setText(message + "");
        TextView tv_cancel = updateVersionDialog.getWindow().findViewById(R.id.tv_cancel);
        TextView tv_sure = updateVersionDialog.getWindow().findViewById(R.id.tv_sure);
        tv_sure.setText(getString(R.string.lb_update_now));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateVersionDialog.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateVersionDialog.dismiss();
                apkVersion = ver;
                // The download needs storage access. Without it, a request is made and this click
                // ends without downloading; onRequestPermissionsResult starts it once granted.
                if (!PermissionUtils.checkReadPermissions(mContext)) {

                    // From API 23 the runtime prompt asks for both storage permissions with
                    // request code 2, which onRequestPermissionsResult matches; earlier releases
                    // have no runtime prompt, so the user is pointed to the app's settings page
                    // instead.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        String[] p = {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                        };
                        requestPermissions(p, 2);
                    } else {
                        toPermissionSettingDialog(mContext, getString(R.string.lb_permission_read_external_storage));
                    }

                    return;
                }
                loadApk(apkVersion);

            }
        });
    }


    /**
     * Returns at once for a null context. Like the update dialog, it is built once, shown, then
     * given its layout on the window; its button closes it and opens this app's page in the system
     * settings.
     */
    public void toPermissionSettingDialog(final Context mContext, String message) {
        if (mContext == null) {
            return;
        }

        if (toSettingDialog == null) {
            toSettingDialog = new AlertDialog.Builder(mContext).create();
        }
        toSettingDialog.show();
        toSettingDialog.getWindow().setContentView(R.layout.dialog_pull_ts_data_confirm);
        toSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tv_content = toSettingDialog.findViewById(R.id.tv_content);
        tv_content.setText(message);
        TextView tv_sure = toSettingDialog.getWindow().findViewById(R.id.tv_sure);
        tv_sure.setText(mContext.getString(R.string.lb_ts_pull_adialog_ok));
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSettingDialog.dismiss();

                // Open details page of app in the system settings
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The two branches cover every SDK level: 9 and above use the application details
                // action with a package: URI, and 8 and below open the settings app's
                // InstalledAppDetails screen with the package name as an extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    startActivity(intent);
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings",
                            "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName",
                            mContext.getPackageName());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Shows a horizontal progress dialog that neither back nor an outside touch can close, then
     * hands it, the chosen version and the context to DownloadAppService, started with an empty
     * argument array.
     */
    private void loadApk(String version_desc) {
        pd = new ProgressDialog(mContext);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置水平进度条
        pd.setMessage(getResources().getString(R.string.lb_down_new_apk_ing));
        // Both %d take the dialog's progress and max, so progress 512 with max 2048 reads as
        // "512KB / 2048KB".
        pd.setProgressNumberFormat("%dKB / %dKB");
        pd.show();
        new DownloadAppService(version_desc, mContext, pd).execute(new String[0]);

    }

    /**
     * Answer to the update dialog's storage request (code 2): once it is granted, the version
     * the user chose is downloaded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result arrays are not read; the permission is checked again instead, so a denial
        // just leaves the update undone until the user asks again.
        if (requestCode == 2 && PermissionUtils.checkReadPermissions(mContext)) {
            loadApk(apkVersion);
        }
    }

    /**
     * Result handler for the JPush alias: code 0 needs nothing, and code 6002 retries after five
     * seconds with the stored login user id and this same callback. Repeated 6002 results
     * therefore keep retrying every five seconds while the activity is not finishing. Any other
     * code only builds a failure text.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    break;
                case 6002:
                    // 延迟 5 秒后重新设置别名
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry is skipped once the activity is finishing, so no new
                            // registration starts for a closing screen.
                            if (!isFinishing()) {
                                String loginUserId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                                JPushInterface.setAliasAndTags(mContext, loginUserId, null, mAliasCallback);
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
