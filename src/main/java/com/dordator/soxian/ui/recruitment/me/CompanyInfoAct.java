/*
 * Activity that only declares a back row and a title view, bound by ButterKnife through @BindView;
 * it adds no behaviour of its own.
 */
package com.dordator.soxian.ui.recruitment.me;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dordator.soxian.R;
import com.dordator.soxian.ui.base.BaseActivity;

/**
 * 公司信息：只有CompanyInfoAct_ViewBinding绑定的两个控件，没有入口
 */
public class CompanyInfoAct extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
}
