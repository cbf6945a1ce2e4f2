/*
 * Shows a company's interview records in two pager pages, one InterviewFragment for records still
 * waiting and one for finished ones, filtered by a position the user picks from a drop-down menu.
 * Picking a position stores its id in positionId. getWaitData or getPassData then ask RmManager
 * for one page of records and hand the result to the matching child through bindData. The children
 * call refreshMacthAction and loadMacthMoreAction back, and these route to whichever tab tabIndex
 * marks as selected. Local broadcasts either reload the waiting list or record an interview result
 * and then reload the finished list.
 */
package com.dordator.soxian.ui.recruitment.interview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.model.company.CompBaseInfoResp;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.model.job.FilterModel;
import com.dordator.soxian.common.model.job.PositionModel;
import com.dordator.soxian.common.model.rm.InterviewProcIModel;
import com.dordator.soxian.ui.base.BaseFmt;
import com.rallenex.dropmenu.DropDownMenu;
import com.rallenex.dropmenu.wrap.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class InterviewFmt extends BaseFmt implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_need_offset)
    View mViewNeedOffset;

    @BindView(R.id.tl_menu )
    TabLayout mytab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Tab titles, index-matched to mFragment; the pager adapter reads both by position.
     */
    List<String> mTitle;
    List<Fragment> mFragment;

    @BindView(R.id.tv_choose)
    TextView tv_choose;
    @BindView(R.id.tv_pos_info)
    TextView tv_pos_info;
    @BindView(R.id.tv_comp_nm)
    TextView tv_comp_nm;
    @BindView(R.id.ll_pos_select)
    LinearLayout ll_pos_select;

    private DropDownMenu dropDownMenu;
    private List<PositionModel> datas = new ArrayList<>();

    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;

    /**
     * The two pages are created once in initView and also placed in mFragment, so fetch callbacks
     * bind directly into the instances handed to the pager.
     */
    InterviewFragment waitInterview = null;
    InterviewFragment passInterview = null;

    /**
     * Company position id of the current filter; it stays null until the user picks one, and while
     * it is null a page switch fetches nothing.
     */
    private String positionId = null;
    private Context mContext;
    private View mView;
    /**
     * Index of the selected tab, 0 for waiting and 1 for finished; it decides which fetch the
     * filter and the child callbacks trigger.
     */
    private int tabIndex =0;
    /**
     * Registered in initView and unregistered in onDestroyView, so it only listens while this view
     * exists.
     */
    private MyReceiver receiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.fmt_rm_interview, null);
        ButterKnife.bind(this, mView);
        initView();
        // Runs after initView so the views bound above exist when the department list answer
        // toggles ll_pos_select.
        getPosData();
        return mView;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(getActivity(), mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mViewNeedOffset);
    }

    private void initView() {

        CompanyModel ownerComp = CompanyDao.get(AppConfigDao.getDb());
        if (ownerComp != null) {
            tv_comp_nm.setText(ownerComp.getCompName());
        }

        mTitle = new ArrayList<>();
        mTitle.add("待面试");
        mTitle.add("已面试");
        // setupWithViewPager below rebuilds the tab strip from the adapter's page titles, so these
        // two tabs are replaced; mTitle and mFragment must keep the same order.
        mytab.addTab(mytab.newTab().setText(mTitle.get(0)));
        mytab.addTab(mytab.newTab().setText(mTitle.get(1)));
        // setupWithViewPager keeps this listener, so swiping pages also updates tabIndex through
        // the tab selection the swipe triggers.
        mytab.addOnTabSelectedListener(new MyTabSelectedListener());
        waitInterview = new InterviewFragment();
        passInterview = new InterviewFragment();
        mFragment = new ArrayList<>();
        mFragment.add(waitInterview);
        mFragment.add(passInterview);
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mytab.setupWithViewPager(mViewPager);
        // This page listener loads a tab lazily the first time it is shown with an empty list.
        mViewPager.addOnPageChangeListener(this);
        ll_choose.setOnClickListener(this);
        dropDownMenu = DropDownMenu.getInstance(mContext, DropDownMenu.YPTE_LABEL, new DropDownMenu.OnListCkickListence() {

            @Override
            public void selectItemForLabelList(String nameFirst, String nameSecond) {
                // Resolves the two chosen labels to a position filter; a null result leaves the
                // current filter and both lists untouched.
                FilterModel filterModel = RmManager.getInstance().fliterPosList(nameFirst, nameSecond);
                if (filterModel == null) {
                    return;
                }
                tv_pos_info.setText(RmManager.getInstance().getFilterStr(filterModel));
                tv_choose.setText(filterModel.getPositionName());
                // Both lists are cleared only when the chosen position differs from the current
                // one, so the other tab refetches when the user moves to it, because
                // onPageSelected then sees an empty list; positionId still holds the previous id
                // at this point.
                if (positionId == null || !positionId.equals(filterModel.getCompPositionId())) {
                    waitInterview.bindData(new ArrayList<InterviewProcIModel>(), 0, positionId, "1", false);
                    passInterview.bindData(new ArrayList<InterviewProcIModel>(), 1, positionId,"2", false);
                }
                // Both children restart paging at page 1, even when the same position is picked
                // again.
                waitInterview.resetCurrentPage();
                passInterview.resetCurrentPage();

                positionId = filterModel.getCompPositionId();
                // Only the visible tab is fetched now, with the loading animation on; the other
                // tab waits for onPageSelected.
                if(tabIndex==0){
                    getWaitData(false, true, 1);
                }else{
                    getPassData(false, true, 1);
                }
            }

            @Override
            public void selectItem(int firstPosition, int secondPosition) {
            }

            @Override
            public void selectItemForSingleList(int position) {
            }
        });

        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RELOAD_INTERVIEW");
        intentFilter.addAction("RESUME_RECORD");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, which runs on every onCreateView, so
        // registrations do not pile up when the view is recreated.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Example: after a new filter, tab 1 was cleared, so moving to page 1 with positionId set
        // fetches its page 1; a tab that already has rows is not refetched.
        if(i==0){
            if(waitInterview.datas.size() == 0 && positionId!=null){
                getWaitData(false, false, 1);
            }
        }else{
            if(passInterview.datas.size() == 0 && positionId!=null){
                getPassData(false, false, 1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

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


    /**
     * Serves the prebuilt fragments from mFragment and the titles from mTitle; getCount follows
     * mFragment, so both lists must have the same length.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragment.get(i);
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose:
                // The menu opens only once mListDept in RmManager holds entries; otherwise the tap
                // does nothing.
                if (RmManager.getInstance().mListDept.size() > 0)
                    dropDownMenu.showLabelDropMenu(toolbar, RmManager.getInstance().mListDept,positionId);
                break;
        }
    }

    /**
     * 名企后台面试记录
     */

    public void recordResume(String userId, String interviewProcId) {
        RmManager.getInstance().recordResume(mContext, userId, interviewProcId, new ActionCallbackListener<CompBaseInfoResp>() {
            @Override
            public void onSuccess(CompBaseInfoResp data) {
                // On success only the finished tab is reloaded from page 1, replacing its rows.
                getPassData(false, false, 1);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("录入失败").show();
            }
        });

    }

    public void refreshMacthAction() {
        // A child calls this on pull-to-refresh: page 1 of the selected tab is fetched and
        // replaces its rows.
        if(tabIndex==0){
            getWaitData(false, false, 1);
        }else{
            getPassData(false, false, 1);
        }
    }

    public void loadMacthMoreAction(int currentPage) {
        // A child calls this on load-more with the page number it has already advanced; the result
        // is appended.
        if(tabIndex==0){
            getWaitData(true, false, currentPage);
        }else{
            getPassData(true, false, currentPage);
        }
    }

    /**
     * 拉名企面试记录
     */
    private void getWaitData(boolean moreData, boolean loadAnim, int currentPage) {
        // Requests with status "0" and binds with type "1"; the child keeps the type and puts it
        // in its detail page URL.
        RmManager.getInstance().getInterviewProcList(mContext, mApp, "0", positionId, loadAnim, currentPage, new ActionCallbackListener<List<InterviewProcIModel>>() {
            @Override
            public void onSuccess(List<InterviewProcIModel> data) {
                waitInterview.bindData(data, 0, positionId, "1", moreData);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // A null list tells the child the request failed, so it steps its page counter
                // back and stops its refresh animation.
                waitInterview.bindData(null, 0, positionId,"1", moreData);
            }
        });

    }

    /**
     * 拉名企面试记录
     */

    private void getPassData(boolean moreData, boolean loadAnim, int currentPage) {
        // Same flow as getWaitData, but with request status "1" and type "2" for the finished tab.
        RmManager.getInstance().getInterviewProcList(mContext, mApp, "1", positionId, loadAnim, currentPage, new ActionCallbackListener<List<InterviewProcIModel>>() {
            @Override
            public void onSuccess(List<InterviewProcIModel> data) {
                passInterview.bindData(data, 1, positionId,"2", moreData);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                passInterview.bindData(null, 1, positionId,"2", moreData);
            }
        });

    }

    /**
     * 获取职位部门信息
     */
    private void getPosData() {
        RmManager.getInstance().getFilterDeptList(mContext, true, new ActionCallbackListener<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> data) {
                // The position selector row is shown only when at least one department comes back;
                // a failure leaves its visibility as inflated.
                if (data != null && data.size() > 0) {
                    ll_pos_select.setVisibility(View.VISIBLE);
                } else {
                    ll_pos_select.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
            }
        });

    }




    protected class MyReceiver extends BroadcastReceiver {
        // 当接收到了指定的广播时系统会自动调用该方法
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes the company name, keeping the old text if none is stored, then reloads
            // page 1 of the waiting tab whichever tab is shown.
            if ("RELOAD_INTERVIEW".equals(intent.getAction())) {
                CompanyModel ownerComp = CompanyDao.get(AppConfigDao.getDb());
                if (ownerComp != null && ownerComp.getCompName() != null)
                    tv_comp_nm.setText(ownerComp.getCompName());
                getWaitData(false, false, 1);
            }else if("RESUME_RECORD".equals(intent.getAction())){
                // The extra keys "usrId" and "interviewProcid" must match the sender's; a missing
                // one arrives as null and is passed on as is.
                String resumeuserId = intent.getStringExtra("usrId");
                String interviewProcid = intent.getStringExtra("interviewProcid");
                recordResume(resumeuserId,interviewProcid);
            }
        }
    }
}
