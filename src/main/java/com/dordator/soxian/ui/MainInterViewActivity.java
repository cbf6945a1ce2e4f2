package com.dordator.soxian.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.ui.base.BaseActivity;
import com.dordator.soxian.ui.recruitment.home.HomeFmt;
import com.dordator.soxian.ui.recruitment.interview.InterviewFmt;
import com.dordator.soxian.ui.recruitment.me.MeInterviewFmt;
import com.dordator.soxian.ui.recruitment.me.model.HastodoResp;
import com.dordator.soxian.ui.recruitment.position.PositionFmt;

/**
 * 面试官主页：与MainHrActivity相同的4个Tab（首页、面试、职位、我的），"我的"为MeInterviewFmt。
 * 使用activity_hr_main布局（同一组id，用findViewById取）。
 */
public class MainInterViewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView[] icons;
    private TextView[] texts;
    private ImageView iv_mine_new;

    /**
     * 0 首页 1 面试 2 职位 3 我的，与fragments下标一致
     */
    private int currentFrame = 0;
    private Fragment[] fragments = new Fragment[4];
    private boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_main);
        icons = new ImageView[]{findViewById(R.id.iv_home), findViewById(R.id.iv_interview), findViewById(R.id.iv_position), findViewById(R.id.iv_me)};
        texts = new TextView[]{findViewById(R.id.tv_home), findViewById(R.id.tv_interview), findViewById(R.id.tv_position), findViewById(R.id.tv_me)};
        iv_mine_new = findViewById(R.id.iv_mine_new);
        MyApp.getInstance().isJw = false;
        findViewById(R.id.ll_home).setOnClickListener(this);
        findViewById(R.id.ll_interview).setOnClickListener(this);
        findViewById(R.id.ll_position).setOnClickListener(this);
        findViewById(R.id.ll_me).setOnClickListener(this);
        showFragment();
        setPush();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home://首页
                currentFrame = 0;
                break;
            case R.id.ll_interview://面试
                currentFrame = 1;
                break;
            case R.id.ll_position://职位
                currentFrame = 2;
                break;
            case R.id.ll_me://我的
                currentFrame = 3;
                break;
        }
        showFragment();
    }

    /**
     * 隐藏其它已创建的Tab，首次进入时创建当前Tab，之后只show
     */
    public void showFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && i != currentFrame) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[currentFrame] == null) {
            switch (currentFrame) {
                case 0:
                    fragments[0] = new HomeFmt();
                    break;
                case 1:
                    fragments[1] = new InterviewFmt();
                    break;
                case 2:
                    fragments[2] = new PositionFmt();
                    break;
                default:
                    fragments[3] = new MeInterviewFmt();
                    break;
            }
            fragments[currentFrame].setArguments(new Bundle());
            transaction.add(R.id.ll_main_content, fragments[currentFrame]);
        } else {
            transaction.show(fragments[currentFrame]);
        }
        setTabState();
        transaction.commitAllowingStateLoss();
    }

    private void setTabState() {
        int[] off = {R.mipmap.tab_home, R.mipmap.tab_interview, R.mipmap.tab_position, R.mipmap.tab_me};
        int[] on = {R.mipmap.tab_home_a, R.mipmap.tab_interview_a, R.mipmap.tab_position_a, R.mipmap.tab_me_a};
        for (int i = 0; i < icons.length; i++) {
            icons[i].setImageResource(i == currentFrame ? on[i] : off[i]);
            texts[i].setTextColor(getResources().getColor(i == currentFrame ? R.color.color_064bc0 : R.color.color_959595));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 5秒内连按两次返回退出
     */
    private void onExit() {
        if (!isExit) {
            isExit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 5000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasTodoQuestJob();
    }

    private void hasTodoQuestJob() {
        CompanyModel companyModel = CompanyDao.get(AppConfigDao.getDb());
        if (companyModel == null) {
            return;
        }
        JwManager.getInstance().hasTodoQuestJob(mContext, companyModel.getCompId(), new ActionCallbackListener<HastodoResp>() {
            @Override
            public void onSuccess(HastodoResp data) {
                iv_mine_new.setVisibility(data.getContents().isHasTodo() ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onFailure(String errorCode, String message) {
            }
        });
    }
}
