/*
 * Shows the company's job positions in a pull-to-refresh list, with a department filter and
 * buttons that open web pages for adding or viewing a job. onCreateView binds the views, and
 * initView sets up the adapter, refresh header, dropdown and a local receiver. getData and
 * getPosData then load positions and departments through RmManager. getData fills the shared datas
 * list that the adapter displays and keeps its latest result in tempDatas, which filter narrows by
 * department id. A RELOAD_POSITION local broadcast reloads both lists, and onDestroyView
 * unregisters that receiver.
 */
package com.dordator.soxian.ui.recruitment.position;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.model.login.LoginModel;
import com.dordator.soxian.common.model.rm.RmPositionModel;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.PermissionUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.ui.base.BaseFmt;
import com.dordator.soxian.ui.jobwanted.position.JwPositionAdapter;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rallenex.dropmenu.DropDownMenu;
import com.rallenex.dropmenu.wrap.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class PositionFmt extends BaseFmt implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.view_need_offset)
    View mViewNeedOffset;

    @BindView(R.id.rv_position)
    RecyclerView recycleView;

    private LinearLayoutManager mLayoutManager;
    private RmJobAdapter adapter;

    @BindView(R.id.tv_comp_nm)
    TextView tv_comp_nm;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout1;

    @BindView(R.id.ll_pos_select)
    LinearLayout ll_pos_select;

    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;

    @BindView(R.id.tv_choose)
    TextView tv_choose;

    private DropDownMenu dropDownMenu;

    @BindView(R.id.iv_add)
    ImageView iv_add;

    private Context mContext;

    private View mView;

    /**
     * Backing list handed to the adapter; it is edited in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same list object.
     */
    private List<RmPositionModel> datas = new ArrayList<>();

    /**
     * Latest list returned by getData, which is the source filter picks from.
     */
    private List<RmPositionModel> tempDatas = new ArrayList<>();

    /**
     * Department id of the current filter; null means all positions are shown.
     */
    private String positionId;

    /**
     * Index of the chosen entry in RmManager's department list, or -1 when none is chosen; it is
     * passed to the dropdown so it can mark the current choice.
     */
    private int selectItem = -1;

    private MyReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext = getActivity();
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // container.
        mView = inflater.inflate(R.layout.fmt_rm_position, null);
        ButterKnife.bind(this, mView);

        initView();

        // The first load passes true, so results are appended to the still empty list;
        // pull-to-refresh and reload broadcasts pass false and replace the list.
        getData(true);
        getPosData();

        return mView;
    }

    @Override
    protected void setStatusBar() {

        StatusBarUtil.setTranslucentForImageView(getActivity(), mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mViewNeedOffset);
    }

    private void initView() {

        // The company name is shown only when a company record is stored locally.
        CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
        if (model != null) {
            tv_comp_nm.setText(model.getCompName());
        }

        mLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(mLayoutManager);
        // The adapter holds datas itself, which is why filter and getData edit that list in place.
        adapter = new RmJobAdapter(mApp, getActivity(), datas);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyOnItemClickListener());

        refreshLayout1.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                getData(false);

            }
        });

        iv_add.setOnClickListener(this);
        ll_choose.setOnClickListener(this);

        // Single-list dropdown; only the single-list callback acts, and the other two are empty.
        dropDownMenu = DropDownMenu.getInstance(mContext, DropDownMenu.YPTE_SINGLE, new DropDownMenu.OnListCkickListence() {
            @Override
            public void selectItem(int pos_1, int pos_2) {

            }

            @Override
            public void selectItemForSingleList(int pos_1) {
                // pos_1 indexes RmManager's department list; a null entry returns early and leaves
                // the label, filter and selection unchanged.
                ClassBean role = RmManager.getInstance().mListDept.get(pos_1);
                if (role != null) {
                    tv_choose.setText(role.getName());
                    positionId = role.getpId();
                } else {
                    return;
                }

                selectItem = pos_1;

                filter(positionId);

            }

            @Override
            public void selectItemForLabelList(String s, String s1) {

            }
        });

        // Location permission is requested only when it is missing, and only on Android 6.0 or
        // later, where runtime requests exist; the result goes to this fragment's
        // onRequestPermissionsResult.
        if (!PermissionUtils.checkLocationPermission(getActivity())) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 请求权限

                requestPermissions(
                        new String[]{
                                "android.permission.ACCESS_COARSE_LOCATION",
                                "android.permission.ACCESS_FINE_LOCATION"
                        }, 128);

            }

        }

        // Registered here and unregistered in onDestroyView, pairing one registration with each
        // created view.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("RELOAD_POSITION");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    private void filter(String positionId) {

        // Without a chosen department nothing changes. Example: with department id "5" and
        // tempDatas holding items in departments 5, 7 and 5, datas ends with the two items of
        // department 5.
        if ((tempDatas == null) || (positionId == null))
            return;

        List<RmPositionModel> list = new ArrayList<>();

        for (int i = 0; i < tempDatas.size(); i++) {

            RmPositionModel model = tempDatas.get(i);

            // Calling equals on positionId, which is known to be non-null here, means a model with
            // a null department id simply does not match.
            if (positionId.equals(model.getDept_id())) {

                list.add(model);

            }

        }

        datas.clear();
        datas.addAll(list);

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.iv_add) {
            toAddPos();

        } else if (i == R.id.ll_choose) {

            // The dropdown is shown only once departments are loaded; it gets the toolbar, the
            // department list and selectItem to mark the current choice.
            if (RmManager.getInstance().mListDept.size() > 0) {
                dropDownMenu.showSingleDropMenu(toolbar, RmManager.getInstance().mListDept, selectItem);
            }

        }
    }

    private void toAddPos() {

        String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        LoginModel loginInfo = LoginDao.getLoginInfo(AppConfigDao.getDb());
        CompanyModel model = CompanyDao.get(AppConfigDao.getDb());

        // Without a stored company the add page is not opened; a tip asks the user to set up
        // company information.
        if (model != null) {
            Intent it = new Intent(mContext, RmTransparentWebAct.class);
            // The URL path is addjob/token/userId/compId/flag/userType, where flag is Y for user
            // type "2" and N otherwise. For example, user type "2" ends the path with /Y/2, and
            // user type "1" ends it with /N/1.
            it.putExtra("url", SSLUtil.getWebUrl(mContext) + "addjob/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + userId + "/" + model.getCompId() +
                    "/" + ("2".equals(loginInfo.getUserType()) ? "Y" : "N") + "/" + loginInfo.getUserType());
            startActivity(it);
        } else {
            DialogUtils.showErroTip(mContext, "请设置公司信息");
        }

    }

    private void getData(final boolean moreData) {

        // moreData is passed on to RmManager and also decides here whether results are appended or
        // replace the list.
        RmManager.getInstance().getCompanyPosi(mContext, moreData, new ActionCallbackListener<List<RmPositionModel>>() {
            @Override
            public void onSuccess(List<RmPositionModel> data) {

                // true appends to what is shown; false clears the list first, as on
                // pull-to-refresh.
                if (moreData) {
                    datas.addAll(data);
                } else {
                    datas.clear();
                    datas.addAll(data);
                }

                // tempDatas refers to this call's result, not to datas, so filter picks only from
                // the most recent batch.
                tempDatas = data;
                // The list now shows every position, so the department label and selection go
                // back to all positions.
                tv_choose.setText("全部职位");
                positionId = null;
                selectItem = -1;

                adapter.notifyDataSetChanged();

                finishRefresh();

            }

            @Override
            public void onFailure(String message, String errorCode) {

                finishRefreshWithFail();

            }
        });

    }

    /**
     * 刷新完成
     */
    private void finishRefresh() {
        // Ends the refresh animation after a 1000 ms delay.
        refreshLayout1.finishRefresh(1000);
    }

    /**
     * 刷新结束
     */
    private void finishRefreshWithFail() {
        // false marks the refresh as failed, so the header shows its failure state.
        refreshLayout1.finishRefresh(false);
    }

    private class MyOnItemClickListener implements JwPositionAdapter.OnItemOnClickListener {

        @Override
        public void onItemLongOnClick(View v, int position) {

        }

        @Override
        public void onItemOnClick(View v, int position) {

            // position indexes datas, the same list the adapter shows, so it matches the tapped
            // row even while a filter is applied.
            RmPositionModel model = datas.get(position);

            CompanyModel company = CompanyDao.get(AppConfigDao.getDb());

            if (company != null) {

                String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());

                Intent it = new Intent(mContext, RmTransparentWebAct.class);
                // The detail URL path is jdetail/token/userId/comp_positionid.
                it.putExtra("url", SSLUtil.getWebUrl(mContext) + "jdetail/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + userId + "/" + model.getComp_positionid());
                startActivity(it);
            } else {
                DialogUtils.showErroTip(mContext, "请设置公司信息");
            }

        }
    }

    private void getPosData() {

        RmManager.getInstance().getFilterDeptList(mContext, true, new ActionCallbackListener<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> data) {

                // The department chooser row is shown only when at least one department comes
                // back; a null or empty list hides it, and a failure leaves it unchanged.
                if (data != null && data.size() > 0) {
                    ll_pos_select.setVisibility(View.VISIBLE);
                } else {
                    ll_pos_select.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(String message, String errorCode) {

            }
        });

    }

    protected class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Reloads both lists; the position reload replaces the list and resets the department
            // filter to all positions.
            if ("RELOAD_POSITION".equals(action)) {

                getData(false);
                getPosData();
            }
        }
    }

}
