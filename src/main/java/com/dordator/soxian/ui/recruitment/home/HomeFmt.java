/*
 * Shows a recruiter's list of candidate resumes in two modes that swap visibility: a paged list in
 * fl_recycle, filled by getData from the default query or, once a city has been picked, from a
 * city query; and a four-tab ViewPager in ll_page, filled by getResumeByMatch after a position is
 * chosen in the drop-down. The fields positionId, tabIndex, currentPage, cityNm and datas are
 * shared by the listeners, the network callbacks and the child HmFragments. onCreateView must bind
 * the views and run initView before any load, because the callbacks write into the adapter and
 * fragments that initView creates. Each HmFragment calls back into refreshMacthAction and
 * loadMacthMoreAction for its own refresh and paging.
 */
package com.dordator.soxian.ui.recruitment.home;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.model.job.FilterModel;
import com.dordator.soxian.common.model.rm.RmResumeModel;
import com.dordator.soxian.common.model.rm.RmResumeResp;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.ui.base.BaseFmt;
import com.dordator.soxian.ui.jobwanted.position.JwPositionAdapter;
import com.dordator.soxian.ui.location.LocationAct;
import com.dordator.soxian.ui.recruitment.home.HmFragment;
import com.dordator.soxian.ui.recruitment.home.RmPositionAdapter;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.rallenex.dropmenu.DropDownMenu;
import com.rallenex.dropmenu.wrap.ClassBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历Fmt
 */
public class HomeFmt extends BaseFmt implements View.OnClickListener, ViewPager.OnPageChangeListener{
    private Context mContext;
    private View mView;
    @BindView(R.id.view_need_offset)
    View mViewNeedOffset;
    @BindView(R.id.rv_position)
    RecyclerView recycleView;
    @BindView(R.id.tv_choose)
    TextView tv_choose;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_pos_info)
    TextView tv_pos_info;
    @BindView(R.id.tv_comp_nm)
    TextView tv_comp_nm;
    @BindView(R.id.ll_pos_select)
    LinearLayout ll_pos_select;
    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;
    @BindView(R.id.tl_menu)
    TabLayout mytab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout1;
    @BindView(R.id.fl_recycle)
    FrameLayout fl_recycle;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Request code used to match the LocationAct result in onActivityResult.
     */
    private static final int LOCATION_SEARCH = 1000;
    /**
     * Indexed by tabIndex, so tab 1 asks the server for match type "80" and tab 3 for "10".
     */
    private static final String[] MATCH_TYPES = {"100", "80", "60", "10"}; // tabIndex对应的匹配类型
    /**
     * Null until a city is picked in LocationAct; while null, getData uses the default resume
     * query instead of the city query.
     */
    private String cityNm;
    private RmPositionAdapter adapter;
    List<Fragment> mFragment;
    List<String> mTitle;
    private LinearLayoutManager mLayoutManager;
    /**
     * Backing list shared with RmPositionAdapter; getData, the delete broadcast and item clicks
     * all read or change this same instance.
     */
    private List<RmResumeModel> datas = new ArrayList<>();
    private DropDownMenu dropDownMenu;
    HmFragment frament100 = null;
    HmFragment frament80 = null;
    HmFragment frament60 = null;
    HmFragment framentPoach = null;
    /**
     * Id of the position chosen in the drop-down, or null before any choice; sent with every match
     * query and handed to each HmFragment.
     */
    private String positionId;
    /**
     * Updated by MyTabSelectedListener and read when a match reply arrives, so it decides which
     * fragment receives that reply.
     */
    private int tabIndex = 0; // 当前选择的Tab项
    /**
     * Page counter for the list mode only; the match tabs keep their own page inside HmFragment.
     */
    private int currentPage = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // Inflated without a parent so the returned view can be attached by the fragment
        // framework.
        mView = inflater.inflate(R.layout.fmt_rm_home, null);
        ButterKnife.bind(this, mView);
        initView();
        // First load replaces the list with page 1; the second flag is passed through to RmManager
        // unchanged.
        getData(false, true);
        // Only decides whether the position selector is shown; the drop-down data itself is read
        // from RmManager when it is opened.
        getPosData();
        return mView;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(getActivity(), mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mViewNeedOffset);
    }

    private void initView() {
        CompanyModel obj = CompanyDao.get(AppConfigDao.getDb());
        if(obj != null) {
            tv_comp_nm.setText(obj.getCompName());
        }
        mLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(mLayoutManager);
        // The adapter wraps datas directly, so later changes to that list only need
        // notifyDataSetChanged.
        adapter = new RmPositionAdapter(mApp, this.getActivity(), datas);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HomeFmt.MyOnItemClickListener());
        refreshLayout1.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh starts over from page 1 and replaces the list.
                currentPage = 1;
                getData(false, false);
            }
        });
        refreshLayout1.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request; getData's failure path steps it back so the same
                // page is retried next time.
                currentPage++;
                getData(true, false);
            }
        });
        ll_choose.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        initPage();
        initDropDownMenu();
        //刷新公司信息
        MyReceiver receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("CHANGE_COMPANY");
        filter.addAction("DEL_ITEM_AND_RELOAD");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
    }

    private void initDropDownMenu(){
        dropDownMenu = DropDownMenu.getInstance(mContext, DropDownMenu.YPTE_LABEL, new DropDownMenu.OnListCkickListence(){
            @Override
            public void selectItemForLabelList(String parentLabel, String childLabel) {
                // RmManager turns the chosen parent and child labels into a filter model, or null
                // when nothing matches, in which case the selection is ignored.
                FilterModel selectModel = RmManager.getInstance().fliterPosList(parentLabel, childLabel);
                if(selectModel == null) {
                    return;
                }
                tv_pos_info.setText(RmManager.getInstance().getFilterStr(selectModel));
                tv_choose.setText(selectModel.getPositionName());
                // Computed before positionId is overwritten; true on the first choice, when
                // positionId is still null.
                boolean positionChanged = positionId == null || !positionId.equals(selectModel.getCompPositionId());
                positionId = selectModel.getCompPositionId();
                // Choosing a position switches from the plain list to the match tabs.
                fl_recycle.setVisibility(View.GONE);
                ll_page.setVisibility(View.VISIBLE);
                String matchType = "100";
                // Same mapping as MATCH_TYPES; an index outside 0 to 3 keeps the default "100".
                switch (tabIndex) {
                    case 0:
                        matchType = "100";
                        break;
                    case 1:
                        matchType = "80";
                        break;
                    case 2:
                        matchType = "60";
                        break;
                    case 3:
                        matchType = "10";
                        break;
                }
                // When the position changes, all four tabs are emptied first, so results from the
                // previous position do not stay in tabs other than the one reloaded here.
                if(positionChanged){
                    frament100.bindData(new ArrayList<>(), positionId, false);
                    frament80.bindData(new ArrayList<>(), positionId, false);
                    frament60.bindData(new ArrayList<>(), positionId, false);
                    framentPoach.bindData(new ArrayList<>(), positionId, false);
                }
                positionId = selectModel.getCompPositionId();
                // Only the current tab is loaded now; the others load lazily in onPageSelected
                // while their list is empty.
                getResumeByMatch(matchType, 1, false);
            }

            @Override
            public void selectItem(int parent, int child) {
            }

            @Override
            public void selectItemForSingleList(int position) {
            }
        });
    }

    /**
     * 根据tab切换刷新列表
     */
    private void initPage() {
        mTitle = new ArrayList<>();
        mTitle.add("100%匹配");
        mTitle.add("80%匹配");
        mTitle.add("60%匹配");
        mTitle.add("挖人");
        mytab.addTab(mytab.newTab().setText(mTitle.get(0)));
        mytab.addTab(mytab.newTab().setText(mTitle.get(1)));
        mytab.addTab(mytab.newTab().setText(mTitle.get(2)));
        mytab.addTab(mytab.newTab().setText(mTitle.get(3)));
        mytab.addOnTabSelectedListener(new HomeFmt.MyTabSelectedListener());
        frament100 = new HmFragment();
        frament80 = new HmFragment();
        frament60 = new HmFragment();
        framentPoach = new HmFragment();
        mFragment = new ArrayList<>();
        mFragment.add(frament100);
        mFragment.add(frament80);
        mFragment.add(frament60);
        mFragment.add(framentPoach);
        mViewPager.setAdapter(new HomeFmt.MyFragmentPagerAdapter(getChildFragmentManager()));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which come from the
        // same mTitle list.
        mytab.setupWithViewPager(mViewPager);
        // Registered after setupWithViewPager, so the tab layout has already selected the tab and
        // updated tabIndex when onPageSelected runs here.
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        switch(i) {
            case 0:
                if(frament100.datas.size() == 0) {
                    getResumeByMatch("100", 1, false);
                }
                break;
            case 1:
                if(frament80.datas.size() == 0) {
                    getResumeByMatch("80", 1, false);
                }
                break;
            case 2:
                if(frament60.datas.size() == 0) {
                    getResumeByMatch("60", 1, false);
                }
                break;
            case 3:
                if(framentPoach.datas.size() == 0) {
                    getResumeByMatch("10", 1, false);
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    //HmFragment下拉刷新
    public void refreshMacthAction() {
        ((HmFragment) mFragment.get(tabIndex)).resetCurrentPage();
        getResumeByMatch(MATCH_TYPES[tabIndex], 1, false);
    }

    //HmFragment加载更多，currentPage已由HmFragment加1
    public void loadMacthMoreAction(int currentPage) {
        // needCount true makes the reply append to the current tab's list instead of replacing it.
        getResumeByMatch(MATCH_TYPES[tabIndex], currentPage, true);
    }

    //Fragment的适配器
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the shared fragment instances, so each page keeps the object HomeFmt binds
            // data into.
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }

        //设置TabLayout的标题
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle.get(position);
        }
    }

    private class MyOnItemClickListener implements JwPositionAdapter.OnItemOnClickListener {

            @Override
            public void onItemOnClick(View view, int position) {
                // Builds the resume detail URL from the web base, login token, logged-in user id,
                // candidate user id, company id, user type, a fixed segment and the position id,
                // with "XXX" in place of a missing position id.
                String uid = LoginDao.getLoginUserId(AppConfigDao.getDb());
                // The position indexes datas, the list this listener's adapter displays.
                RmResumeModel model = datas.get(position);
                CompanyModel obj = CompanyDao.get(AppConfigDao.getDb());
                if(obj != null) {
                    String userType = obj.getUserType() + "";
                    Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                    intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "resumedetail/"+ AppConfigDao.getToken(AppConfigDao.getDb()) +"/" + uid + "/" + model.getUser_id() + "/" + obj.getCompId() + "/" + userType + "/" + "2/"  +(model.getPositionId() != null ? model.getPositionId() : "XXX"));
                    startActivity(intent);
                } else {
                    // Without stored company data no URL can be built, so only an error tip is
                    // shown.
                    DialogUtils.showErroTip(mContext, "请设置公司信息");
                }
            }



        @Override
        public void onItemLongOnClick(View view, int position) {

        }
    }

    private class MyTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Fires both on tab taps and on page swipes, since the tab layout follows the pager.
            tabIndex = tab.getPosition();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    //公司修改 监听器
    protected class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if("CHANGE_COMPANY".equals(intent.getAction())) {
            }
            if("DEL_ITEM_AND_RELOAD".equals(intent.getAction())) {
                // The resume id arrives under the extra key "reusmeId" and is compared with each
                // entry's user id.
                String rid = intent.getStringExtra("reusmeId");
                // A null id skips the loop; only the first matching entry is removed before
                // breaking out, so a duplicate id would stay in the list.
                for(int i = 0; rid != null && i < datas.size(); i++) {
                    if(rid.equals(datas.get(i).getUser_id())) {
                        datas.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ll_choose:
                // The drop-down opens only once RmManager holds a non-empty department list, and
                // it receives the current positionId.
                if(RmManager.getInstance().mListDept.size() > 0) {
                    dropDownMenu.showLabelDropMenu(toolbar, RmManager.getInstance().mListDept, positionId);
                }
                break;
            case R.id.ll_search:
                // Waits for a city result under LOCATION_SEARCH, handled in onActivityResult.
                startActivityForResult(new Intent(getActivity(), LocationAct.class), LOCATION_SEARCH,
                        ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                break;
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), RmSearchPositionAct.class),
                        ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or a cancelled result leaves the screen unchanged.
        if(requestCode == LOCATION_SEARCH && resultCode == Activity.RESULT_OK) {
            //选择城市后按城市重新拉候选人列表
            cityNm = data.getStringExtra("result");
            tv_location.setText(cityNm);
            // Returns from the match tabs to the plain list and restarts paging at page 1.
            ll_page.setVisibility(View.GONE);
            fl_recycle.setVisibility(View.VISIBLE);
            currentPage = 1;
            getData(false, true);
        }
    }

    /**
     * needCount true means a load-more whose reply is appended; false means the reply replaces the
     * list. needLoad is only forwarded to the default query.
     */
    private void getData(boolean needCount, boolean needLoad){
        ActionCallbackListener<List<RmResumeModel>> listener = new ActionCallbackListener<List<RmResumeModel>>() {
            @Override
            public void onSuccess(List<RmResumeModel> data) {
                if(needCount) {
                    datas.addAll(data);
                } else {
                    // A replacing reload clears the list even when the reply is null, so an empty
                    // result shows the empty tip.
                    datas.clear();
                    if(data != null) {
                        datas.addAll(data);
                    }
                }
                adapter.notifyDataSetChanged();
                tv_tip.setText("暂无数据");
                // The "暂无数据" tip is visible only while the list is empty.
                tv_tip.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
                // Both indicators are closed, after a 1000 ms delay, because this one callback
                // serves refresh and load-more alike.
                refreshLayout1.finishLoadmore(1000);
                refreshLayout1.finishRefresh(1000);
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                if(needCount) {
                    // Undoes the increment made by the load-more listener, e.g. page 2 raised to 3
                    // falls back to 2 on failure.
                    currentPage--;
                }
                // Passing false ends the indicators in their failed state.
                refreshLayout1.finishLoadmore(false);
                refreshLayout1.finishRefresh(false);
            }
        };
        // The city query takes no position filter; the default query is sent with null filters and
        // the current page.
        if(cityNm != null) {
            RmManager.getInstance().queryResumeByCity(mContext, cityNm, currentPage, listener);
        } else {
            RmManager.getInstance().getResumePosition(mContext, null, null, needLoad, currentPage, listener);
        }
    }

    private void getDataByPositionId(boolean needLoad){
        RmManager.getInstance().getResumePosition(mContext, positionId, null, needLoad, 1, new ActionCallbackListener<List<RmResumeModel>>() {
            @Override
            public void onSuccess(List<RmResumeModel> data) {
                datas.clear();
                if(data != null) {
                    datas.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
            }
        });
    }

    private void getResumeByMatch(String matchType, int nextPage, boolean needCount){
        // The page number is sent as a string; positionId is read when the call is made.
        RmManager.getInstance().getResumeByMatch(mContext, matchType, nextPage + "", positionId, new ActionCallbackListener<RmResumeResp>() {
            @Override
            public void onSuccess(RmResumeResp data) {
                // The reply goes to the fragment of the tab selected when it arrives, which is
                // read from tabIndex at that moment.
                switch (tabIndex) {
                    case 0:
                        frament100.bindData(data.getContents(), positionId, needCount);
                        break;
                    case 1:
                        frament80.bindData(data.getContents(), positionId, needCount);
                        break;
                    case 2:
                        frament60.bindData(data.getContents(), positionId, needCount);
                        break;
                    case 3:
                        framentPoach.bindData(data.getContents(), positionId, needCount);
                        break;

                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // A failure still switches to the match tabs and binds null, so the current tab
                // can leave its loading state.
                fl_recycle.setVisibility(View.GONE);
                ll_page.setVisibility(View.VISIBLE);
                switch (tabIndex) {
                    case 0:
                        frament100.bindData(null, positionId, needCount);
                        break;
                    case 1:
                        frament80.bindData(null, positionId, needCount);
                        break;
                    case 2:
                        frament60.bindData(null, positionId, needCount);
                        break;
                    case 3:
                        framentPoach.bindData(null, positionId, needCount);
                        break;
                }
            }
        });
    }

    private void getPosData(){
        // The list fetched here is not kept; it only tells whether the position selector row
        // should be shown.
        RmManager.getInstance().getFilterDeptList(mContext, true, new ActionCallbackListener<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> data) {
                if(data != null && data.size()>0) {
                    ll_pos_select.setVisibility(View.VISIBLE);
                } else {
                    // An empty or null list hides the selector; a failure leaves its visibility as
                    // it was.
                    ll_pos_select.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {
            }
        });
    }
}
