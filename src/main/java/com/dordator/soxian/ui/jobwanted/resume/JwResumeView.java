/*
 * A holder for one resume entry. It binds its views when built, and fillDataForView sets the title
 * and picture, choosing the video or written layout by whether the entry has a video url.
 */
package com.dordator.soxian.ui.jobwanted.resume;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordator.soxian.R;
import com.dordator.soxian.common.model.resume.ResumeModel;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.view.circleImage.CircleImage;

public class JwResumeView extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_pic)
    CircleImage iv_pic;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.ll_del)
    LinearLayout ll_del;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;


    public JwResumeView(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    /**
     * resumeModel must not be null, because its video url is read first. Both branches set ll_del
     * to GONE.
     */
    public void fillDataForView(final Context context, ResumeModel resumeModel) {

        if (resumeModel.getVedio_url() != null){
            // A null or empty video name falls back to the generic label below.
            if (resumeModel.getVideo_name() != null && resumeModel.getVideo_name().length() >0){
                tv_desc.setText(resumeModel.getVideo_name());
            }else {
                tv_desc.setText("视频简历");
            }

            ll_del.setVisibility(View.GONE);
            // If a thumbnail path is present, Glide loads it after StringUtils.getPicUrl;
            // otherwise the play icon is shown.
            if (resumeModel.getImage_url() != null){
                Glide.with(context).load(StringUtils.getPicUrl(context,resumeModel.getImage_url())).into(iv_pic);
            }else {
                iv_pic.setImageDrawable(context.getDrawable(R.mipmap.icon_resume_play));
            }
        }else {

            // The user name gets the suffix appended; with no name, only the generic label is
            // shown.
            if (resumeModel.getUser_name() != null){
                tv_desc.setText(resumeModel.getUser_name()+"的简历");
            }else {
                tv_desc.setText("简历");
            }
            iv_pic.setImageDrawable(context.getDrawable(R.mipmap.icon_resume_list));
            ll_del.setVisibility(View.GONE);
        }
    }
}
