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
 * 招聘首页Fmt：未选职位时显示候选人列表（可按城市筛选），选定职位后显示4个匹配度Tab（HmFragment）
 */
public class HomeFmt extends BaseFmt implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final int LOCATION_SEARCH = 1000;
    /**
     * 各Tab的匹配类型，顺序与mTitle、mFragment一致
     */
    private static final String[] MATCH_TYPES = {"100", "80", "60", "10"};
    private Context mContext;
    private View mView;
    @BindView(R.id.view_need_offset)
    View mViewNeedOffset;
    @BindView(R.id.rv_position)
    RecyclerView recycleView;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_choose)
    TextView tv_choose;
    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_pos_info)
    TextView tv_pos_info;
    @BindView(R.id.tv_comp_nm)
    TextView tv_comp_nm;
    @BindView(R.id.ll_pos_select)
    LinearLayout ll_pos_select;
    @BindView(R.id.tl_menu)
    TabLayout mytab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout1;
    @BindView(R.id.fl_recycle)
    FrameLayout fl_recycle;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    private RmPositionAdapter adapter;
    List<Fragment> mFragment;
    List<String> mTitle;
    private List<RmResumeModel> datas = new ArrayList<>();
    private DropDownMenu dropDownMenu;
    private String positionId;
    private String cityNm;
    private int tabIndex = 0; // 当前选择的Tab项
    private int currentPage = 1;
    private boolean loadMoreing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.fmt_rm_home, null);
        ButterKnife.bind(this, mView);
        initView();
        getData(false, true);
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
        if (obj != null) {
            tv_comp_nm.setText(obj.getCompName());
        }
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RmPositionAdapter(mApp, getActivity(), datas);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyOnItemClickListener());
        refreshLayout1.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                getData(false, false);
            }
        });
        refreshLayout1.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (loadMoreing) return;
                loadMoreing = true;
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

    private void initDropDownMenu() {
        dropDownMenu = DropDownMenu.getInstance(mContext, 3, new DropDownMenu.OnListCkickListence() {
            @Override
            public void selectItemForLabelList(String parentLabel, String childLabel) {
                FilterModel selectModel = RmManager.getInstance().fliterPosList(parentLabel, childLabel);
                if (selectModel == null) {
                    return;
                }
                tv_pos_info.setText(RmManager.getInstance().getFileStr(selectModel));
                tv_choose.setText(selectModel.getPositionName());
                boolean positionChanged = positionId == null || !positionId.equals(selectModel.getCompPositionId());
                positionId = selectModel.getCompPositionId();
                // 选定职位后列表换成匹配Tab
                fl_recycle.setVisibility(View.GONE);
                ll_page.setVisibility(View.VISIBLE);
                for (Fragment f : mFragment) {
                    HmFragment page = (HmFragment) f;
                    if (positionChanged) {
                        page.bindData(new ArrayList<>(), positionId, false);
                    }
                    page.resetCurrentPage();
                }
                getResumeByMatch(tabIndex, 1, false);
            }

            @Override
            public void selectItem(int parent, int child) {
            }

            @Override
            public void selectItemForSingleList(int position) {
            }
        });
    }

    private void initPage() {
        mTitle = new ArrayList<>();
        mTitle.add("100%匹配");
        mTitle.add("80%匹配");
        mTitle.add("60%匹配");
        mTitle.add("挖人");
        mFragment = new ArrayList<>();
        for (String title : mTitle) {
            mytab.addTab(mytab.newTab().setText(title));
            mFragment.add(new HmFragment());
        }
        mytab.addOnTabSelectedListener(new MyTabSelectedListener());
        // HmFragment通过getParentFragment()回调本Fmt，所以用ChildFragmentManager
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager()));
        mytab.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        if (positionId != null && ((HmFragment) mFragment.get(i)).datas.size() == 0) {
            getResumeByMatch(i, 1, false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * HmFragment下拉刷新：重新拉当前Tab第1页
     */
    public void refreshMacthAction() {
        ((HmFragment) mFragment.get(tabIndex)).resetCurrentPage();
        getResumeByMatch(tabIndex, 1, false);
    }

    /**
     * HmFragment加载更多：currentPage已由HmFragment加1，结果追加到当前Tab
     */
    public void loadMacthMoreAction(int currentPage) {
        getResumeByMatch(tabIndex, currentPage, true);
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle.get(position);
        }
    }

    private class MyOnItemClickListener implements JwPositionAdapter.OnItemOnClickListener {

        @Override
        public void onItemOnClick(View view, int position) {
            String uid = LoginDao.getLoginUserId(AppConfigDao.getDb());
            RmResumeModel model = datas.get(position);
            CompanyModel obj = CompanyDao.get(AppConfigDao.getDb());
            if (obj != null) {
                String userType = obj.getUserType() + "";
                Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "resumedetail/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + uid + "/" + model.getUser_id() + "/" + obj.getCompId() + "/" + userType + "/" + "2/" + (model.getPositionId() != null ? model.getPositionId() : "XXX"));
                startActivity(intent);
            } else {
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
            tabIndex = tab.getPosition();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    //公司修改、简历页拒绝简历 监听器
    protected class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("DEL_ITEM_AND_RELOAD".equals(intent.getAction())) {
                String rid = intent.getStringExtra("reusmeId");
                for (int i = 0; rid != null && i < datas.size(); i++) {
                    if (rid.equals(datas.get(i).getUser_id())) {
                        datas.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            if ("CHANGE_COMPANY".equals(intent.getAction())) {
                CompanyModel obj = CompanyDao.get(AppConfigDao.getDb());
                if (obj != null && obj.getCompName() != null) {
                    tv_comp_nm.setText(obj.getCompName());
                }
                // 换公司后回到候选人列表
                positionId = null;
                ll_page.setVisibility(View.GONE);
                fl_recycle.setVisibility(View.VISIBLE);
                currentPage = 1;
                getData(false, false);
                getPosData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose:
                if (RmManager.getInstance().mListDept.size() > 0) {
                    dropDownMenu.showLabelDropMenu(toolbar, RmManager.getInstance().mListDept, positionId);
                }
                break;
            case R.id.ll_search:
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
        if (resultCode != Activity.RESULT_OK || requestCode != LOCATION_SEARCH || data == null) {
            return;
        }
        //选择城市后按城市重新拉候选人列表
        cityNm = data.getStringExtra("result");
        tv_location.setText(cityNm);
        positionId = null;
        ll_page.setVisibility(View.GONE);
        fl_recycle.setVisibility(View.VISIBLE);
        currentPage = 1;
        getData(false, true);
    }

    /**
     * 候选人列表（选了城市时按城市查），isMore为true时追加下一页
     */
    private void getData(final boolean isMore, boolean needLoad) {
        ActionCallbackListener<List<RmResumeModel>> listener = new ActionCallbackListener<List<RmResumeModel>>() {
            @Override
            public void onSuccess(List<RmResumeModel> data) {
                if (!isMore) {
                    datas.clear();
                }
                if (data != null) {
                    datas.addAll(data);
                }
                adapter.notifyDataSetChanged();
                showTip();
                loadMoreing = false;
                refreshLayout1.finishLoadmore(1000);
                refreshLayout1.finishRefresh(1000);
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                if (isMore) {
                    currentPage--;
                }
                showTip();
                loadMoreing = false;
                refreshLayout1.finishLoadmore(false);
                refreshLayout1.finishRefresh(false);
            }
        };
        if (cityNm != null) {
            RmManager.getInstance().queryResumeByCity(mContext, cityNm, currentPage, listener);
        } else {
            RmManager.getInstance().getResumePosition(mContext, null, null, needLoad, currentPage, listener);
        }
    }

    private void showTip() {
        if (datas.size() == 0) {
            tv_tip.setText("暂无数据");
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
    }

    /**
     * 按匹配度拉当前职位的人才，结果给发起请求时的Tab
     */
    private void getResumeByMatch(int tab, int page, final boolean needCount) {
        final HmFragment fragment = (HmFragment) mFragment.get(tab);
        RmManager.getInstance().getResumeByMatch(mContext, MATCH_TYPES[tab], page + "", positionId, new ActionCallbackListener<RmResumeResp>() {
            @Override
            public void onSuccess(RmResumeResp data) {
                // 300(无数据)时contents为空，按空列表处理
                fragment.bindData(data.getContents() != null ? data.getContents() : new ArrayList<RmResumeModel>(), positionId, needCount);
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                fragment.bindData(null, positionId, needCount);
            }
        });
    }

    /**
     * 有职位时才显示职位选择
     */
    private void getPosData() {
        RmManager.getInstance().getFilterDeptList(mContext, true, new ActionCallbackListener<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> data) {
                if (data != null && data.size() > 0) {
                    ll_pos_select.setVisibility(View.VISIBLE);
                } else {
                    ll_pos_select.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {
            }
        });
    }
}
