/*
 * Runs a keyword search for job positions and pages through the results. The keyboard search
 * action, pull-to-refresh and load-more all go through getData. getData asks JwManager for one
 * page, then replaces or extends the datas list that the JwPositionAdapter shows. currentPage,
 * loadMoreing and the refresh layout's finish calls keep paging in step. Tapping a row opens the
 * job detail in JwWebAct when a personer id is stored, and otherwise offers a dialog that opens
 * the resume page.
 */
package com.dordator.soxian.ui.jobwanted.position.JwSearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.model.job.PositionModel;
import com.dordator.soxian.common.model.job.PositionResp;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.base.BaseActivity;
import com.dordator.soxian.ui.jobwanted.position.JwPositionAdapter;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 找工作职位搜索
 */
public class JwSearchPositionAct extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.et_search)
    EditText et_search;


    @BindView(R.id.rv_position)
    RecyclerView recycleView;

    @BindView(R.id.tv_tip)
    TextView tv_tip;


    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout1;

    private Context mContext = this;

    private InputMethodManager inputMethodManager;
    private View mViewNeedOffset;

    private LinearLayoutManager mLayoutManager;
    private JwPositionAdapter adapter;

    /**
     * This same list instance is given to the adapter, so results are changed in place and
     * followed by notifyDataSetChanged rather than replacing the list.
     */
    private List<PositionModel> datas = new ArrayList<>();

    /**
     * Pages are 1-based. A new search and pull-to-refresh reset this to 1, and load-more
     * increments it before sending the request and takes it back when that load fails or sends
     * nothing.
     */
    private int currentPage = 1 ;
    /**
     * Set by loadMoreAction and cleared by both finish methods, so a second load-more is ignored
     * while one is still in flight.
     */
    private boolean loadMoreing=false;
    private boolean getingHotData = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_jw_search_position);
        // Binding must come before createView, which uses the bound views at once.
        ButterKnife.bind(this,this);
        createView();

    }

    @Override
    protected void setStatusBar() {
        // The offset view is looked up directly here, not through the ButterKnife binding, and
        // both StatusBarUtil calls pass it as the view to keep clear of the status bar.
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this, mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(this, 0, mViewNeedOffset);
    }


    private void createView(){
        getWindow().setEnterTransition(new Fade().setDuration(100));
        getWindow().setExitTransition(new Fade().setDuration(100));

        // Status bar and toolbar are painted white and set to light mode 200 ms after createView
        // runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int col = getResources().getColor(R.color.color_ffffff);
                StatusBarUtil.setColor(JwSearchPositionAct.this,col,0);
                mToolbar.setBackgroundColor(col);
                StatusBarUtil.setLightMode(JwSearchPositionAct.this);
            }
        },200);

        // inputMethodManager is assigned at creation, so the search action and finishAction can
        // use it before the keyboard pops up 500 ms later.
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both calls target et_search so the keyboard opens on the search field.
                inputMethodManager.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        },500);


        tv_finish.setOnClickListener(this);

        mLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(mLayoutManager);
        // The adapter is handed mApp from BaseActivity along with the shared list.
        adapter = new JwPositionAdapter(mApp, mContext, datas);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyOnItemClickListener());

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action starts a search. It resets to page 1, opens
                // load-more again and passes force=true, while refresh and load-more pass false.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    currentPage = 1;
                    // Undoes setLoadmoreFinished(true) from an exhausted earlier search, so the
                    // new keyword can page again.
                    refreshLayout1.setLoadmoreFinished(false);
                    et_search.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                    getData(et_search.getText().toString(),false,true);
                    return true;
                }
                return false;
            }
        });

        // Both refresh and load-more gestures read the current text of et_search when they fire.
        refreshLayout1.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshAction();
            }
        });

        refreshLayout1.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMoreAction();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.tv_finish:
                finishAction();
                break;
        }
    }



    private void finishAction(){
        et_search.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        finishAfterTransition();
    }



    /**
     * The dialog type 10 is passed straight to SweetAlertDialog. On confirm, the URL is the web
     * base plus "addrdetail/", the token, the login id, "Y" and the phone, with the phone left
     * empty when none is stored.
     */
    private void  showAlertToAddResume(){
        SweetAlertDialog dd_tip = new SweetAlertDialog(mContext, 10);

        dd_tip.setTitleText("需要添加文档简历，才可以看职位详情。是否需要现在去编辑自己的简历？");
        dd_tip.show();
        dd_tip.setConfirmText("好的");
        dd_tip.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                String loginId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                String login_phone = "";
                if(LoginDao.getLoginPhone(AppConfigDao.getDb())!=null){
                    login_phone = LoginDao.getLoginPhone(AppConfigDao.getDb());
                }

                Intent intent =new Intent(mContext, JwWebAct.class);
                intent.putExtra("url", SSLUtil.getWebUrl(mContext)+"addrdetail/"+AppConfigDao.getToken(AppConfigDao.getDb())+"/"+loginId+"/Y/"+login_phone);
                startActivity(intent);
            }
        });
    }

    //刷新数据
    private void refreshAction(){
        // loadMore=false makes a successful result replace datas rather than append.
        currentPage = 1;
        getData(et_search.getText().toString(),false,false);
    }
    //加载更多
    private void loadMoreAction(){
        if(loadMoreing){
            return;
        }
        // loadMoreing is raised after the page moves, and getData always ends through a finish
        // method that lowers it.
        currentPage ++;
        loadMoreing = true;
        getData(et_search.getText().toString(),true,false);
    }

    /**
     * loadMore chooses between appending and replacing, and decides whether an empty page ends
     * paging. force is forwarded untouched to JwManager.
     */
    private  void getData(String key,final boolean loadMore,boolean force){
        // An empty keyword sends no request; the pull that asked for it is closed at once.
        if(StringUtils.isEmpty(key)){
            if(loadMore) currentPage--;
            finishRefresh();
            return;
        }
        JwManager.getInstance().searchPositionWithKeyword(mContext, key, null, currentPage, force, new ActionCallbackListener<PositionResp>() {

            @Override
            public void onSuccess(PositionResp data) {

                // An empty page on a new search or refresh shows a no-result dialog and leaves
                // datas unchanged. On load-more it turns further load-more off. currentPage is not
                // taken back here, so after an empty page 3 it stays 3 until a search or refresh
                // resets it.
                if(data.getContents()!=null && data.getContents().size()>0){
                    if(loadMore){
                        datas.addAll(data.getContents());
                    }else{
                        datas.clear();
                        datas.addAll(data.getContents());
                    }
                    adapter.notifyDataSetChanged();
                    if(datas.size()==0) {
                        tv_tip.setVisibility(View.VISIBLE);
                    }else{
                        tv_tip.setVisibility(View.GONE);
                    }
                }else{
                    if(!loadMore){
                        SweetAlertDialog alertDialog = new SweetAlertDialog(mContext, 7);
                        alertDialog.setTitleText("搜索无结果").show();
                    }else{
                        refreshLayout1.setLoadmoreFinished(true);
                    }
                }
                // Success closes both the refresh and load-more indicators, whichever one started
                // the request.
                finishRefresh();
            }
            @Override
            public void onFailure(String errorCode, String msg) {
                // Only load-more moved the page forward, so only it steps back. A refresh failure
                // keeps page 1.
                if(loadMore) currentPage--;
                finishRefreshWithFail();
            }

        });
    }

    private  void finishRefresh(){
        loadMoreing = false;
        // The 1000 values are the SmartRefresh delay in milliseconds before each indicator closes
        // as successful.
        refreshLayout1.finishLoadmore(1000);
        refreshLayout1.finishRefresh(1000);
    }
    private  void  finishRefreshWithFail(){
        loadMoreing = false;
        // Passing false closes both indicators as failed, with no delay argument.
        refreshLayout1.finishLoadmore(false);
        refreshLayout1.finishRefresh(false);
    }

    /**
     * 条目点击
     */
    private class MyOnItemClickListener implements JwPositionAdapter.OnItemOnClickListener{

        @Override
        public void onItemOnClick(View view, int position) {
            // position indexes the same datas list the adapter displays.
            PositionModel model = datas.get(position);
            String loginId = LoginDao.getLoginUserId(AppConfigDao.getDb());

            // With no stored personer id, the user is sent to the resume prompt. Otherwise the
            // detail URL is the web base plus "jobdetail/", the token, the login id and the
            // position's company position id.
            if(StringUtils.isEmpty(LoginDao.getLoginPersonerId(AppConfigDao.getDb()))){
               showAlertToAddResume();
            }else{
                Intent intent =new Intent(mContext, JwWebAct.class);
                intent.putExtra("url", SSLUtil.getWebUrl(mContext)+"jobdetail/"+AppConfigDao.getToken(AppConfigDao.getDb())+"/"+loginId+"/"+model.getComp_positionid());
                startActivity(intent);
            }
        }

        @Override
        public void onItemLongOnClick(View view, int position) {

        }
    }


    /**
     * These lifecycle overrides only call through to BaseActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
