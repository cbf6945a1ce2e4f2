/*
 * Shows a paged list of resume entries inside a parent HomeFmt fragment, which does the actual
 * loading. Pull-to-refresh and load-more gestures call into the parent, and results come back
 * through bindData. The inflated view and the datas list outlive view recreation, so the adapter,
 * listeners and receiver are set up only once. A local broadcast removes an entry by user id.
 * Tapping an entry opens a web page whose address is built from the stored token, login user,
 * company and position ids.
 */
package com.dordator.soxian.ui.recruitment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.model.rm.RmResumeModel;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.ui.jobwanted.position.JwPositionAdapter;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class HmFragment extends Fragment {
    private View rootView;
    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    private RmPositionAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is changed in place (clear, addAll, remove)
     * and then followed by a notify call, rather than being replaced.
     */
    public List<RmResumeModel> datas = new ArrayList<>();
    @BindView(R.id.rv_position)
    RecyclerView recycleView;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout1;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    /**
     * Position id from the latest bindData call; it is an empty string when the caller passed
     * null.
     */
    private String pId;

    public static MyApp mApp;

    /**
     * Page number last requested; it is raised before a load-more request and lowered again when
     * bindData receives a null list.
     */
    private int currentPage = 1;
    /**
     * Blocks a second load-more request while one is pending; bindData clears it.
     */
    private boolean getingLoadMore = false;
    private MyReceiver receiver;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static HmFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        HmFragment fragment = new HmFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only on the first call. Later calls reuse it, so the list
        // contents and listeners survive.
        if(null == rootView){
            rootView = inflater.inflate(R.layout.framgment_rm_hm, container, false);
            if (mApp == null) mApp = (MyApp) getActivity().getApplication();
            ButterKnife.bind(this, rootView);
            initView();
        }
        // A kept view may still be attached to the container from an earlier call. It must be
        // detached before it is returned, or adding it again would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }
        return rootView;
    }

    void initView() {
        mLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(mLayoutManager);
        adapter = new RmPositionAdapter(mApp, getActivity(), datas);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyOnItemClickListener());


        this.refreshLayout1.setRefreshHeader(new ClassicsHeader(mContext));
        this.refreshLayout1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshAction();
            }
        });

        this.refreshLayout1.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadMoreAction();
            }
        });
        // The loading indicator stays visible until bindData calls stopAnim.
        startAnim();
        // initView runs once per fragment instance (the view is kept), so the receiver is
        // unregistered in onDestroy, not when the view is destroyed.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEL_ITEM_AND_RELOAD");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregisters through the context captured in onCreate, which pairs with the registration
        // in initView.
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    private void refreshAction() {
        // The cast requires the parent fragment to be a HomeFmt.
        HomeFmt homeFmt = (HomeFmt)getParentFragment();
        homeFmt.refreshMacthAction();
    }

    private void loadMoreAction() {
        // Example: at page 1, the first load-more sets currentPage to 2 and requests page 2.
        // Further gestures are ignored until bindData clears the flag.
        if (getingLoadMore) return;
        getingLoadMore = true;
        currentPage++;
        HomeFmt homeFmt = (HomeFmt)getParentFragment();
        homeFmt.loadMacthMoreAction(currentPage);
    }

    /**
     * When append is false the list is replaced; when true the new entries are added to its end. A
     * null list rolls the counter back: a failed page-2 request leaves currentPage at 1, so the
     * next load-more asks for page 2 again. Views are null-checked because this can be called
     * before the view is bound.
     */
    public void bindData(List<RmResumeModel> list, String pid, boolean append) {
        getingLoadMore = false;
        this.pId = pid==null?"":pid;
        if (list == null) {
            currentPage--;
            list = new ArrayList<>();
        }
        if (datas == null) datas = new ArrayList<>();
        if (!append) datas.clear();
        datas.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (tv_tip != null) {
            // An empty list after merging shows the tip text instead of a blank screen.
            if (datas.size() == 0) {
                tv_tip.setText("暂无数据");
                tv_tip.setVisibility(View.VISIBLE);
            } else
                tv_tip.setVisibility(View.GONE);
        }
        if (null != refreshLayout1) {
            // Both finish calls run whichever gesture started the load, so the active header or
            // footer closes after a 1000 ms delay.
            this.refreshLayout1.finishLoadmore(1000);
            this.refreshLayout1.finishRefresh(1000);
        }
        stopAnim();
    }

    /**
     * Returns paging to the first page, so the next load-more requests page 2.
     */
    public void resetCurrentPage() {
        this.currentPage = 1;
    }

    public void startAnim(){
        if (avi != null){
            avi.show();
            avi.setVisibility(View.VISIBLE);
        }
    }
    public void stopAnim(){
        if (avi != null){
            avi.hide();
            avi.setVisibility(View.GONE);
        }
    }


    protected class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing when the extra is absent. Otherwise it removes only the first entry
            // whose user id matches.
            if ("DEL_ITEM_AND_RELOAD".equals(intent.getAction())) {
                String rid = intent.getStringExtra("reusmeId");
                if (rid != null) {
                    for (int i = 0;i<datas.size();i++) {
                        if (rid.equals(datas.get(i).getUser_id())) {
                            datas.remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }


    private class MyOnItemClickListener implements JwPositionAdapter.OnItemOnClickListener {
        @Override
        public void onItemOnClick(View v, int position) {
            String loginUserId = LoginDao.getLoginUserId(AppConfigDao.getDb());
            // position indexes datas directly, which matches the adapter's order because both use
            // the same list.
            RmResumeModel model = datas.get(position);
            CompanyModel cm = CompanyDao.get(AppConfigDao.getDb());
            // Without stored company info the detail address cannot be built, so an error tip is
            // shown instead.
            if(cm!=null) {
                String userType = "" + cm.getUserType();
                Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                // Path segments in order: token, login user id, resume user id, company id, user
                // type, a literal 1, and a position id. The position id is pId when it is
                // non-null, else the model's positionId, else the fixed fallback text.
                intent.putExtra("url", SSLUtil.getWebUrl(mContext)+"resumedetail/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + loginUserId + "/" + model.getUser_id() + "/" + cm.getCompId() +"/"+ userType +"/1/"+(pId!=null?pId:(model.getPositionId()!=null?model.getPositionId():"XXX")));
                startActivity(intent);
            } else {
                DialogUtils.showErroTip(mContext, "请设置公司信息");
            }
        }

        @Override
        public void onItemLongOnClick(View v, int position) {

        }
    }

}
