package com.dordator.soxian.ui.recruitment.me;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.model.company.CompanyInfoModel;
import com.dordator.soxian.common.model.company.CompanyInfoResp;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.ui.base.BaseActivity;

/**
 * 公司信息（只读）：extra "compId"，没有时用当前公司
 */
public class CompanyInfoAct extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private TextView tv_content;
    private View mViewNeedOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_company_info);
        ButterKnife.bind(this, this);
        tv_title.setText("公司信息");
        ll_back.setOnClickListener(this);
        tv_content = findViewById(R.id.tv_content);
        String compId = getIntent().getStringExtra("compId");
        CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
        if (compId == null && model != null) {
            compId = model.getCompId();
        }
        getInfo(compId);
    }

    @Override
    protected void setStatusBar() {
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this, mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(this, 0, mViewNeedOffset);
    }

    private void getInfo(String compId) {
        RmManager.getInstance().getCompInfo(mContext, compId, new ActionCallbackListener<CompanyInfoResp>() {
            @Override
            public void onSuccess(CompanyInfoResp res) {
                if (res.getContents() == null || res.getContents().size() == 0) {
                    return;
                }
                CompanyInfoModel info = res.getContents().get(0);
                tv_content.setText("公司名称：" + text(info.getCompanyName())
                        + "\n公司类型：" + text(info.getCompanyType())
                        + "\n公司规模：" + text(info.getWorkerNum())
                        + "\n公司地址：" + text(info.getCompanyAddr())
                        + "\n公司网址：" + text(info.getCompanyUrl())
                        + "\n公司介绍：" + text(info.getCompanyInfo()));
            }

            @Override
            public void onFailure(String errorCode, String message) {
            }
        });
    }

    private String text(String s) {
        return s != null ? s : "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
