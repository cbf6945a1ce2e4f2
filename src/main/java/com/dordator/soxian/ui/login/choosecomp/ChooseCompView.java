package com.dordator.soxian.ui.login.choosecomp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordator.soxian.R;
import com.dordator.soxian.common.model.login.BaseCompModel;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.view.circleImage.CircleImage;

/**
 * Row for one company, showing its name and logo.
 */
public class ChooseCompView extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_nm)
    TextView tv_nm;
    @BindView(R.id.iv_head)
    CircleImage iv_head;

    public ChooseCompView(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void fillDataForView(Context context, BaseCompModel model) {
        // A null name or empty logo clears the name and loads the placeholder logo, so a reused
        // row shows nothing of the company it showed before.
        if (model.getCompName() != null) {
            tv_nm.setText(model.getCompName());
        } else {
            tv_nm.setText("");
        }
        if (!StringUtils.isEmpty(model.getCompLogo())) {
            Glide.with(context).load(StringUtils.getPicUrl(context, model.getCompLogo())).into(iv_head);
        } else {
            Glide.with(context).load(R.mipmap.icon_vist_me_l).into(iv_head);
        }
    }
}
