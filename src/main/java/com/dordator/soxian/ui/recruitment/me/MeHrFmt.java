/*
 * Shows the HR side's "me" page: company name, logo, VIP icon, role tag, phone, gold count, app
 * version and a to-do marker, plus entry points to settings, company info and two web pages.
 * onCreateView binds the views, then initView fills them from the local database and registers a
 * local receiver that onDestroyView removes. Each onResume refreshes the company info and the
 * to-do marker from the server. Picking a logo runs choosePhoto → onActivityResult → uploadHeader
 * → getInfo, the same refresh used on resume.
 */
package com.dordator.soxian.ui.recruitment.me;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.matisse.Glide4Engine;
import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.common.model.company.CompBaseInfoResp;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.base.BaseFmt;
import com.dordator.soxian.ui.company.EditCompanyAct;
import com.dordator.soxian.ui.recruitment.me.model.HastodoResp;
import com.dordator.soxian.ui.recruitment.me.setting.RmSettingAct;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

/**
 * One click listener serves several views and dispatches on the view id in onClick.
 */
public class MeHrFmt extends BaseFmt implements View.OnClickListener{

    @BindView(R.id.view_need_offset)
    View mViewNeedOffset;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;

    //以下是跳转到添加公司还是公司信息
    @BindView(R.id.rl_info)
    RelativeLayout rl_info;

    @BindView(R.id.rl_tiqing)
    RelativeLayout rl_tiqing;

    @BindView(R.id.rl_manager_p)
    RelativeLayout rl_manager_p;

    @BindView(R.id.tv_com_nm)
    TextView tv_com_nm;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    //待办提示
    @BindView(R.id.iv_mine_new)
    ImageView iv_mine_new;

    @BindView(R.id.tv_ver)
    TextView tv_ver;

    /**
     * Taken from getActivity in onCreateView and reused by the async callbacks and the receiver
     * calls below.
     */
    private Context mContext;
    private View mView;
    /**
     * Created and registered in initView and unregistered in onDestroyView, so each view creation
     * pairs with exactly one removal.
     */
    private MyReceiver myReceiver;
    /**
     * onActivityResult compares against this code to recognise the image picker's result.
     */
    public static final int REQUEST_CODE_CHOOSE = 22;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext =  getActivity();
        // With a null parent, the root element's layout params from the XML are not applied to the
        // returned view.
        mView = inflater.inflate(R.layout.fmt_hr_me, null, false);
        // Must come before initView, which reads the bound fields.
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    @Override
    protected void setStatusBar() {
        //延伸到状态栏
        StatusBarUtil.setTranslucentForImageView(getActivity(),
                mViewNeedOffset);
        // The overload with 0 passes a status bar alpha of 0, applied after the default call on
        // the same offset view.
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mViewNeedOffset);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run asynchronously and independently, so the page is refreshed every time
        // it becomes visible again.
        getInfo();
        //查看是否有待办
        hasTodoQuestJob();
    }

    private void initView(){
        //延伸到状态栏
        StatusBarUtil.setTranslucentForImageView(getActivity(),
                mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mViewNeedOffset);
        ll_setting.setOnClickListener(this);
        rl_info.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        rl_tiqing.setOnClickListener(this);
        rl_manager_p.setOnClickListener(this);
        // Reads the locally stored company. It may be null when none is set, which leaves the name
        // at the layout's text and gives userType 0 below.
        CompanyModel company = CompanyDao.get(AppConfigDao.getDb());
        if(company != null ){
            tv_com_nm.setText(company.getCompName());
        }
        // Expects a stored login record. Only the string "1" switches to the VIP icon; anything
        // else keeps the layout's icon until getInfo answers.
        String is_vip = LoginDao.getLoginInfo(AppConfigDao.getDb()).getIs_vip();
        if("1".equals(is_vip)){
            iv_vip.setImageDrawable(mContext.getDrawable(R.mipmap.icon_b_vip));
        }

        // Role codes map as 1 → HR负责人, 2 → HR, 4 → 面试官. Any other value, for example 3, or a
        // missing company (treated as 0) hides the tag.
        int userType = company != null ? company.getUserType() : 0;
        if(1 == userType) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("HR负责人");
        }else if(2 == userType) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("HR");
        }else if(4 == userType){
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("面试官");
        }else{
            tv_tag.setVisibility(View.GONE);
        }

        // The version text is only set when getVersion returns a non-empty string; otherwise the
        // layout's text stays.
        if(!StringUtils.isEmpty(StringUtils.getVersion(mContext))){
            tv_ver.setText(getString(R.string.lb_app_version,StringUtils.getVersion(mContext)));
        }

        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is received. MyReceiver checks it again before acting.
        intentFilter.addAction("CHANGE_COMPANY");
        //LocalBroadcastManager简单来说就是对Broadcast进行封装，
        // 让我们的BroadCastReceiver只能在应用内接收广播，
        // 这样可以规避不必要的广播报漏等问题。同时利用LocalBroadcastManager
        //还能简单实现本地通信。
        LocalBroadcastManager.getInstance(mContext).registerReceiver(myReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the receiver registered by this view's initView, so no broadcast reaches views
        // that have been destroyed.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(myReceiver);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ll_setting:{
                //设置页面
                Intent intent = new Intent(mContext, RmSettingAct.class);
                startActivity(intent);
                break;
            }
            // Without a locally stored company, this branch and the two web branches below show
            // the same error tip instead of opening a page.
            case R.id.rl_info:{
                //公司信息
                CompanyModel company = CompanyDao.get(AppConfigDao.getDb());
                if(company != null){
                    Intent intent = new Intent(mContext, EditCompanyAct.class);
                    // Opens the editor for the current company with cannotChange set to "Y".
                    intent.putExtra("compId",company.getCompId());
                    intent.putExtra("cannotChange","Y");
                    startActivity(intent);
                }else{
                    DialogUtils.showErroTip(mContext, "请设置公司信息");
                }
                break;
            }
            case R.id.rl_manager_p:{
                //面试
                String loginUserId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                CompanyModel company = CompanyDao.get(AppConfigDao.getDb());
                if(company != null ){
                    Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                    // The path is built as webUrl + "jobinterview/" + token + "/" + userId + "/" +
                    // compId. For example, token T, user U and company C give
                    // ".../jobinterview/T/U/C".
                    intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "jobinterview/" + AppConfigDao.getToken(AppConfigDao.getDb()) +"/"+loginUserId+"/"+company.getCompId());
                    startActivity(intent);
                }else {
                    DialogUtils.showErroTip(mContext, "请设置公司信息");
                }
                break;
            }
            case R.id.rl_tiqing:{
                //提请/管理
                String loginUserId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                CompanyModel company = CompanyDao.get(AppConfigDao.getDb());
                if(company != null ){
                    Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                    // Same layout as the interview URL but under "tiqinglist/", with a fixed
                    // trailing "/2". For example, T, U and C give ".../tiqinglist/T/U/C/2".
                    intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "tiqinglist/" + AppConfigDao.getToken(AppConfigDao.getDb()) +"/"+loginUserId+"/"+company.getCompId()+"/"+"2");
                    startActivity(intent);
                }else {
                    DialogUtils.showErroTip(mContext, "请设置公司信息");
                }
                break;
            }
        }
    }

    /**
     * Fetches the company's base info and updates the header views. Called from onResume and again
     * after a logo upload succeeds.
     */
    private void getInfo(){
        RmManager.getInstance().getCompBaseInfo(mContext, new ActionCallbackListener<CompBaseInfoResp>() {
            @Override
            public void onSuccess(CompBaseInfoResp comp) {
                // Logo, name and gold count change only when present, so a null keeps the value
                // already shown. The VIP icon is always reset: any value other than "1" shows the
                // member icon. A response that comes after the fragment left its activity is dropped.
                if(isAdded() && comp != null && comp.getContents() != null){
                    if(comp.getContents().getLogo() != null){
                        String logo = comp.getContents().getLogo();
                        //设置公司logo
                        Glide.with(mContext)
                                .load(StringUtils.getPicUrl(mContext,logo))
                                .into(iv_head);
                    }

                    if(comp.getContents().getCompName() != null){
                        String compName = comp.getContents().getCompName();
                        tv_com_nm.setText(compName);
                    }

                    if("1".equals(comp.getContents().getIsVip())) {
                        iv_vip.setImageDrawable(mContext.getDrawable(R.mipmap.icon_b_vip));
                    }else {
                        iv_vip.setImageDrawable(mContext.getDrawable(R.mipmap.icon_me_member));
                    }

                    // The phone comes from the local login record, not from the response. Null is
                    // turned into "" so that both null and empty hide the field.
                    String loginPhone = LoginDao.getLoginPhone(AppConfigDao.getDb()) != null?LoginDao.getLoginPhone(AppConfigDao.getDb()) :"";
                    if(!StringUtils.isEmpty(loginPhone)){
                        tv_phone.setVisibility(View.VISIBLE);
                        tv_phone.setText(loginPhone);
                    }else{
                        tv_phone.setVisibility(View.GONE);
                    }

                    if(comp.getContents().getGoldNum() != null){
                        // For example, a gold count of 12 is shown as "元宝数：12  >".
                        tv_amount.setText("元宝数：" + comp.getContents().getGoldNum() + "  >");
                    }
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }
    //6.0 动态申请权限
    private void choosePhoto() {
        // Asks for storage and camera permission together. The library emits true here only when
        // both are granted.
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if(aBoolean){
                            //创建存放照片的目录
                            StringUtils.createPhotoDir();
                            // The picker is started from this fragment, so its result comes back
                            // to onActivityResult below with REQUEST_CODE_CHOOSE. maxSelectable(1)
                            // limits it to one image.
                            Matisse.from(MeHrFmt.this)
                                    .choose(MimeType.ofImage()) // 选择 mime 的类型，这里为图片类型
                                    .theme(R.style.Matisse_Dracula) //主题黑色
                                    .showSingleMediaType(true) // 启动单一媒体类型选择，为 true 将不能同时选择图片和视频，赋值为 false 则能同时选择图片和视频
                                    .countable(true)//(如果为true,按照被选择的顺序编号1，2，3...;  如果为false,所有被选择的标号都是1)
                                    .capture(true)//选择照片时，是否显示拍照
                                    .captureStrategy(
                                            new CaptureStrategy(true, "com.dordator.soxian.fileprovider","photo"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同，用于适配7.0系统 必须设置
                                    .maxSelectable(1) // 图片选择的最大数
                                    .maxOriginalSize(10)
                                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size)) // 图片显示表格的大小
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 图像选择和预览活动所需的方向
                                    .thumbnailScale(1.0f) // 缩略图的比例
                                    .imageEngine(new Glide4Engine()) // 使用的图片加载引擎
                                    .setOnSelectedListener((uriList, pathList) -> {
                                        // These two listeners only log. The chosen image is
                                        // handled in onActivityResult.
                                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                                    }) // 添加监听选择结果
                                    .originalEnable(true) //true:选择图片时是否可以选择原图
                                    .autoHideToolbarOnSingleTap(true) // 单击时是否自动隐藏工具栏
                                    .setOnCheckedListener(isChecked -> {
                                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                                    }) // 添加监听返回是否选中
                                    .forResult(REQUEST_CODE_CHOOSE);//打开图片选择页面
                        }
                        else{
                            // Shown when either permission is refused, and no picker opens.
                            Toast.makeText(mContext,"暂无法打开相册", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // A cancelled or failed picker returns here before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if(requestCode == REQUEST_CODE_CHOOSE){
            // An empty or null list does nothing. Otherwise only the first path is used, which
            // matches the single-selection limit.
            List<String> images = Matisse.obtainPathResult(data);
            if(images != null && images.size() > 0){
                String path = images.get(0);// 返回的是照片再media数据库中的绝对路径，如果要压缩、或者上传，需要转换成File
                // Shows the local file at once as a preview. After a successful upload, getInfo
                // reloads the logo from the server. If the upload fails, the local preview stays
                // on screen.
                Glide.with(getActivity())
                        .load(Uri.fromFile(new File(path)))
                        .into(iv_head);
                uploadHeader(path);
            }
        }
    }

    private void uploadHeader(String path){
        RmManager.getInstance().uploadCompHeader(mContext, path, new ActionCallbackListener<EntityData>() {
            @Override
            public void onSuccess(EntityData data) {
                getInfo();
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    /**
     * 查看当前公司是否有待办，有则显示提示
     */
    private void hasTodoQuestJob(){
        // Without a stored company no request is sent, and the marker keeps its current
        // visibility.
        CompanyModel company = CompanyDao.get(AppConfigDao.getDb());
        if(company == null){
            return;
        }
        JwManager.getInstance().hasTodoQuestJob(mContext, company.getCompId(),new ActionCallbackListener<HastodoResp>(){
            @Override
            public void onSuccess(HastodoResp resp) {
                // Expects the response to carry contents. INVISIBLE hides the marker but keeps its
                // space in the layout.
                if(resp.getContents().isHasTodo()){
                    iv_mine_new.setVisibility(View.VISIBLE);
                }else{
                    iv_mine_new.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    /**
     * Reads the new name from the database, not from the intent, so the sender must save the
     * company before broadcasting. A null company or name leaves the text unchanged.
     */
    protected class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("CHANGE_COMPANY".equals(action)){
                CompanyModel comp = CompanyDao.get(AppConfigDao.getDb());
                if( comp != null && comp.getCompName() != null) {
                    tv_com_nm.setText(comp.getCompName());
                }
            }
        }
    }

}
