/*
 * Lets a logged-in user pick which company to enter the app as, and for some accounts which role.
 * On create it registers the stored user id as the push alias, then fetches the user's company
 * list. That result replaces the cached company table and the list shared with ChooseCompAdapter.
 * Tapping a row marks that company current and passes it to toFunc, which maps the user type to a
 * home screen; for types 5 and 6 it first asks for a concrete role through an action sheet and
 * then re-enters toFunc. Leaving with the back key takes two presses within five seconds.
 */
package com.dordator.soxian.ui.login.choosecomp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.PrivacyPDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.LoginManager;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.model.company.CompBaseInfoResp;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.model.login.BaseCompModel;
import com.dordator.soxian.common.model.login.BaseInfoResp;
import com.dordator.soxian.common.utils.ViewUitls;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.MainHrActivity;
import com.dordator.soxian.ui.MainInterViewActivity;
import com.dordator.soxian.ui.base.BaseAct;
import com.dordator.soxian.ui.jobwanted.position.JwPositionAdapter;
import com.dalvadex.actionsheet.ActionSheetView;
import com.dalvadex.actionsheet.OnDismissListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ChooseCompAct extends BaseAct {
    @BindView(R.id.rv_list) RecyclerView recycleView;

    private ChooseCompAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * True for five seconds after the first back press; a second press while it is set sends the
     * user home and ends the process.
     */
    private boolean  isExit   = false;
    /**
     * This same list instance is handed to the adapter, so rows change only by mutating it in
     * place and then notifying the adapter.
     */
    private List<BaseCompModel> datas = new ArrayList<BaseCompModel>();
    /**
     * Handles the alias-registration result: code 0 does nothing, code 6002 retries after five
     * seconds with the user id re-read from the database, and other codes are ignored.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;

                case 6002://5秒后再次设置
                    // The retry passes this same callback, so repeated 6002 results keep retrying
                    // every five seconds with no limit.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                            JPushInterface.setAliasAndTags(mContext,userId, null, mAliasCallback);
                            JPushInterface.resumePush(MyApp.getContext());
                        }
                    }, 5000);

                    break;

                default:
                    String logs = "Failed with errorCode = " + code;

                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_comp);
        ButterKnife.bind(this, this);
        // createView must run before getBaseInfo, because the response handler calls
        // notifyDataSetChanged on the adapter that createView builds.
        createView();
        getBaseInfo();
    }

    private void createView(){
        this.getWindow().setEnterTransition(new Fade().setDuration(500));

        mLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(mLayoutManager);

        adapter = new ChooseCompAdapter(mApp, this, datas);
        recycleView.setAdapter(adapter);

        // The listener is set before any data arrives, so every bound row gets click handlers; the
        // adapter attaches them only when a listener is already present.
        adapter.setOnItemClickListener(new ChooseCompAct.MyOnItemClickListener());
        String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        // A null or empty stored user id skips alias registration.
        if(userId != null && userId.length()>0) {
            JPushInterface.setAliasAndTags(this, userId, null, mAliasCallback);
        }
    }

    private void showPrivacyPolicy() {
        if( PrivacyPDao.getConfig(AppConfigDao.getDb())!=null) {
            return;
        }
        ViewUitls.showPrivacyPolicyDialog(mContext, true, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(String errorCode, String message) {

            }
        });
    }
    private void getBaseInfo() {
        // Null, empty or failed responses leave both the list and the cached company table
        // untouched.
        LoginManager.getInstance().getBaseInfo(mContext, new ActionCallbackListener<BaseInfoResp>() {
            @Override
            public void onSuccess(BaseInfoResp resp) {
                if(resp!=null && resp.getContents() != null){
                    if(resp.getContents() != null && resp.getContents().size() > 0){
                        showBaseInfoActionSheetView(resp.getContents());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {

            }
        });
    }
    /**
     * Despite its name it shows no sheet: it rewrites the cached company table and the on-screen
     * list from the response.
     */
    private void showBaseInfoActionSheetView(List<BaseCompModel> items) {
        // Deletes every saved company first, so the table ends up holding only the companies in
        // this response.
        CompanyDao.delete(AppConfigDao.getDb());

        List<String> mList = new ArrayList<>();
        for(int i=0; i<items.size();i++){
            BaseCompModel info = items.get(i);
            mList.add(info.getCompName());

            CompanyModel company = new  CompanyModel();
            company.setCompId(info.getCompId());
            company.setCompName(info.getCompName());
            company.setUserType(info.getUserType());
            CompanyDao.save(AppConfigDao.getDb(), company);
        }
        // Replaces the contents of the list the adapter shares, then redraws every row.
        datas.clear();
        datas.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * The tapped position indexes datas directly; the company is marked current in the database
     * and then routed by its user type, while long presses do nothing.
     */
    private class MyOnItemClickListener implements JwPositionAdapter.OnItemOnClickListener {
        @Override
        public void onItemOnClick(View view, int position) {
            BaseCompModel comp = datas.get(position);
            Log.d("BaseCompModel", "====="+comp.getCompName());
            CompanyDao.updateCurrentComp(AppConfigDao.getDb(), comp.getCompId());
            toFunc(comp);
        }

        @Override
        public void onItemLongOnClick(View view, int position) {

        }
    }

    private void toFunc(BaseCompModel model) {
        // Stored on the application before routing, so for types 5 and 6 it holds the combined
        // type until the chosen role re-enters this method.
        mApp.userType = model.getUserType();
        Log.d("userType", "======="+model.getUserType());
        // Types are compared as concatenated strings, so only 1, 2, 4, 5 and 6 lead anywhere; any
        // other value, including null, leaves the user on this screen.
        if(("1").equals(""+model.getUserType())){
            Intent intent = new Intent(this, MainActivity.class);
            // New-task plus clear-task removes this chooser and everything beneath it from the
            // back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // Only the three direct types report the online user here; types 5 and 6 report once a
            // role is picked and toFunc runs again.
            uploadOnlineUser(""+model.getUserType(), model.getCompId());

        }else if(("2").equals(""+model.getUserType())){
            Intent intent = new Intent(this, MainHrActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            uploadOnlineUser(""+model.getUserType(), model.getCompId());

        }else if(("4").equals(""+model.getUserType())){
            Intent intent = new Intent(this, MainInterViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            uploadOnlineUser(""+model.getUserType(), model.getCompId());

        }else if(("5").equals(""+model.getUserType())) {// 5 HR负责人 + 面试官
            // The role sheet appears half a second after the tap, not immediately.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showMIActionSheetView(model);
                }
            }, 500);

        }else if(("6").equals(""+model.getUserType())) {// 6 HR + 面试官
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showHIActionSheetView(model);
                }
            }, 500);
        }
    }

    private void uploadOnlineUser(String type, String compId){
        // Sends the chosen type and company; both outcomes are ignored, so navigation never waits
        // on or reacts to this call.
        RmManager.getInstance().uploadOnlineUser(mContext, "" + type, compId, new ActionCallbackListener<CompBaseInfoResp>() {
            @Override
            public void onSuccess(CompBaseInfoResp data) {

            }

            @Override
            public void onFailure(String errorCode, String message) {
            }
        });
    }
    // 5
    private void showMIActionSheetView(BaseCompModel model) {
        // Menu position 0 maps to type 1 and any other position to type 4.
        List<String> mList = new ArrayList<>();
        mList.add("HR负责人");
        mList.add("面试官");
        ActionSheetView mActionSheetView =  new ActionSheetView(this);
        mActionSheetView.setCancelable(true);
        mActionSheetView.setMenu(mList);
        mActionSheetView.show();
        mActionSheetView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(final Object item) {

            }
            @Override
            public void onSelectItem(int position) {
                // Example: type 5 with the second entry picked sets type 4 and saves it as that
                // company's current type; toFunc then opens MainInterViewActivity and reports "4".
                CompanyDao.updateCurrentComp(AppConfigDao.getDb(), model.getCompId());
                if(position == 0){
                    model.setUserType(1);
                }else{
                    model.setUserType(4);
                }

                // The model is the object taken from datas, so that row keeps the chosen type from
                // here on.
                CompanyDao.updateCurrentTp(AppConfigDao.getDb(), model.getCompId(), "" + model.getUserType());
                toFunc(model);
                return;
            }
        });
    }
    //6
    private void showHIActionSheetView(BaseCompModel model) {
        // Same flow as the type 5 sheet, except that position 0 maps to type 2, which opens
        // MainHrActivity, instead of type 1.
        List<String> mList = new ArrayList<>();
        mList.add("HR"); // 2
        mList.add("面试官");  // 4
        ActionSheetView mActionSheetView =  new ActionSheetView(this);
        mActionSheetView.setCancelable(true);
        mActionSheetView.setMenu(mList);
        mActionSheetView.show();
        mActionSheetView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(final Object item) {

            }
            @Override
            public void onSelectItem(int position) {
                CompanyDao.updateCurrentComp(AppConfigDao.getDb(), model.getCompId());
                if(position == 0){
                    model.setUserType(2);
                }else{
                    model.setUserType(4);
                }

                CompanyDao.updateCurrentTp(AppConfigDao.getDb(), model.getCompId(), "" + model.getUserType());
                toFunc(model);
                return;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to onExit, so the key alone never finishes the
        // activity.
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

    private void onExit(){
        // The first press sets the flag and shows the hint; the delayed reset leaves a five second
        // window for the second press.
        if (!isExit) {
            isExit = true;
            showLongToast(getString(R.string.msg_exit_click_again));
            // 利用handler延迟发送更改状态信息
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 5000);
        } else {
            // A second press inside the window launches the home screen and then ends the whole
            // process.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }
}
