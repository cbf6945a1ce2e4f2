package com.dordator.soxian.ui.jobwanted.position;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.model.job.PositionModel;
import com.dordator.soxian.common.model.job.PositionResp;
import com.dordator.soxian.common.utils.PermissionUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.base.BaseFmt;
import com.dordator.soxian.ui.jobwanted.position.JwSearch.JwSearchPositionAct;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;
import com.dordator.soxian.ui.location.LocationAct;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Position list tab: loads nearby jobs from the device location, or jobs in a chosen city. Pages
 * are fetched by pull-to-refresh and load-more.
 */
public class JwPositionFmt extends BaseFmt implements View.OnClickListener {
    /**
     * Request code for LocationAct, matched in onActivityResult.
     */
    private static final int LOCATION_SEARCH = 1000;
    private JwPositionAdapter adapter;
    private List<PositionModel> datas;
    private Context mContext;
    private View mView;
    @BindView(R.id.view_need_offset)  View mViewNeedOffset;
    @BindView(R.id.ll_search)   LinearLayout ll_search;
    @BindView(R.id.tv_search)   TextView tv_search;
    @BindView(R.id.tv_location)   TextView tv_location;
    @BindView(R.id.tv_no_data)   TextView tv_no_data;
    @BindView(R.id.refreshLayout)    RefreshLayout refreshLayout1;
    @BindView(R.id.rv_position) RecyclerView recycleView;
    private LinearLayoutManager mLayoutManager;
    public LocationClient mLocationClient = null;
    private MyLocationListener myListener = new MyLocationListener();
    /**
     * Both coordinates stay 0 until the first location fix arrives.
     */
    private double longitude = 0;
    private double latitude = 0;
    private String cityNm;
    /**
     * Pages start at 1. Refresh resets the page to 1, and load-more increments it before the
     * request and takes it back when that request fails.
     */
    private int currentPage = 1;
    /**
     * Blocks a second load-more while one is in flight. Both finish methods clear it.
     */
    private boolean loadMoreing = false;
    /**
     * Once a city is picked, refresh and load-more use the city search instead of the nearby
     * query. Nothing here sets it back to false.
     */
    private boolean getingHotData = false;

    public JwPositionFmt() {
        datas = new ArrayList<PositionModel>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = this.getActivity();
        mView = inflater.inflate(R.layout.fmt_jw_position, null);
        ButterKnife.bind(this, mView);

        initView();
        return mView;
    }

    @Override
    protected void setStatusBar() {
        // 改变状态栏颜色
        StatusBarUtil.setTranslucentForImageView(getActivity(), mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mViewNeedOffset);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(mLayoutManager);
        // The adapter shares datas, so every change to datas must be followed by
        // notifyDataSetChanged.
        adapter = new JwPositionAdapter(mApp,getActivity(),datas);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyOnItemClickListener());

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


        ll_search.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        if (!PermissionUtils.checkLocationPermission(getActivity())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // Runtime requests exist only from API 23. The code 128 must match the case in
                // onRequestPermissionsResult. Location is started below whether or not permission
                // is granted yet.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 128);
            }
        }

        getLocation();
    }

    private void getLocation(){
        // Uses the application context so the client does not hold on to the activity.
        mLocationClient = new LocationClient(getContext().getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener( myListener );
        LocationClientOption option = new LocationClientOption();
        // The listener reads the city from the fix, so address information is requested.
        option.setIsNeedAddress(true);
        mLocationClient. setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                Intent intent = new Intent(getActivity(), LocationAct.class);
                intent.putExtra("fromJw","Y");
                startActivityForResult(intent,LOCATION_SEARCH, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                break;
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), JwSearchPositionAct.class), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                break;
            default:
                break;
        }
    }


    private void refreshAction() {
        // Refresh restarts at page 1, and the callbacks then replace datas instead of appending.
        currentPage = 1;

        if(getingHotData){
            getHotCityData(cityNm,false);
        }else{
            getData(false,false);
        }
    }

    private void loadMoreAction() {
        if(loadMoreing){
            return;
        }

        currentPage++;
        loadMoreing = true;

        if(getingHotData){
            getHotCityData(cityNm,true);
        }else{
            getData(true,false);
        }
    }

    private void getData(final boolean isMore,boolean withMark) {
        String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        // Coordinates are sent as strings. For example, 113.26 becomes "113.26", and "0.0" is sent
        // before any fix.
        JwManager.getInstance().getNearbyWork(mContext,userId, longitude + "", latitude + "", null,cityNm,withMark,currentPage, new ActionCallbackListener<List<PositionModel>>() {

            @Override
            public void onSuccess(List<PositionModel> data) {
                // An empty page marks load-more finished only when appending. On refresh, an empty
                // result keeps the old rows.
                if(data!= null && data.size()>0){
                    if(isMore){
                        datas.addAll(data);
                    }else{
                        datas.clear();
                        datas.addAll(data);
                    }

                    adapter.notifyDataSetChanged();
                }else if(isMore){
                    refreshLayout1.setLoadmoreFinished(true);
                }

                // The empty label follows the merged list size, not the size of this page.
                if(datas.size()==0){
                    tv_no_data.setVisibility(View.VISIBLE);
                }else{
                    tv_no_data.setVisibility(View.GONE);
                }

                finishRefresh();
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                if(isMore) currentPage--;
                if(datas.size()==0){
                    tv_no_data.setVisibility(View.VISIBLE);
                }else{
                    tv_no_data.setVisibility(View.GONE);
                }

                finishRefreshWithFail();
            }
        });
    }

    private void finishRefresh(){
        loadMoreing = false;

        // Both indicators are closed after a 1000 ms delay, whichever one was active.
        refreshLayout1.finishLoadmore(1000);
        refreshLayout1.finishRefresh(1000);
    }

    private void finishRefreshWithFail(){
        loadMoreing = false;

        // false marks the refresh or load-more as failed in the header or footer.
        refreshLayout1.finishLoadmore(false);
        refreshLayout1.finishRefresh(false);
    }

    /**
     * 按城市获取职位
     */
    private void getHotCityData(String cityName,final boolean isMore) {
        // With no city name, no request is made.
        if(StringUtils.isEmpty(cityName)){
            return;
        }

        JwManager.getInstance().searchPositionWithKeyword(mContext, null,cityName,currentPage,false, new ActionCallbackListener<PositionResp>() {

            @Override
            public void onSuccess(PositionResp data) {

                if(data.getContents()!= null && data.getContents().size()>0){
                    if(isMore){
                        datas.addAll(data.getContents());
                    }else{
                        datas.clear();
                        datas.addAll(data.getContents());
                    }

                    if(datas.size()==0){
                        tv_no_data.setVisibility(View.VISIBLE);
                    }else{
                        tv_no_data.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                }else if(isMore){
                    refreshLayout1.setLoadmoreFinished(true);
                }else{//清空显示
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    tv_no_data.setVisibility(View.VISIBLE);
                }

                finishRefresh();
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                if(isMore) currentPage--;
                finishRefreshWithFail();
            }
        });
    }





    /**
     * 查看详情
     */
    private class MyOnItemClickListener implements JwPositionAdapter.OnItemOnClickListener {

        @Override
        public void onItemOnClick(View view, int position) {
            // position indexes datas directly because the adapter displays the same list.
            PositionModel model = datas.get(position);

            String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
            // Job details need a personer id. Without one, the user is asked to add a resume
            // instead.
            if (StringUtils.isEmpty(LoginDao.getLoginPersonerId(AppConfigDao.getDb()))) {
                showAlertToAddResume();
            }else{
                Intent intent = new Intent(mContext, JwWebAct.class);
                // URL shape: web root + "jobdetail/<token>/<userId>/<comp_positionid>".
                intent.putExtra("url", SSLUtil.getWebUrl(mContext)+"jobdetail/"+ AppConfigDao.getToken(AppConfigDao.getDb())+"/"+userId + "/" + model.getComp_positionid());
                startActivity(intent);
            }
        }

        @Override
        public void onItemLongOnClick(View view, int position) {
        }
    }

    //添加文档简历
    private void showAlertToAddResume(){
        SweetAlertDialog alertDialog = new SweetAlertDialog(mContext, 10);
        alertDialog.setTitleText("需要添加文档简历，才可以看职位详情。是否需要现在去编辑自己的简历？");
        alertDialog.show();
        alertDialog.setConfirmText("好的");
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();

                String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                // Phone defaults to "", so with no phone the URL ends in "/Y/".
                String phone = "";
                if(LoginDao.getLoginPhone(AppConfigDao.getDb())!= null){
                    phone = LoginDao.getLoginPhone(AppConfigDao.getDb());
                }

                Intent intent = new Intent(mContext, JwWebAct.class);
                intent.putExtra("url", SSLUtil.getWebUrl(mContext)+"addrdetail/"+ AppConfigDao.getToken(AppConfigDao.getDb()) +"/"+userId + "/Y/" + phone);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and data is read below without a null check.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case LOCATION_SEARCH://选择城市
                // A picked city switches the list to city mode and reloads it from page 1, with
                // load-more open again.
                cityNm = data.getStringExtra("result");

                tv_location.setText(cityNm);
                getingHotData = true;
                currentPage = 1;
                refreshLayout1.setLoadmoreFinished(false);
                getHotCityData(cityNm,false);
                break;
        }
    }

    // ****************************************************
    // ****************** 百度地图************************
    // ****************************************************

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            String addr = bdLocation.getAddrStr();    //获取详细地址信息
            String country = bdLocation.getCountry();    //获取国家
            String province = bdLocation.getProvince();    //获取省份
            String city = bdLocation.getCity();    //获取城市
            String district = bdLocation.getDistrict();    //获取区县
            String street = bdLocation.getStreet();    //获取街道信息

            // Coordinates are stored before getData below, so that request sends this fix.
            longitude = bdLocation.getLongitude();
            latitude = bdLocation.getLatitude();

            if(city!= null){
                // Keeps only the text before the first "市". For example, "广州市" becomes "广州".
                if(city.contains("市")){
                    cityNm = city.split("市")[0];
                }else{
                    cityNm  = city ;
                }
            }else{
                // When the fix has no city, "广州" is used.
                cityNm = "广州";
            }

            tv_location.setText(cityNm);

            // Each fix replaces the list with a fresh nearby query.
            getData(false,false);
        }
    }

    //处理授权回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was interrupted, and nothing is done.
        if (grantResults.length > 0) {
            switch (requestCode) {//判断返回的常量
                case 128:
                    // Only the first result is checked, which is coarse location given the order
                    // requested.
                    if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
                        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                        pDialog.setTitleText("定位");
                        pDialog.show();
                    }else{
                        // Creates and starts a new location client.
                        getLocation();
                    }
                    break;
            }
        }
    }
}
