/*
 * Shows the signed-in user's company profile page: company name, logo, VIP badge, role tag, phone,
 * gold count and app version. Taps on the rows open the settings screen, the company editor or a
 * web page. initView fills the views once from the local database when the view is created and
 * registers a local broadcast receiver. onResume calls getInfo each time the fragment returns, so
 * server data overwrites the cached values. choosePhoto opens an image picker, onActivityResult
 * previews and uploads the chosen file, and uploadHeader calls getInfo again once the upload
 * succeeds.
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
import com.dordator.soxian.ui.recruitment.me.setting.RmSettingAct;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class MeInterviewFmt extends BaseFmt implements View.OnClickListener{

    /**
     * Passed to forResult in choosePhoto and checked again in onActivityResult, so both places
     * share this one value.
     */
    public static final int REQUEST_CODE_CHOOSE = 22;
    @BindView(R.id.view_need_offset)
    View mViewNeedOffset;
    /**
     * Set from getActivity() in onCreateView; the callbacks later use it for drawables, toasts,
     * Glide and the broadcast manager.
     */
    private Context mContext;
    private View mView;

    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    @BindView(R.id.rl_info)
    RelativeLayout rl_info;
    @BindView(R.id.rl_tiqing)
    RelativeLayout rl_tiqing;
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
    @BindView(R.id.tv_ver)
    TextView tv_ver;
    /**
     * Created and registered in initView and unregistered in onDestroyView, which must be given
     * this same instance.
     */
    private MyReceiver receiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // Inflated with a null parent, so no container layout params are applied. ButterKnife.bind
        // has to run before initView because initView reads the bound fields.
        mView = inflater.inflate(R.layout.fmt_interview_me, null);
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(getActivity(), mViewNeedOffset);
        // The call with alpha 0 leaves the status bar fully transparent, and mViewNeedOffset is
        // the view the library pushes down below it.
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mViewNeedOffset);
    }

    @Override
    public void onResume(){
        super.onResume();
        getInfo();
    }


    /**
     * Fills the views from cached database rows, so the screen has content before getInfo's
     * network response arrives.
     */
    private void initView(){
        StatusBarUtil.setTranslucentForImageView(getActivity(), mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mViewNeedOffset);
        ll_setting.setOnClickListener(this);
        rl_info.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        rl_tiqing.setOnClickListener(this);
        // CompanyDao.get may return null when no company is stored. The name then stays blank and
        // userType falls back to 0, which hides the role tag.
        CompanyModel compInfo = CompanyDao.get(AppConfigDao.getDb());
        if(compInfo != null){
            tv_com_nm.setText(compInfo.getCompName());
        }
        // The result of getLoginInfo is used without a null check, so this step expects a stored
        // login record.
        String is_vip = LoginDao.getLoginInfo(AppConfigDao.getDb()).getIs_vip();
        // Only the exact string "1" sets the VIP icon. Any other value, null included, keeps the
        // image from the layout.
        if("1".equals(is_vip)){
            iv_vip.setImageDrawable(mContext.getDrawable(R.mipmap.icon_b_vip));
        }
        // For example, userType 2 shows the tag "HR", while 3 or the fallback 0 reach the else
        // branch and set the tag to GONE.
        int userType = compInfo != null ? compInfo.getUserType() : 0;//用户类型 1-hr负责人 2-hr 4-面试官
        if(userType == 1){
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("HR负责人");
        }else if(userType == 2){
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("HR");
        }else if(userType == 4){
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("面试官");
        }else{
            tv_tag.setVisibility(View.GONE);
        }
        String ver = StringUtils.getVersion(mContext);
        // An empty or null version keeps the layout's default text.
        if(!StringUtils.isEmpty(ver)) {
            tv_ver.setText(getString(R.string.lb_app_version, ver));
        }

        // Each time the view is created a new receiver is registered, and it is matched by the
        // unregister call in onDestroyView.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("CHANGE_COMPANY");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }


    @Override
    public void onClick(View v) {
        // Views whose id has no case here do nothing on click.
        switch (v.getId()){
            case R.id.ll_setting:
                startActivity(new Intent(mContext, RmSettingAct.class));
                break;
            case R.id.rl_info:
                // The company is read again at click time, so a company saved after the
                // CHANGE_COMPANY broadcast is the one passed to the editor.
                CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
                if(model != null) {
                    Intent intent = new Intent(mContext, EditCompanyAct.class);
                    intent.putExtra("compId", model.getCompId());
                    intent.putExtra("cannotChange", "Y");//此处不能变更公司
                    startActivity(intent);
                }else{
                    DialogUtils.showErroTip(mContext, "请设置公司信息");
                }
                break;
            case R.id.rl_tiqing:
                String user_id = LoginDao.getLoginUserId(AppConfigDao.getDb());
                CompanyModel model1 = CompanyDao.get(AppConfigDao.getDb());
                if(model1 != null) {
                    String comp_id = model1.getCompId();
                    Intent intent_web = new Intent(mContext, RmTransparentWebAct.class);
                    // Builds base + "tiqinglist/" + token + "/" + user id + "/" + company id +
                    // "/1". No separator comes before "tiqinglist/", so the base from getWebUrl
                    // has to end with a slash.
                    intent_web.putExtra("url",SSLUtil.getWebUrl(mContext)+"tiqinglist/"+AppConfigDao.getToken(AppConfigDao.getDb())+"/"+user_id+"/"+comp_id+"/"+"1");
                    startActivity(intent_web);
                }else{
                    DialogUtils.showErroTip(mContext, "请设置公司信息");
                }
                break;
        }
    }


    /**
     * Fetches the company base info through RmManager and applies it to the views inside the
     * callback. Failures are ignored, so the values set by initView or by an earlier fetch stay on
     * screen.
     */
    private void getInfo(){
        RmManager.getInstance().getCompBaseInfo(mContext, new ActionCallbackListener<CompBaseInfoResp>() {
            @Override
            public void onSuccess(CompBaseInfoResp data) {
                // Each field is applied only when present, so a partial response keeps the earlier
                // logo, name and gold text. A response that comes after the fragment left its
                // activity is dropped.
                if(isAdded() && data != null && data.getContents() != null){
                    if(data.getContents().getLogo() != null){
                         String logo = data.getContents().getLogo();
                         Glide .with(mContext) .load(StringUtils.getPicUrl(mContext, logo)) .into(iv_head);
                    }
                    if(data.getContents().getCompName() != null){
                        String compName = data.getContents().getCompName();
                        tv_com_nm.setText(compName);
                    }

                    // Unlike initView, this sets the VIP icon in both directions, so losing VIP
                    // status switches the badge back to the member icon.
                    if("1".equals(data.getContents().getIsVip())){
                        iv_vip.setImageDrawable(mContext.getDrawable(R.mipmap.icon_b_vip));
                    }else{
                        iv_vip.setImageDrawable(mContext.getDrawable(R.mipmap.icon_me_member));
                    }

                    // The phone comes from the local login record, not from the response. A null
                    // phone becomes "", and the isEmpty check then hides the view with GONE.
                    String phone = "";
                    if(LoginDao.getLoginPhone(AppConfigDao.getDb()) != null){
                        phone = LoginDao.getLoginPhone(AppConfigDao.getDb());
                    }
                    if(!StringUtils.isEmpty(phone)){
                        tv_phone.setVisibility(View.VISIBLE);
                        tv_phone.setText(phone);
                    }else{
                        tv_phone.setVisibility(View.GONE);
                    }

                    if(data.getContents().getGoldNum() != null){
                        // The gold count goes between a fixed label and a trailing arrow; a null
                        // count keeps the previous text.
                        tv_amount.setText("元宝数："+data.getContents().getGoldNum()+"  >");
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Asks for storage and camera permission first; the RxPermissions request emits a single true
     * only when both are granted. Only then does it open a Matisse picker limited to one image
     * with camera capture. The selection comes back through onActivityResult under
     * REQUEST_CODE_CHOOSE.
     */
    private void choosePhoto(){
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {

                            StringUtils.createPhotoDir();
                            //请求权限后打开系统相册
                            Matisse.from(MeInterviewFmt.this)
                                    .choose(MimeType.ofImage()) // 选择mime的类型
                                    .theme(R.style.Matisse_Dracula) // dark theme

                                    .showSingleMediaType(true) // 对单一类型的多选支持
                                    .countable(true) // true:选中后显示数字;false:选中后显示对号
                                    .capture(true) // choose camera or photo
                                    .captureStrategy(new CaptureStrategy(true, "com.dordator.soxian.fileprovider", "photo"))
                                    .maxSelectable(1) // 图片选择的最多数量
                                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size)) // 列表中显示图片的大小
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // restrict orientation.
                                    .thumbnailScale(1f) // 缩放系数
                                    .imageEngine(new Glide4Engine()) // for glide-V4
                                    .setOnSelectedListener(new OnSelectedListener() { // 图片被选择的监听回调
                                        @Override
                                        public void onSelected(List<Uri> uriList, List<String> pathList) {
                                            // Both picker listeners only write to the log; the
                                            // chosen path reaches this fragment only through
                                            // onActivityResult.
                                            Log.e("onSelected", "onSelected: pathList=" + pathList);
                                        }
                                    })
                                    .originalEnable(true)//显示原图
                                    .maxOriginalSize(10)//最大原图的size,原图超过这个值不能被选择
                                    .autoHideToolbarOnSingleTap(true) // 点击当前item自动隐藏或显示状态栏和操作栏
                                    .setOnCheckedListener(new OnCheckedListener() {
                                        @Override
                                        public void onCheck(boolean isChecked) {
                                            Log.e("isChecked", "onCheck: isChecked=" + isChecked);

                                        }
                                    })//图片被选中的监听回调
                                    .forResult(REQUEST_CODE_CHOOSE);
                        } else {
                            // When the permissions are refused, only a toast is shown and no
                            // picker opens.
                            Toast.makeText(mContext, "暂无法打开相册", Toast.LENGTH_LONG).show();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here, before the request code is even checked.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        if(requestCode == REQUEST_CODE_CHOOSE){
            // Matisse returns file paths. Only the first one is used, which matches
            // maxSelectable(1).
            List<String> path = Matisse.obtainPathResult(data);
            if(path != null && path.size()>0){
                String headerPath = path.get(0);
                // The local file is shown right away as a preview. After a successful upload,
                // getInfo replaces it with the logo URL from the server.
                Glide.with(getActivity()).load(Uri.fromFile(new File(headerPath))).into(iv_head);
                uploadHeader(headerPath);
            }
        }
    }


    /**
     * Uploads the picked file as the company header and refetches the profile on success. A failed
     * upload does nothing, so the local preview stays on screen.
     */
    private void uploadHeader(String path){
        RmManager.getInstance().uploadCompHeader(mContext, path, new ActionCallbackListener<EntityData>() {
            @Override
            public void onSuccess(EntityData data) {
                getInfo();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * An inner class, so it can update this fragment's tv_com_nm directly. It reads the new name
     * from the database rather than from the intent, so the sender has to save the company before
     * broadcasting. A null model or name leaves the text as it is.
     */
    protected class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("CHANGE_COMPANY".equals(action)){
                CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
                if(model != null && model.getCompName() != null) {
                    tv_com_nm.setText(model.getCompName());
                }
            }
        }
    }


}
