/*
 * Runs the app's main screen: a bottom bar of four tabs that swap fragments inside one container,
 * plus an update check made once on creation. A tab click stores the tab's index in currentFrame
 * and calls showFragment. showFragment builds one transaction that hides every other created
 * fragment, recolors the bar, and adds the chosen fragment the first time or shows it later. Each
 * resume asks the server whether the stored company has to-do items and toggles a badge. An update
 * reply opens a dialog, then a storage permission check, then a download. The apkVersion field
 * carries the chosen version across the asynchronous permission answer.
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.utils.PermissionUtils;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.service.DownloadAppService;
import com.dordator.soxian.ui.base.BaseActivity;
import com.dordator.soxian.ui.recruitment.home.HomeFmt;
import com.dordator.soxian.ui.recruitment.interview.InterviewFmt;
import com.dordator.soxian.ui.recruitment.me.MeFmt;
import com.dordator.soxian.ui.recruitment.me.model.HastodoResp;
import com.dordator.soxian.ui.recruitment.me.model.UpdateResp;
import com.dordator.soxian.ui.recruitment.position.PositionFmt;
import com.dordator.soxian.ui.recruitment.reusme.ResumeFmt;

import java.util.UUID;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    private FragmentManager fragmentManager;
    /**
     * Rebuilt on every showFragment call; hideFragment writes into it, so it may only run after
     * beginTransaction.
     */
    private FragmentTransaction transaction;
    /**
     * Selected tab: 0 home, 1 interview, 2 position, 3 me. Any other value makes showFragment hide
     * every fragment, show none and leave all tabs grey.
     */
    private int currentFrame = 0;
    /**
     * Each fragment field stays null until its tab is first shown or the fragment manager returns
     * it by tag in initView.
     */
    private HomeFmt homeFmt;
    private InterviewFmt interviewFmt;
    private PositionFmt positionFmt;
    private MeFmt meFmt;
    private ResumeFmt resumeFmt;
    /**
     * This activity itself, passed to the dialogs, the server calls and the download task.
     */
    private Context mContext = this;

    private TabOnClickListener tabOnClickListener;

    /**
     * ButterKnife sets these fields through MainActivity_ViewBinding, so they must not be private.
     */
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
    /**
     * Badge on the "me" tab whose visibility hasTodoQuestJob sets.
     */
    @BindView(R.id.iv_mine_new)
    ImageView iv_mine_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the views are looked up in the window's decor view;
        // initView uses them straight after.
        ButterKnife.bind(this, this);

        initView();
        setPush();
        updateApp();
        checkH5Version();
    }

    private void initView() {
        // Resets the application-wide isJw flag each time this activity is created.
        MyApp.getInstance().isJw = false;
        fragmentManager = getSupportFragmentManager();
        tabOnClickListener = new TabOnClickListener();

        ll_home.setOnClickListener(this);
        ll_interview.setOnClickListener(this);
        ll_position.setOnClickListener(this);
        ll_me.setOnClickListener(this);

        // After a recreation the fragment manager brings the tabs' fragments back; they are found
        // again by their tags, so showFragment shows or hides them instead of adding new ones.
        homeFmt = (HomeFmt) fragmentManager.findFragmentByTag("home");
        interviewFmt = (InterviewFmt) fragmentManager.findFragmentByTag("interview");
        positionFmt = (PositionFmt) fragmentManager.findFragmentByTag("position");
        meFmt = (MeFmt) fragmentManager.findFragmentByTag("me");

        // Shows tab 0 at once and creates HomeFmt on this first call, unless it came back above.
        showFragment();
    }

    @Override
    public void onClick(View v) {
        // Maps each tab container to its index. Clicking the tab already selected runs
        // showFragment again, which only re-shows that fragment and reapplies the colors.
        switch (v.getId()) {
            case R.id.ll_home:
                currentFrame = 0;
                showFragment();
                break;
            case R.id.ll_interview:
                currentFrame = 1;
                showFragment();
                break;
            case R.id.ll_position:
                currentFrame = 2;
                showFragment();
                break;
            case R.id.ll_me:
                currentFrame = 3;
                showFragment();
                break;
        }
    }

    /**
     * Example: on the first visit to tab 2, with home already created, home is hidden and a new
     * PositionFmt is added under tag "position". On a later visit the existing one is shown. The
     * tags must match the ones initView looks up.
     */
    public void showFragment() {
        transaction = fragmentManager.beginTransaction();
        hideFragment();
        switch (currentFrame) {
            case 0:
                setTabState();
                if (homeFmt == null) {
                    homeFmt = new HomeFmt();
                    // An empty Bundle is set so that getArguments() inside the fragment is
                    // non-null; MeFmt gets no arguments.
                    Bundle bundle = new Bundle();
                    homeFmt.setArguments(bundle);

                    transaction.add(R.id.ll_main_content, homeFmt, "home");
                } else
                    transaction.show(homeFmt);
                break;
            case 1:
                setTabState();
                if (interviewFmt == null) {
                    interviewFmt = new InterviewFmt();
                    Bundle bundle = new Bundle();
                    interviewFmt.setArguments(bundle);

                    transaction.add(R.id.ll_main_content, interviewFmt, "interview");
                } else
                    transaction.show(interviewFmt);
                break;
            case 2:
                setTabState();

                if (positionFmt == null) {
                    positionFmt = new PositionFmt();
                    Bundle bundle2 = new Bundle();
                    positionFmt.setArguments(bundle2);

                    transaction.add(R.id.ll_main_content, positionFmt, "position");
                } else
                    transaction.show(positionFmt);
                break;
            case 3:
                setTabState();
                if (meFmt == null) {
                    meFmt = new MeFmt();
                    transaction.add(R.id.ll_main_content, meFmt, "me");
                } else
                    transaction.show(meFmt);
                break;
        }
        // Unlike commit(), this does not throw if the activity has already saved its state; a
        // switch made then can be lost on recreation.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides every created fragment except the one at currentFrame; fragments still null are
     * skipped.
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
     * First resets all four tabs to the plain icon and grey text, then gives only the tab at
     * currentFrame the "_a" icon and highlight color.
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
            case 1:
                iv_interview.setImageResource(R.mipmap.tab_interview_a);
                tv_interview.setTextColor(getResources().getColor(R.color.color_064bc0));
                break;
            case 2:
                iv_position.setImageResource(R.mipmap.tab_position_a);
                tv_position.setTextColor(getResources().getColor(R.color.color_064bc0));
                break;
            case 3:
                iv_me.setImageResource(R.mipmap.tab_me_a);
                tv_me.setTextColor(getResources().getColor(R.color.color_064bc0));
                break;
        }
    }

    /**
     * Uses the same id-to-index mapping as onClick and is built in initView.
     */
    class TabOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_home:
                    currentFrame = 0;
                    showFragment();
                    break;
                case R.id.ll_interview:
                    currentFrame = 1;
                    showFragment();
                    break;
                case R.id.ll_position:
                    currentFrame = 2;
                    showFragment();
                    break;
                case R.id.ll_me:
                    currentFrame = 3;
                    showFragment();
                    break;
            }
        }
    }

    /**
     * Stays true for 5 seconds after a back press, and a second press in that window exits.
     */
    private boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to onExit; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Example: presses at 0 s and 3 s exit; presses at 0 s and 6 s only start a new window,
     * because the flag was reset at 5 s. Exiting sends the user to the home screen and then ends
     * the process with System.exit(0).
     */
    private void onExit() {
        if (!isExit) {
            isExit = true;
            // Created on the main thread during key handling, so the reset runs on the main
            // thread.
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

        // Runs on every resume, so the badge is refreshed when the user comes back from other
        // screens.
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

    private void hasTodoQuestJob() {
        // Without a stored company no request is made and the badge keeps its current state.
        CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
        if (model == null) {
            return;
        }

        JwManager.getInstance().hasTodoQuestJob(mContext, model.getCompId(), new ActionCallbackListener<HastodoResp>() {

            @Override
            public void onSuccess(final HastodoResp response) {

                // VISIBLE and INVISIBLE both keep the badge's space in the layout. A failed
                // request leaves the badge unchanged.
                if (response.getContents().isHasTodo()) {
                    iv_mine_new.setVisibility(View.VISIBLE);
                } else {
                    iv_mine_new.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    /**
     * Sends the installed version with platform "android". A dialog appears only when the reply
     * has a result, its code is 200 and its message is non-empty; that message becomes the dialog
     * text.
     */
    private void updateApp() {
        String version = StringUtils.getVersion(mContext);
        JwManager.getInstance().updateApp(mContext, version, "android", new ActionCallbackListener<UpdateResp>() {

            @Override
            public void onSuccess(final UpdateResp response) {
                if (response.getResult() == null) {
                    return;
                }

                if (response.getResult().getCode() == 200 && !StringUtils.isEmpty(response.getResult().getMessage())) {
                    showUpdateVersionDialog(mContext, response.getResult().getVer(), response.getResult().getMessage());
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    private AlertDialog updateVersionDialog;
    private AlertDialog toSettingDialog;

    /**
     * Reuses a single AlertDialog. It is shown before its window content is set, so the custom
     * layout replaces the default dialog content. If show() throws IllegalStateException, the
     * method returns without setting anything up.
     */
    public void showUpdateVersionDialog(Context mContext, String ver, String message) {
        if (mContext == null) {
            return;
        }

        String version = StringUtils.getVersion(mContext);
        if (ver == null) {
            // With no version from the server, a fresh value is made each time: the installed
            // version followed by the 32 hex digits of a random UUID, with the dashes removed.
            ver = version + UUID.randomUUID().toString().replaceAll("-", "");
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
        updateVersionDialog.setCanceledOnTouchOutside(false);
        // Back and outside touches cannot close the dialog; only the cancel and confirm buttons
        // dismiss it.
        updateVersionDialog.setCancelable(false);

        TextView mTvContent;
        TextView mTvSure;
        TextView mTvCancel;
        mTvContent = updateVersionDialog.findViewById(R.id.tv_content);
        mTvContent.setText("" + message);
        mTvCancel = updateVersionDialog.getWindow().findViewById(R.id.tv_cancel);
        mTvSure = updateVersionDialog.getWindow().findViewById(R.id.tv_sure);
        mTvSure.setText(getString(R.string.lb_update_now));

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVersionDialog.dismiss();
            }
        });

        // ver is reassigned above, so it cannot be captured by the listener; this final copy can.
        final String finalVer = ver;
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVersionDialog.dismiss();
                // Stored in a field so onRequestPermissionsResult can still reach the version
                // after the system permission prompt.
                apkVersion = finalVer;
                // On API 23+ the runtime request is made with request code 2, and the download
                // starts in onRequestPermissionsResult once it is granted. Below 23, permissions
                // come from the manifest, so the user is sent to the settings prompt instead.
                if (!PermissionUtils.checkReadPermissions(mContext)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] p = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        requestPermissions(p, 2);
                        return;
                    }
                    toPermissionSettingDialog(mContext, getString(R.string.lb_permission_read_external_storage));
                    return;
                }
                loadApk(apkVersion);
            }
        });
    }

    private String apkVersion;
    private ProgressDialog pd; // 进度条对话框

    /**
     * The progress dialog shows sizes as "current KB / total KB" and is handed to
     * DownloadAppService together with the version to fetch.
     */
    private void loadApk(String ver) {
        pd = new ProgressDialog(mContext);
        pd.setCancelable(false);// 必须一直下载完，不能中断
        pd.setCanceledOnTouchOutside(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage(getResources().getString(R.string.lb_down_new_apk_ing));
        pd.setProgressNumberFormat("%dKB / %dKB");
        pd.show();
        new DownloadAppService(ver, mContext, pd).execute();
    }

    /**
     * Answer to the update dialog's storage request (code 2): once it is granted, the version
     * the user chose is downloaded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the actual permission state instead of reading grantResults. Other request
        // codes and a refusal both do nothing.
        if (requestCode == 2 && PermissionUtils.checkReadPermissions(mContext)) {
            loadApk(apkVersion);
        }
    }

    /**
     * Reuses one dialog, shows it, then sets its layout and message. Its only button sends the
     * user to this app's system settings page.
     */
    public void toPermissionSettingDialog(Context mContext, String message) {
        if (mContext == null) {
            return;
        }
        if (toSettingDialog == null) {
            toSettingDialog = new AlertDialog.Builder(mContext).create();
        }
        toSettingDialog.show();
        toSettingDialog.getWindow().setContentView(R.layout.dialog_pull_ts_data_confirm);
        toSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        TextView mTvContent;
        TextView mTvSure;
        mTvContent = toSettingDialog.findViewById(R.id.tv_content);
        mTvContent.setText(message);
        mTvSure = toSettingDialog.getWindow().findViewById(R.id.tv_sure);
        mTvSure.setText(mContext.getString(R.string.lb_ts_pull_adialog_ok));

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSettingDialog.dismiss();

                //引导用户到应用管理页面
                Intent intent = new Intent();
                // Needed when the intent is started from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From API 9 the details page opens through the settings action and a package URI.
                // The older branch names the legacy InstalledAppDetails screen and passes the
                // package name as an extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                }
                startActivity(intent);
            }
        });
    }

}
