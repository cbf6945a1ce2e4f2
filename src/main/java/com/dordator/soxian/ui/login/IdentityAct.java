/*
 * Lets a logged-in user choose between the recruiting and job-seeking sides of the app, or log
 * out. The recruiting path fetches the user's companies, stores them through CompanyDao, picks or
 * asks for the current company and then, in toFunc, opens the main screen that fits its user type,
 * asking a second question first for combined types. Both paths report the choice through
 * uploadOnlineUser. On creation the push alias is set to the login user id, and the back key needs
 * two presses within five seconds to leave the app.
 */
package com.dordator.soxian.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetToastDialog;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.LoginManager;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.model.company.CompBaseInfoResp;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.model.login.BaseCompModel;
import com.dordator.soxian.common.model.login.BaseInfoResp;
import com.dordator.soxian.ui.JwMainActivity;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.MainHrActivity;
import com.dordator.soxian.ui.MainInterViewActivity;
import com.dordator.soxian.ui.base.BaseAct;
import com.dordator.soxian.ui.company.EditCompanyAct;
import com.dordator.soxian.view.AutoScrollTextView;
import com.dalvadex.actionsheet.ActionSheetView;
import com.dalvadex.actionsheet.OnDismissListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class IdentityAct extends BaseAct  implements View.OnClickListener{

    @BindView(R.id.tv_logout)
    TextView tv_logout;

    @BindView(R.id.iv_recruitment)
    ImageView iv_recruitment;

    @BindView(R.id.iv_jobwanted)
    ImageView iv_jobwanted;

    @BindView(R.id.tv_auto_scroll)
    AutoScrollTextView tv_auto_scroll;

    /**
     * Set by the first back press and reset 5000 ms later; a second press while it is true leaves
     * the app.
     */
    private boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_identity);
        ButterKnife.bind(this, this);

        // 创建视图
        createView();
    }

    private void createView(){
        getWindow().setEnterTransition(new Fade().setDuration(500));
        iv_recruitment.setOnClickListener(this);
        iv_jobwanted.setOnClickListener(this);
        tv_logout.setOnClickListener(this);

        //推送 设置别名
        String loginId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        // The alias is set only for a non-empty login id; results, including the retry case,
        // arrive in mAliasCallback.
        if(null != loginId && loginId.length() > 0 ){
            JPushInterface.setAliasAndTags(this, loginId, null, mAliasCallback);
        }
    }

    /**
     * Slides the two choice images into place: the recruiting image starts 100 px above its
     * position and the job-seeking image 100 px below, both reaching offset 0 over 500 ms with
     * acceleration. It runs from onResume, so the entrance replays whenever the screen returns to
     * the front.
     */
    private void createAni(){
        TranslateAnimation mHiddenAction =new TranslateAnimation(
                Animation.ABSOLUTE,0.0f, Animation.ABSOLUTE,0.0f ,
                Animation.ABSOLUTE, -100f,Animation.ABSOLUTE,  0.0f);
        mHiddenAction.setDuration(500);
        mHiddenAction.setAnimationListener(null);
        mHiddenAction.setInterpolator(new AccelerateInterpolator());
        mHiddenAction.setRepeatCount(0);
        mHiddenAction.setRepeatMode( Animation.RESTART);
        // Fill-after keeps the final offset of 0 once the animation ends.
        mHiddenAction.setFillAfter(true);
        AnimationSet animationSet1 =  new AnimationSet(true);
        animationSet1.addAnimation(mHiddenAction);
        iv_recruitment.setAnimation(animationSet1);
        animationSet1.start();

        TranslateAnimation mHiddenAction1 =new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f ,
                Animation.ABSOLUTE, 100f,Animation.ABSOLUTE, 0.0f);
        mHiddenAction1.setDuration(500);
        mHiddenAction1.setAnimationListener(null);
        mHiddenAction1.setInterpolator(new AccelerateInterpolator());
        mHiddenAction1.setRepeatCount(0);
        mHiddenAction1.setRepeatMode(Animation.RESTART);
        mHiddenAction1.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(mHiddenAction1);
        iv_jobwanted.setAnimation(animationSet);
        animationSet.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_recruitment:// 招聘
                // Asks the server for the user's companies; what follows depends on how many come
                // back.
                getBaseInfo("Y");
                break;
            case R.id.iv_jobwanted: // 求职
                Intent intent2 = new Intent(IdentityAct.this, JwMainActivity.class);
                // The new-task and clear-task flags empty the back stack, so back does not return
                // to this screen.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                String loginUserId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                // The job-seeking side reports user type 0 with the login user id in the company
                // id argument.
                uploadOnlineUser("0",loginUserId);
                break;
            case R.id.tv_logout:
                SweetAlertDialog sd = new SweetAlertDialog(mContext, 10);
                sd.setTitleText("确定退出当前账号吗？");
                sd.show();
                sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        tv_logout.setVisibility(View.GONE);
                        // Deleting login info and config before relaunching means LoginAct starts
                        // with no stored session.
                        LoginDao.deleteLoginInfo(AppConfigDao.getDb());
                        AppConfigDao.deleteConfig(AppConfigDao.getDb());
                        SweetToastDialog st = new SweetToastDialog(mContext, SweetAlertDialog.NORMAL_TYPE);
                        st.setTitleText("退出账号成功");
                        st.show();
                        // LoginAct opens 1500 ms later in a cleared task, leaving no screen behind
                        // it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(IdentityAct.this, LoginAct.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        },1500);
                    }
                });
                break;
        }

    }

    /**
     * Fetches the user's companies through LoginManager: a non-empty list goes to
     * showBaseInfoActionSheetView, an empty one opens EditCompanyAct with the extra fromRegister
     * set to Y, and a null response, a null list or a failure leaves the screen unchanged.
     */
    private void getBaseInfo(String onlyHireCount){
        LoginManager.getInstance().getBaseInfo(mContext, new ActionCallbackListener<BaseInfoResp>() {
            @Override
            public void onSuccess(BaseInfoResp data) {
                if(null != data && null != data.getContents()){
                    if(null != data.getContents() && data.getContents().size() > 0){
                        showBaseInfoActionSheetView(data.getContents());
                    }else{
                        Intent intent1 = new Intent(mContext, EditCompanyAct.class);
                        intent1.putExtra("fromRegister","Y");
                        startActivity(intent1);
                    }
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    /**
     * Replaces the stored companies with the fetched ones before choosing. A single company is
     * made current at once and passed to toFunc; with more, the user picks from an action sheet of
     * company names in list order, so the sheet position indexes list directly. Dismissing the
     * sheet without a choice only closes it.
     */
    private void showBaseInfoActionSheetView(final List<BaseCompModel> list){
        CompanyDao.delete(AppConfigDao.getDb());
        List<String> item = new ArrayList<>();
        for(int i = 0; i < list.size(); i++){
            BaseCompModel bc = list.get(i);
            item.add(bc.getCompName());
            //公司信息存入db
            CompanyModel cm = new CompanyModel();
            cm.setCompId(bc.getCompId());
            cm.setCompName(bc.getCompName());
            cm.setUserType(bc.getUserType());
            CompanyDao.save(AppConfigDao.getDb(),cm);
        }

        if(list.size() == 1){
            //默认第一个 为当前公司
            CompanyDao.updateCurrentComp(AppConfigDao.getDb(),list.get(0).getCompId());
            toFunc(list.get(0));
        }else{
            ActionSheetView actionSheetView = new ActionSheetView(this);
            actionSheetView.setCancelable(true);
            actionSheetView.setMenu(item);
            actionSheetView.show();
            actionSheetView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onSelectItem(int position) {
                    BaseCompModel model = list.get(position);
                    //当前选择的为current-comp
                    CompanyDao.updateCurrentComp(AppConfigDao.getDb(),model.getCompId());
                    //根据userType判断 跳主页面
                    toFunc(model);
                }
                @Override
                public void onDismiss(Object o) {}
            });
        }
    }

    /**
     * Second question for a company of combined type 5: option 0 rewrites the model's type to 1
     * and option 1 to 4, stores it with updateCurrentTp, then calls toFunc again, which now
     * reaches a concrete main screen. For example, choosing position 1 sets type 4 and opens
     * MainInterViewActivity.
     */
    private void showMIActionSheetView(final BaseCompModel model){
        List<String> item = new ArrayList<>();
        item.add("HR负责人");
        item.add("面试官");

        ActionSheetView actionSheetView = new ActionSheetView(this);
        actionSheetView.setCancelable(true);
        actionSheetView.setMenu(item);
        actionSheetView.show();
        actionSheetView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onSelectItem(int position) {
                //当前选择的为current-comp
                CompanyDao.updateCurrentComp(AppConfigDao.getDb(),model.getCompId());
                //更新current-tp
                if(position == 0){//1HR负责人  4面试官
                    model.setUserType(1);
                }else{
                    model.setUserType(4);
                }
                CompanyDao.updateCurrentTp(AppConfigDao.getDb(),model.getCompId(), model.getUserType()+"");

                //根据userType判断 跳主页面
                toFunc(model);
            }
            @Override
            public void onDismiss(Object o) {}
        });
    }

    /**
     * Same as showMIActionSheetView but for combined type 6, except that option 0 maps to type 2,
     * which toFunc sends to MainHrActivity.
     */
    private void showHIActionSheetView(final BaseCompModel model){
        List<String> item = new ArrayList<>();
        item.add("HR");
        item.add("面试官");

        ActionSheetView actionSheetView = new ActionSheetView(this);
        actionSheetView.setCancelable(true);
        actionSheetView.setMenu(item);
        actionSheetView.show();
        actionSheetView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onSelectItem(int position) {
                //当前选择的为current-comp
                CompanyDao.updateCurrentComp(AppConfigDao.getDb(),model.getCompId());
                //更新current-tp
                if(position == 0){//2HR  4面试官
                    model.setUserType(2);
                }else{
                    model.setUserType(4);
                }
                CompanyDao.updateCurrentTp(AppConfigDao.getDb(),model.getCompId(), model.getUserType()+"");

                //根据userType判断 跳主页面
                toFunc(model);
            }
            @Override
            public void onDismiss(Object o) {}
        });
    }

    /**
     * Routes by user type, compared as its decimal string: 1, 2 and 4 open MainActivity,
     * MainHrActivity or MainInterViewActivity in a cleared task and report the choice; 5 and 6 ask
     * which role to use after a 500 ms delay and come back here with 1, 2 or 4; any other value
     * does nothing. mApp.userType is written first on every call, so for a combined type it holds
     * 5 or 6 until the second call overwrites it.
     */
    private void toFunc(final BaseCompModel model){
        //该公司 在当前手机号下的用户类型
        mApp.userType = model.getUserType();
        if((model.getUserType()+"").equals("1")){//HR负责人
            Intent intent1 = new Intent(IdentityAct.this, MainActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
            uploadOnlineUser(model.getUserType()+"",model.getCompId());
        }else if((model.getUserType()+"").equals("2")){//HR
            Intent intent1 = new Intent(IdentityAct.this, MainHrActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
            uploadOnlineUser(model.getUserType()+"",model.getCompId());
        }else if((model.getUserType()+"").equals("4")){//面试官
            Intent intent1 = new Intent(IdentityAct.this, MainInterViewActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
            uploadOnlineUser(model.getUserType()+"",model.getCompId());
        }else if((model.getUserType()+"").equals("5")){// HR 负责人&面试官
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMIActionSheetView(model);
                }
            },500);
        }else if((model.getUserType()+"").equals("6")){// HR & 面试官
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHIActionSheetView(model);
                }
            },500);
        }
    }

    /**
     * Reports the chosen role and company to RmManager; success and failure are both ignored, so
     * nothing here waits for or reacts to the result.
     */
    private void uploadOnlineUser(String userType, String compId){
        RmManager.getInstance().uploadOnlineUser(mContext, userType +"", compId, new ActionCallbackListener<CompBaseInfoResp>() {

            @Override
            public void onSuccess(CompBaseInfoResp data) {
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the entrance animation and the logout check
        // repeat each time the screen comes back.
        createAni();
        // With no stored login info there is nothing to log out of, so the logout button is
        // hidden.
        if(LoginDao.getLoginInfo(AppConfigDao.getDb()) == null){
            tv_logout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so that only onExit decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 双击返回退出应用
            onExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** 双击返回退出应用 */
    private void onExit() {
        // Example: a press at time 0 sets isExit and shows the toast; a second press before 5000
        // ms goes to the home screen and ends the process, while one after 5000 ms starts over.
        if (!isExit) {
            isExit = true;
            showLongToast(getString(R.string.msg_exit_click_again));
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

    //推送 设置别名
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        // Handles the result of setAliasAndTags: code 0 needs nothing, code 6002 schedules a retry
        // after 5000 ms, and any other code only builds a log string.
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    break;
                case 6002:
                    // 延迟 5 秒来调用 Handler 设置别名
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry re-reads the login id, so it uses whichever user is stored
                            // at that moment, and passes this same callback, so another 6002
                            // schedules another retry.
                            String loginId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                            JPushInterface.setAliasAndTags(mContext, loginId, null, mAliasCallback);
                            JPushInterface.resumePush(MyApp.getContext());
                        }
                    }, 5000);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
        }
    };
}
