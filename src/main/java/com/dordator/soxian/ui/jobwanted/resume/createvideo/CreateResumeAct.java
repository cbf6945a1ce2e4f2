/*
 * Offers two ways to start a resume: a video route that checks camera and then storage permissions
 * before opening the video resume list, and a document route that opens a web page whose URL is
 * built from stored login data. Every tap goes through the single onClick switch. Permission
 * requests carry request codes that onRequestPermissionsResult matches to show a dialog leading to
 * system settings on denial. A grant opens nothing by itself, so the next tap on the video entry
 * runs enterVideo's checks again.
 */
package com.dordator.soxian.ui.jobwanted.resume.createvideo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.utils.IntentUtils;
import com.dordator.soxian.common.utils.PermissionUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.base.BaseActivity;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;

/**
 * @Description: 创建简历
 */
public class CreateResumeAct extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;//返回
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_create_video)
    LinearLayout ll_create_video;//视频简历
    @BindView(R.id.ll_doc_resume)
    LinearLayout ll_doc_resume;//编辑简历
    private Context mContext;
    //状态栏透明时需要偏移的视图
    private View mViewNeedOffset;
    private String url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jw_create_resume);
        mContext = this;
        url = getIntent().getStringExtra("url");
        // Binding must follow setContentView so the views exist, and precede createView, which
        // sets listeners on the bound fields.
        ButterKnife.bind(this, this);
        createView();
    }

    private void createView() {
        ll_back.setOnClickListener(this);
        ll_create_video.setOnClickListener(this);
        ll_doc_resume.setOnClickListener(this);
        tv_title.setText("新建简历");
    }

    @Override
    protected void  setStatusBar() {
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this,   mViewNeedOffset);
        // The second call passes an explicit alpha of 0 for the same offset view.
        StatusBarUtil.setTranslucentForImageView(this, 0,  mViewNeedOffset);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_create_video:
                //视频简历
                enterVideo();
                break;
            case R.id.ll_doc_resume:
                //编辑简历
                String rsmid = LoginDao.getLoginPersonerId(AppConfigDao.getDb());
                String id = LoginDao.getLoginUserId(AppConfigDao.getDb());
                // Defaults to empty, so a null phone never reaches the URL as text. With no phone,
                // the URL ends in a slash.
                String phoneNumber = "";
                if(LoginDao.getLoginPhone(AppConfigDao.getDb()) != null){
                    phoneNumber = LoginDao.getLoginPhone(AppConfigDao.getDb());
                }
                if(!StringUtils.isEmpty(rsmid)){
                    Intent intent = new  Intent(mContext,JwWebAct.class);
                    intent.putExtra("url",SSLUtil.getWebUrl(mContext) + "addrdetail/"
                            + AppConfigDao.getToken(AppConfigDao.getDb())+"/"+id+"/"+id + "/Y/"+phoneNumber);
                    startActivity(intent);
                }else {
                    Intent intent = new  Intent(mContext,JwWebAct.class);
                    intent.putExtra("url",SSLUtil.getWebUrl(mContext) + "addrdetail/"
                            + AppConfigDao.getToken(AppConfigDao.getDb())+"/"+id+"/N/"+phoneNumber);
                    startActivity(intent);
                }
                break;
        }
    }

     public void enterVideo(){
         // Camera is checked before storage, so one tap asks for at most one permission group.
         // Storage is only checked once camera is allowed.
         if(!PermissionUtils.hasCanRecordVideo(mContext)){
             if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                 // 321 must match the code tested in onRequestPermissionsResult, or a denial shows
                 // no settings dialog.
                 requestPermissions(new String[]{Manifest.permission.CAMERA},321);
             }else {
                 // Below Android M there is no runtime request, so the user is sent toward the
                 // settings screen instead.
                 toPermissionSettingDialog(getString(R.string.lb_canmra_permmision));
             }
         }else if(!PermissionUtils.checkReadPermissions(this)){
             if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                 // Request code 2 pairs with the storage branch of the result handler.
                 requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                 Manifest.permission.READ_EXTERNAL_STORAGE},
                         2);
             }else {
                 toPermissionSettingDialog(getString(R.string.lb_permission_read_external_storage));
             }
         }else {
             toVideoList();
         }
     }

     private void toVideoList(){
         Intent intent = new Intent(mContext,VideoResumeListAct.class);
         startActivity(intent);
     }

    private void toPermissionSettingDialog(String text) {
        // Confirming the dialog dismisses it and opens the app settings through IntentUtils. There
        // is no separate cancel handling here.
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, 9);
        pDialog.setTitleText(text);
        pDialog.show();
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                IntentUtils.toSetting(mContext);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request can return an empty result array, and this guard skips it.
        if (grantResults.length > 0) {
            if(requestCode == 321){
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    toPermissionSettingDialog(getString(R.string.lb_canmra_permmision));
                }
            }else if(requestCode == 2){
                // Only the first result, WRITE_EXTERNAL_STORAGE, is checked. A denied read
                // permission alone brings no dialog.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    toPermissionSettingDialog(getString(R.string.lb_permission_read_external_storage));
                }
            }
        }
    }
}
