/*
 * Row holder that shows one RmResumeModel in the resume list. The constructor binds its child
 * views by id. fillDataForView, called on each bind, sets the avatar, name, a combined info line,
 * status tag, intention, date, a description and a video mark from the model. Tapping the video
 * mark opens VideoResumeListAct for the user stored in the mark's tag.
 */
package com.dordator.soxian.ui.recruitment.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordator.soxian.R;
import com.dordator.soxian.common.model.rm.RmResumeModel;
import com.dordator.soxian.common.utils.DateUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.common.utils.ValUtil;
import com.dordator.soxian.ui.jobwanted.resume.createvideo.VideoResumeListAct;
import com.dordator.soxian.view.circleImage.CircleImage;

public class RmPositionView extends RecyclerView.ViewHolder {


    /**
     * Fields are package-private so the binding class in the same package can assign them during
     * ButterKnife.bind.
     */
    @BindView(R.id.iv_head)
    CircleImage iv_head;
    @BindView(R.id.tv_nm)
    TextView tv_nm;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_tm)
    TextView tv_tm;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_p)
    TextView tv_p;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_video_mark)
    ImageView iv_video_mark;

    public RmPositionView(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * 填充数据
     */
    public void fillDataForView(final Context context, RmResumeModel u) {
        // A non-empty head URL is loaded through StringUtils.getPicUrl. Otherwise a default icon
        // is chosen by sex: "1" gives the woman icon, and any other value, including null, gives
        // the man icon.
        if (!StringUtils.isEmpty(u.getHead_url())) {
            Glide.with(context).load(StringUtils.getPicUrl(context, u.getHead_url())).into(iv_head);
        } else {
            if (u.getUser_sex() != null && "1".equals(u.getUser_sex())) {
                Glide.with(context).load(R.mipmap.icon_woman).into(iv_head);
            } else {
                Glide.with(context).load(R.mipmap.icon_man).into(iv_head);
            }
        }
        if (u.getUser_name() != null) {
            tv_nm.setText(u.getUser_name());
        }

        // Builds the info line from parts joined by " / ", starting from the sex: "0" gives 男, "1"
        // gives 女, and anything else stays 未知. Each later part is added only when its field is
        // non-empty, so sex "0", working time "3" and salary "5500-8000" give "男 / 3年 / 5k-8k".
        String p_str = "未知";
        if (!StringUtils.isEmpty(u.getUser_sex())) {
            if("0".equals(u.getUser_sex())){
                p_str = "男";
            }else if("1".equals(u.getUser_sex())){
                p_str = "女";
            }
        }
        if (!StringUtils.isEmpty(u.getWorking_time())) {
            p_str = p_str + " / " + u.getWorking_time() + "年";
        }
        if (!StringUtils.isEmpty(u.getHelp_salary())) {
            // A range whose two sides are both numeric is shown in thousands using integer
            // division, so "5500-8000" becomes "5k-8k". Any other value, such as one without a
            // dash or with a non-numeric side, is shown as stored.
            if (u.getHelp_salary().indexOf("-") > -1) {
                String[] salary = u.getHelp_salary().split("-");
                if (salary.length > 1 && StringUtils.isNumeric(salary[0]) && StringUtils.isNumeric(salary[1])) {
                    String s1 = Integer.parseInt(salary[0]) / 1000 + "k";
                    String s2 = Integer.parseInt(salary[1]) / 1000 + "k";
                    p_str = p_str + " / " + s1 + "-" + s2;
                }else{
                    p_str = p_str + " / " + u.getHelp_salary();
                }
            } else {
                p_str = p_str + " / " + u.getHelp_salary();
            }
        }
        if (!StringUtils.isEmpty(u.getHighest_education())){
            p_str = p_str + " / " + ValUtil.getEducationStr(u.getHighest_education());
        }
        if (!StringUtils.isEmpty(u.getWork_addrees())) {
            p_str = p_str + " / " + u.getWork_addrees();
        }
        if (!StringUtils.isEmpty(u.getWork_type())) {
            p_str = p_str + " / " + u.getWork_type();
        }
        tv_info.setText(p_str);

        // A numeric status is turned into text by ValUtil.getStatus, a non-numeric one is shown as
        // is, and an empty one hides the tag.
        if (!StringUtils.isEmpty(u.getJob_status())) {
            if(StringUtils.isNumeric(u.getJob_status())) {
                tv_tag.setText(ValUtil.getStatus(u.getJob_status()));
            }else {
                tv_tag.setText(u.getJob_status());
            }
            tv_tag.setVisibility(View.VISIBLE);
        } else {
            tv_tag.setVisibility(View.GONE);
        }
        // The intention name takes priority over the work help text; with neither, the line is
        // hidden.
        if (!StringUtils.isEmpty(u.getIntention_name())) {
            tv_p.setText(u.getIntention_name());
            tv_p.setVisibility(View.VISIBLE);
        } else if(!StringUtils.isEmpty(u.getWork_help())) {
            tv_p.setText(u.getWork_help());
            tv_p.setVisibility(View.VISIBLE);
        }else {
            tv_p.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(u.getCreate_time())) {
            tv_tm.setText(DateUtil.getyyyymmddDateStr(u.getCreate_time()));
        }
        // Reads the tag view's current text, not the model, and hides the date when that text is
        // longer than nine characters.
        if (tv_tag.getText().toString().length() > 9) {
            tv_tm.setVisibility(View.GONE);

        }else{
            tv_tm.setVisibility(View.VISIBLE);
        }
        // Shows the first available description: interview and no-show counts when both are
        // present, else key words, else self evaluation, else the line is hidden.
        if (!StringUtils.isEmpty(u.getViewCnt()) && !StringUtils.isEmpty(u.getBreakCnt())) {
            tv_desc.setText("参加面试次数：" + u.getViewCnt() + "，爽约次数" + u.getBreakCnt());
            tv_desc.setVisibility(View.VISIBLE);
        }else if (!StringUtils.isEmpty(u.getKey_words())) {
            tv_desc.setText(u.getKey_words());
            tv_desc.setVisibility(View.VISIBLE);
        }else if(!StringUtils.isEmpty(u.getSelf_evaluation())) {
            tv_desc.setText(u.getSelf_evaluation());
            tv_desc.setVisibility(View.VISIBLE);
        }else {
            tv_desc.setVisibility(View.GONE);
        }

        if ("Y".equals(u.getHasVideo())) {
            iv_video_mark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space in the layout.
            iv_video_mark.setVisibility(View.INVISIBLE);
        }

        // The model is stored in the tag, so the listener reads whichever model the row shows at
        // the moment it is tapped.
        iv_video_mark.setTag(u);
        iv_video_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RmResumeModel tag = (RmResumeModel) v.getTag();
                //查看视频简历
                toVideoList(context, tag.getUser_id());
            }
        });

    }

    /**
     * Starts VideoResumeListAct with "fromRm" set to "Y" and the user id as "interviewerId", using
     * the context passed to fillDataForView.
     */
    private void toVideoList(Context context, String interviewerId){
        Intent intent = new Intent(context, VideoResumeListAct.class);
        intent.putExtra("fromRm","Y");
        intent.putExtra("interviewerId",interviewerId);
        context.startActivity(intent);
    }
}
