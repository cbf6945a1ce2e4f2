/*
 * Holds one blocked-company row and fills its name and round head image from a BlockCompModel.
 */
package com.dordator.soxian.ui.jobwanted.me.block;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordator.soxian.R;
import com.dordator.soxian.common.model.company.BlockCompModel;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.view.circleImage.CircleImage;

public class BlockItemView extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_head)
    CircleImage iv_head;
    @BindView(R.id.tv_nm)TextView tv_nm;
    public BlockItemView(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }


    public void fillDataForView(Context context, BlockCompModel model) {
        // getCompName wins over getComp_name; if both are null the TextView keeps its earlier
        // text, which for a reused holder is the previous row's name.
        if(model.getCompName()!=null) {
            tv_nm.setText(model.getCompName());
        }
        else if(model.getComp_name()!=null) {
            tv_nm.setText(model.getComp_name());
        }
        // A non-null head_url is turned into a full address by StringUtils.getPicUrl; otherwise
        // Glide loads the local icon_vist_me_l image.
        if(model.getHead_url()!=null)
            Glide.with(context).load(StringUtils.getPicUrl(context,model.getHead_url())).into(iv_head);
        else Glide.with(context).load(R.mipmap.icon_vist_me_l).into(iv_head);
    }
}
