/*
 * Holds the add-button row of a recycler list and opens the web page for adding a job when the
 * button is tapped. The constructor binds iv_add, and fillDataForView attaches the click handler.
 * At tap time the handler reads the logged-in user id, the login info and the company from the
 * local database, then builds the addjob URL from them.
 */
package com.dordator.soxian.ui.recruitment.position;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.model.job.PositionModel;
import com.dordator.soxian.common.model.login.LoginModel;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;

/**
 * 添加
 */

public class RmAddJobView extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_add)
    ImageView iv_add;

    public RmAddJobView(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A new click listener replaces any previous one each time the row is bound, and all values
     * are read on tap rather than at bind time.
     */
    public void fillDataForView(final Context context, PositionModel model) {


        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                LoginModel loginInfo = LoginDao.getLoginInfo(AppConfigDao.getDb());
                CompanyModel model = CompanyDao.get(AppConfigDao.getDb());

                // With no stored company no page opens, only a tip. The path ends with the Y/N
                // flag (Y for user type "2"), without the trailing user-type segment that
                // PositionFmt adds.
                if (model != null) {

                    Intent it = new Intent(context, RmTransparentWebAct.class);
                    it.putExtra("url", SSLUtil.getWebUrl(context) + "addjob/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + userId + "/" + model.getCompId() +
                            "/" + ("2".equals(loginInfo.getUserType()) ? "Y" : "N"));
                    context.startActivity(it);

                } else {
                    DialogUtils.showErroTip(context,"请设置公司信息");
                }

            }
        });

    }

}
