/*
 * Runs the job seeker's settings screen. createView wires each bound row, and onClick dispatches
 * by id to finish, log out, restart at identity choice, or open another screen. Most of those
 * screens are JwWebAct with a URL built from SSLUtil.getWebUrl and stored login values. The
 * resume-visibility row alone keeps local state: menus holds three labels whose index is also the
 * status code. The incoming "isHidden" extra, the action sheet position and the value sent through
 * JwManager.updateInterviewStatus therefore all select the same label.
 */
package com.dordator.soxian.ui.jobwanted.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.manager.LoginManager;
import com.dordator.soxian.common.model.job.DisturbResp;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.common.utils.ValUtil;
import com.dordator.soxian.ui.base.BaseActivity;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;
import com.dordator.soxian.ui.login.IdentityAct;
import com.dordator.soxian.ui.recruitment.me.setting.FeedbackAct;
import com.dalvadex.actionsheet.ActionSheetView;
import com.dalvadex.actionsheet.OnDismissListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职者 用户设置
 */

public class JwSettingAct extends BaseActivity implements View.OnClickListener{

  @BindView(R.id.ll_back)
  LinearLayout ll_back;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.ll_logout)
  LinearLayout ll_logout;
  @BindView(R.id.rl_change_user)
  RelativeLayout rl_change_user;
  @BindView(R.id.rl_about)
  RelativeLayout rl_about;
  @BindView(R.id.rl_feed_back)
  RelativeLayout rl_feed_back;
  @BindView(R.id.rl_change_pw)
  RelativeLayout rl_change_pw;
  @BindView(R.id.rl_member)
  RelativeLayout rl_member;
  @BindView(R.id.rl_disturb)
  RelativeLayout rl_disturb;
  @BindView(R.id.rl_resume_status)
  RelativeLayout rl_resume_status;
  @BindView(R.id.rl_service)
  RelativeLayout rl_service;
  @BindView(R.id.rl_privacy)
  RelativeLayout rl_privacy;
  @BindView(R.id.tv_stauts_val)
  TextView tv_stauts_val;
  private View mViewNeedOffset;
  /**
   * Filled once in createView, and each index doubles as the status code, so 2 stands for the
   * third label.
   */
  List<String> menus = new ArrayList<>();
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_jw_setting);
    ButterKnife.bind(this, this);
    createView();
  }

  private void createView(){
    tv_title.setText("设置");
    ll_back.setOnClickListener(this);
    ll_logout.setOnClickListener(this);
    rl_change_user.setOnClickListener(this);
    rl_about.setOnClickListener(this);
    rl_feed_back.setOnClickListener(this);
    rl_change_pw.setOnClickListener(this);
    rl_member.setOnClickListener(this);
    rl_disturb.setOnClickListener(this);
    rl_resume_status.setOnClickListener(this);
    rl_service.setOnClickListener(this);
    rl_privacy.setOnClickListener(this);
    menus.add("开放");
    menus.add("关闭");
    menus.add("关闭但接受挖角");
    // When present, isHidden must be a decimal index from 0 to 2 into menus. A missing or empty
    // extra leaves the label as the layout set it.
    String  isHidden = getIntent().getStringExtra("isHidden");
    if(!StringUtils.isEmpty(isHidden)){
      tv_stauts_val.setText(menus.get(Integer.parseInt(isHidden)));
    }
  }

  @Override
  protected void setStatusBar() {
    mViewNeedOffset = findViewById(R.id.view_need_offset);
    //透明状态栏 @target  需要设置的activity
    StatusBarUtil.setTranslucentForImageView(this, mViewNeedOffset);
    //此处是针对沉浸式状态下 TitleBar 需要设置 margin 的情况
    StatusBarUtil.setTranslucentForImageView(this, 0, mViewNeedOffset);
  }

  @Override
  public void onClick(View v) {
    Intent intent = null;
    switch (v.getId()){
      case R.id.ll_back:
        finish();
        break;
      case R.id.ll_logout:
        LoginManager.getInstance().logoutAction(this);
        break;
      case R.id.rl_change_user:
        Intent intent1 = new Intent(this, IdentityAct.class);
        // CLEAR_TASK together with NEW_TASK empties the current task, so IdentityAct becomes its
        // only activity and back does not return here.
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
        break;
      //关于我们 web
      case R.id.rl_about:
        String version = ValUtil.getVersion(this);
        intent = new Intent(this, JwWebAct.class);
        // With a version string of "2.1.0", the path added to the web base is "aboutus/2.1.0/1".
        intent.putExtra("url", SSLUtil.getWebUrl(this) +"aboutus/" +version+ "/1");
        startActivity(intent);
        break;
      case R.id.rl_feed_back:
        intent = new Intent(this, FeedbackAct.class);
        intent.putExtra("fromJw", "Y");
        startActivity(intent);
        break;
      case R.id.rl_change_pw:
        String password = LoginDao.getLoginUserPw(AppConfigDao.getDb());
        String mobile = LoginDao.getLoginUserId(AppConfigDao.getDb());
        // The web page opens only when a password is stored, with token, mobile and password as
        // path segments in that order, ending in "/1". Without one, an error tip is shown instead.
        if(password != null){
          intent = new Intent(JwSettingAct.this, JwWebAct.class);
          intent.putExtra("url", SSLUtil.getWebUrl(JwSettingAct.this)
              + "changepw/"
              + AppConfigDao.getToken(AppConfigDao.getDb())
              + "/" + mobile
              + "/" + password
              + "/1");
          startActivity(intent);
        }else{
          DialogUtils.showErroTip(JwSettingAct.this, "请设置公司信息");
        }
        break;
      case R.id.rl_member:
        intent = new Intent(this, RewardAct.class);
        startActivity(intent);
        break;
      case R.id.rl_disturb:
        intent = new Intent(this, DisturbAct.class);
        startActivity(intent);
        break;
      case R.id.rl_resume_status:
        String resumeId = LoginDao.getLoginPersonerId(AppConfigDao.getDb());
        // Changing visibility needs a non-empty personer id; otherwise the user is first asked to
        // add a resume.
        if(resumeId != null && resumeId.length() > 0){
          showStatusSheetView();
        }else{
          showAlertToAddResume();
        }
        break;
      case R.id.rl_service:
        intent = new Intent(this, JwWebAct.class);
        // The two agreement pages take their addresses from string resources instead of
        // SSLUtil.getWebUrl.
        intent.putExtra("url", getString(R.string.http_ssl) + "app_register_protocol.html");
        startActivity(intent);
        break;
      case R.id.rl_privacy:
        intent = new Intent(JwSettingAct.this, JwWebAct.class);
        intent.putExtra("url", getString(R.string.privacy_plicy));
        startActivity(intent);
        break;
    }
  }

  /**
   * Offers to open the web resume editor. Only the confirm button is set up, and pressing it
   * dismisses the dialog before starting JwWebAct.
   */
  private void showAlertToAddResume(){
    SweetAlertDialog sd = new SweetAlertDialog(this, 10);
    sd.setTitleText("需要添加文档简历，才可以使用该功能哦。是否需要现在去编辑自己的简历？");
    sd.show();
    sd.setConfirmText("好的");
    sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
      @Override
      public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        String mobile = LoginDao.getLoginUserId(AppConfigDao.getDb());
        // A missing phone becomes "", so the URL then ends in "/Y/" with an empty last segment.
        String phone = LoginDao.getLoginPhone(AppConfigDao.getDb()) != null ?LoginDao.getLoginPhone(AppConfigDao.getDb()): "";
        Intent intent = new Intent(JwSettingAct.this, JwWebAct.class);
        intent.putExtra("url", SSLUtil.getWebUrl(JwSettingAct.this)
            + "addrdetail/"
            + AppConfigDao.getToken(AppConfigDao.getDb())
            + "/" + mobile
            + "/Y"
            + "/" + phone);
        startActivity(intent);
      }
    });
  }

  private void showStatusSheetView(){
    CompanyDao.delete(AppConfigDao.getDb());
    // Shows the three menus entries. Picking one sends its position as the new status, and
    // cancelling or dismissing sends nothing.
    ActionSheetView actionSheetView = new ActionSheetView(this);
    actionSheetView.setCancelable(true);
    actionSheetView.setMenu(menus);
    actionSheetView.show();
    actionSheetView.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onSelectItem(int position) {
        updateStatus(position);
      }
      @Override
      public void onDismiss(Object cancel) {
      }
    });
  }

  private void updateStatus(int status){
    // status is sent as its decimal string, so 1 becomes "1". The label changes only on success,
    // and a failure leaves the old label with no message.
    JwManager.getInstance().updateInterviewStatus(this, status +"", new ActionCallbackListener<DisturbResp>() {
      @Override
      public void onSuccess(DisturbResp data) {
        tv_stauts_val.setText(menus.get(status));
      }
      @Override
      public void onFailure(String errorEvent, String message) {
      }
    });
  }

}
