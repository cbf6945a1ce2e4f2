/*
 * Shows one list of interview records inside the pager of InterviewFmt, which must be its parent
 * fragment because refresh and load-more are cast to it and forwarded there. The parent fetches
 * the page and pushes the result back through bindData. bindData replaces or appends rows in
 * datas, keeps currentPage consistent on failure and ends the refresh animations. loadingMore
 * blocks a second load-more until the next bindData. Tapping a row opens a web detail page built
 * from stored login data and the values saved by the last bindData.
 */
package com.dordator.soxian.ui.recruitment.interview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.dordator.soxian.common.model.rm.InterviewProcIModel;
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

public class InterviewFragment extends Fragment {


    @BindView(R.id.rv_position)
    RecyclerView recycleView;
    private RmInterviewAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private Context mContext;
    /**
     * Public because the parent checks its size to decide on lazy loading; the adapter holds this
     * same list, so it is only changed in place and then notified.
     */
    public List<InterviewProcIModel> datas = new ArrayList<>();
    /**
     * The page last requested. It starts at 1, goes up on load-more, and goes back to 1 on a pull
     * to refresh and, by the parent, when a new filter is picked.
     */
    private int currentPage = 1;
    /**
     * Saved by each bindData and used only to build the detail URL; a null position becomes an
     * empty string.
     */
    private String pId;
    private String InterviewTp;
    /**
     * Set when a load-more goes out and cleared by the next bindData, whether it reports success
     * or failure.
     */
    private boolean loadingMore = false;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout1;
    /**
     * Static, so it is set once from the first instance's activity and shared by every later
     * instance.
     */
    public static MyApp mApp;
    @BindView(R.id.tv_interview_tip)
    TextView tv_interview_tip;
    private View rootView;

    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    public static InterviewFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        InterviewFragment fragment = new InterviewFragment();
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
        // The inflated tree is kept across view recreation, so bindings, adapter and listeners are
        // set up once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.framgment_rm_interview, container, false);
            if (mApp==null) {
                mApp = (MyApp)getActivity().getApplication();
            }
            ButterKnife.bind(this, rootView);
            initView();
        }
        // A reused tree may still sit in its previous container, and a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    /**
     * 初始化数据
     */
    void initView() {
        mLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(mLayoutManager);
        adapter = new RmInterviewAdapter(mApp,getActivity(), datas);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyOnItemClickListener());
        //-- 刷新设置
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

    /**
     * 刷新数据
     */
    private void refreshAction() {
        currentPage = 1;
        ((InterviewFmt) getParentFragment()).refreshMacthAction();
    }

    /**
     * 加载更多数据
     */
    private void loadMoreAction() {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        // Example: from page 2 this asks the parent for page 3, whose rows are then appended.
        currentPage++;
        ((InterviewFmt) getParentFragment()).loadMacthMoreAction(currentPage);
    }

    public void bindData(List<InterviewProcIModel> data, int tab, String positionId, String interviewtp, boolean morData) {
        pId = positionId==null ? "" :positionId;
        InterviewTp = interviewtp;
        // Null means the request failed: the counter steps back, e.g. from 3 to 2, so the next
        // load-more asks for page 3 again; on a load-more the existing rows stay.
        if (data == null) {
            currentPage = currentPage - 1;
            data = new ArrayList<InterviewProcIModel>();
        }
        if (morData == false) {
            datas.clear();
        }
        datas.addAll(data);
        // The adapter and refresh layout are absent until the view is created, and bindData can
        // run before that; the adapter later picks up datas because it is built on the same list.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        if (datas.size()==0 ) {
            if(tab==0){
                tv_interview_tip.setText("暂无待面试");
            }else{
                tv_interview_tip.setText("暂无已面试");
            }
            tv_interview_tip.setVisibility(View.VISIBLE);
        } else {
            tv_interview_tip.setVisibility(View.GONE);
        }

        if (refreshLayout1 != null) {
            // Both spinners end after a 1000 ms delay, whichever action was running.
            refreshLayout1.finishLoadmore(1000);
            refreshLayout1.finishRefresh(1000);
        }
        loadingMore = false;
    }

    private class MyOnItemClickListener implements JwPositionAdapter.OnItemOnClickListener {
        @Override
        public void onItemOnClick(View view, int position) {
            // Needs stored company info; without it only an error tip is shown.
            InterviewProcIModel obj = datas.get(position);
            CompanyModel owerComp = CompanyDao.get(AppConfigDao.getDb());
            //-- 登录用户ID
            String loginUserId = LoginDao.getLoginUserId(AppConfigDao.getDb());
            if (owerComp != null) {
                String usrTp = "" + owerComp.getUserType();
                //-- web view 打开详情页
                Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                String url = SSLUtil.getWebUrl(mContext);
                // Path segments in order: token, login user id, record user id, company id, user
                // type, a fixed 3, saved position id, saved interview type.
                intent.putExtra("url",url + "rdetail/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + loginUserId + "/" + obj.getUser_id() + "/" + owerComp.getCompId() + "/" + usrTp + "/3/" + pId + "/" + InterviewTp);
                intent.putExtra("createId",loginUserId);
                intent.putExtra("resumeUserId",obj.getBeinterview_id());
                intent.putExtra("interviewProcid",obj.getInterview_procid()!=null?obj.getInterview_procid():"");
                intent.putExtra("cannotEdit","Y");
                startActivity(intent);
            } else {
                DialogUtils.showErroTip(mContext, "请设置公司信息");
            }
        }

        @Override
        public void onItemLongOnClick(View view, int position) {

        }
    }


    /**
     * The parent calls this when a filter is picked, before it fetches page 1.
     */
    public void resetCurrentPage() {
        currentPage = 1;
    }


    /**
     * Guarded because avi exists only after the view is bound.
     */
    public void startAnim() {
        if (avi != null) {
            avi.show();
            avi.setVisibility(View.VISIBLE);
        }
    }

    public void stopAnim() {
        if (avi != null) {
            avi.hide();
            avi.setVisibility(View.GONE);
        }
    }
}
