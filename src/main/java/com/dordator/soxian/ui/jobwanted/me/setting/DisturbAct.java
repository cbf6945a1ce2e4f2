/*
 * Shows and edits the job seeker's do-not-disturb setting, which is an on/off toggle plus a
 * start-end time window. onCreate binds the views, wires the clicks, then asks JwManager for the
 * saved setting. The reply fills the toggle and the two time labels, and only after that is the
 * toggle listener attached. Toggling, or picking a new window, calls updateDisturbTime. That call
 * sends the flag together with startTm and endTm as one "start-end" string, so those two fields
 * are the shared state that every send reads.
 */
package com.dordator.soxian.ui.jobwanted.me.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.model.job.DisturbResp;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.ui.base.BaseActivity;

/**
 * 功能描述 消息免打扰 disturb
 */

public class DisturbAct extends BaseActivity implements View.OnClickListener {
  private Context mContext = this;
  @BindView(R.id.ll_back)
  LinearLayout ll_back;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.tgl_allow)
  ToggleButton tgl_allow;
  @BindView(R.id.rl_start)
  RelativeLayout rl_start;
  @BindView(R.id.rl_end)
  RelativeLayout rl_end;
  @BindView(R.id.tv_start)
  TextView tv_start;
  @BindView(R.id.tv_end)
  TextView tv_end;
  /**
   * Window used until the server returns one, and whenever a reply or picker result holds no "-".
   * Sent together as "08:00-17:00".
   */
  private String startTm = "08:00";
  private String endTm = "17:00";
  //是否开启免打扰
  private boolean disable = false;
  private View mViewNeedOffset;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_jw_disturb);
    // Views must be bound before createView and getData touch them, because every @BindView field
    // is still null until this call.
    ButterKnife.bind(this, this);
    createView();
    getData();

  }

  private void createView() {
    tv_title.setText("消息免打扰");
    ll_back.setOnClickListener(this);
    rl_start.setOnClickListener(this);
    rl_end.setOnClickListener(this);
  }

  private void getData() {
    JwManager.getInstance().queryNotDisturb(mContext, new ActionCallbackListener<DisturbResp>() {
      @Override
      public void onSuccess(DisturbResp data) {
        // Anything but the exact string "Y" counts as off, and so does a null reply or null
        // contents.
        if(data != null && data.getContents() != null && "Y".equals(data.getContents().getDisabled())){
          tgl_allow.setChecked(true);
          disable = true;
        }else{
          tgl_allow.setChecked(false);
          disable = false;
        }
        if(data != null && data.getContents() != null && data.getContents().getNot_disturb() != null){
          // A value like "22:00-07:00" splits into ["22:00", "07:00"]. A value without "-" yields
          // one element, and the labels then fall back to the current startTm and endTm.
          String startEndTime[] = data.getContents().getNot_disturb().split("-");
          if(startEndTime.length > 1){
            tv_start.setText(startEndTime[0]);
            tv_end.setText(startEndTime[1]);
            startTm = startEndTime[0];
            endTm = startEndTime[1];
          }else{
            tv_start.setText(startTm);
            tv_end.setText(endTm);
          }
        }else{
          tv_start.setText(startTm);
          tv_end.setText(endTm);
        }
        //设置监听
        tgl_allow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                  updateDisturbTime("Y");
                }else{
                  updateDisturbTime("N");
                }
                disable = isChecked;
          }
        });
      }

      @Override
      public void onFailure(String errorEvent, String message) {
      }
    });
  }

  private void updateDisturbTime(String disabled){
    // Both callbacks ignore the result, so the screen keeps the chosen values whatever the server
    // answers.
    JwManager.getInstance().updateDisturbTime(mContext, disabled, startTm + "-" + endTm, new ActionCallbackListener<DisturbResp>() {
      @Override
      public void onSuccess(DisturbResp data) {
      }

      @Override
      public void onFailure(String errorEvent, String message) {
      }
    });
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
    switch (v.getId()) {
      case R.id.ll_back:
        finish();
        break;
      // Both rows open the same picker, which edits start and end together.
      case R.id.rl_start:
        showTmPick();
        break;
      case R.id.rl_end:
        showTmPick();
        break;
    }
  }
  private void showTmPick(){
    // The picker is seeded with the current window and returns it as one "start-end" string, which
    // is parsed the same way as the server reply in getData.
    DialogUtils.showTimeSelectDialog(mContext, startTm, endTm, new ActionCallbackListener<String>() {
          @Override
          public void onSuccess(String data) {
          if(data != null){
            String startEndTime[] = data.split("-");
            if(startEndTime.length > 1){
              tv_start.setText(startEndTime[0]);
              tv_end.setText(startEndTime[1]);
              startTm = startEndTime[0];
              endTm = startEndTime[1];
            }else{
              tv_start.setText(startTm);
              tv_end.setText(endTm);
            }
            // While the toggle is off, a new window is only kept locally. It reaches the server
            // with the next toggle change, because updateDisturbTime builds its value from startTm
            // and endTm.
            if(disable){
              updateDisturbTime("Y");
            }
          }
          }

          @Override
          public void onFailure(String errorEvent, String message) {
          }
    });
  }
}
