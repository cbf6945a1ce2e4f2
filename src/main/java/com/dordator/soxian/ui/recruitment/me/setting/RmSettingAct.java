/*
 * Recruiter settings screen that reuses JwSettingAct's screen and click handling. After the parent
 * has built the screen, three rows are hidden, and taps on the feedback row are taken over to open
 * FeedbackAct.
 */
package com.dordator.soxian.ui.recruitment.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dordator.soxian.R;
import com.dordator.soxian.ui.jobwanted.me.setting.JwSettingAct;

/**
 * 招聘者 用户设置：与求职者设置同一界面（act_jw_setting），去掉求职者才有的奖励、免打扰、简历状态，
 * 意见反馈不带fromJw。
 */
public class RmSettingAct extends JwSettingAct {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // super must run first, because the rows looked up below only exist after the parent sets its
    // content view.
    super.onCreate(savedInstanceState);
    findViewById(R.id.rl_member).setVisibility(View.GONE);
    findViewById(R.id.rl_disturb).setVisibility(View.GONE);
    findViewById(R.id.rl_resume_status).setVisibility(View.GONE);
  }

  @Override
  public void onClick(View v) {
    // This check runs before super.onClick, so the parent's own handling of the feedback row never
    // runs for recruiters.
    if (v.getId() == R.id.rl_feed_back) {
      startActivity(new Intent(this, FeedbackAct.class));
      return;
    }
    super.onClick(v);
  }
}
