/*
 * Fills one interview-candidate row from an InterviewProcIModel: name, avatar, a process-status
 * label, a combined info line, intended position, phone, keywords, video marker and booking time.
 * fillDataForView runs on every bind, and the else branches clear or hide their view so that a
 * recycled holder does not keep the previous candidate's data. Three controls carry their data in
 * view tags and act on tap: the record button sends a local broadcast, the phone row calls
 * RmManager, and the video marker opens VideoResumeListAct.
 */
package com.dordator.soxian.ui.recruitment.interview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordator.soxian.R;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.model.rm.InterviewProcIModel;
import com.dordator.soxian.common.utils.DateUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.common.utils.ValUtil;
import com.dordator.soxian.ui.jobwanted.resume.createvideo.VideoResumeListAct;
import com.dordator.soxian.view.circleImage.CircleImage;

public class RmInterviewView extends RecyclerView.ViewHolder {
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
    @BindView(R.id.tv_exp_pos)
    TextView tv_exp_pos;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.iv_video_mark)
    ImageView iv_video_mark;

    @BindView(R.id.tv_book_tm)
    TextView tv_book_tm;

    @BindView(R.id.tv_record)
    TextView tv_record;

    public RmInterviewView(View v) {
        super(v);
        // ButterKnife.bind runs the generated RmInterviewView_ViewBinding, which fills every
        // @BindView field; those fields stay null until this call.
        ButterKnife.bind(this, v);
    }

    public void fillDataForView(final Context context, InterviewProcIModel model) {

        int status;
        if (model.getUser_name() != null) {
            tv_nm.setText(model.getUser_name());
        } else {
            tv_nm.setText("");
        }
        // An empty head URL falls back to the bundled default avatar. Loading it through Glide as
        // well replaces any image request still pending from the recycled row.
        if (!StringUtils.isEmpty(model.getHead_url())) {
            String url = StringUtils.getPicUrl(context, model.getHead_url());
            Glide.with(context).load(url).into(iv_head);
        } else {
            Glide.with(context).load(R.mipmap.icon_header).into(iv_head);
        }
        if (!StringUtils.isEmpty(model.getJob_status())) {
            if (StringUtils.isNumeric(model.getJob_status())) {
                // numeric job status is mapped to its display text
                tv_tag.setText(ValUtil.getStatus(model.getJob_status()));
            } else {
                tv_tag.setText(model.getJob_status());
            }
            tv_tag.setVisibility(View.GONE);
        } else {
            tv_tag.setVisibility(View.GONE);
        }
        String timeStr = "";

        // proc_status must be numeric when present, or Integer.valueOf throws
        // NumberFormatException. Code 0, and any code not listed, leaves the label empty.
        if (!StringUtils.isEmpty(model.getProc_status())) {
            status = Integer.valueOf(model.getProc_status());
            switch (status) {
                case 0:
                    break;
                case 1:
                    //1 - 已面试
                    timeStr = "已面试";
                    break;
                case 2:
                    //2 - 拒绝面试
                    timeStr = "拒绝面试";
                    break;
                case 3:
                    //3 - 面试通过  通过的显示录入简历
                    timeStr = "面试通过";
                    break;
                case 4:
                    //4 - 面试不通过
                    timeStr = "面试不通过";
                    break;
                case 5:
                    //5 - 已录入
                    timeStr = "已录入";
                    break;
                case 9:
                    //9 - 面试结束
                    timeStr = "面试结束";
                    break;
                default:
                    break;

            }


        }
        tv_tm.setText(timeStr);
        // Only status 3 shows the record button; every other status hides it, so a recycled row
        // does not keep it.
        if (!StringUtils.isEmpty(model.getProc_status()) && Integer.valueOf(model.getProc_status()) == 3) {//通过的显示录入简历
            tv_record.setVisibility(View.VISIBLE);
            tv_record.setTag(model);
            tv_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InterviewProcIModel data = (InterviewProcIModel) v.getTag();
                    Intent resumeIntent = new Intent("RESUME_RECORD");
                    resumeIntent.putExtra("usrId", data.getUser_id());
                    resumeIntent.putExtra("interviewProcid", data.getInterview_procid());
                    // Sent through LocalBroadcastManager, so only receivers registered in this
                    // app's process for the RESUME_RECORD action get the user id and interview
                    // proc id.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(resumeIntent);
                }
            });
        } else {
            tv_record.setVisibility(View.GONE);
        }
        // Builds segments joined by " / ", starting with the sex label. "0" and "1" pick the two
        // labels, and anything else keeps the default. Example: sex "1", working_time "3" and
        // salary "5000-8000", with the other fields empty, gives 女 / 3年 / 5k-8k.
        String infoStr = "未知";

        if (!StringUtils.isEmpty(model.getUser_sex())) {
            if ("0".equals(model.getUser_sex())) {
                infoStr = "男";
            } else if ("1".equals(model.getUser_sex())) {
                infoStr = "女";
            }
        }

        if (!StringUtils.isEmpty(model.getWorking_time())) {
            infoStr += " / " + model.getWorking_time() + "年";
        }

        if (!StringUtils.isEmpty(model.getHelp_salary())) {
            // A range with two numeric ends is shown in thousands by integer division, so
            // "4500-7999" becomes 4k-7k. A value without a dash, or with a non-numeric or missing
            // end such as "5000-", is appended unchanged.
            if (model.getHelp_salary().indexOf("-") > -1) {
                String[] temp = model.getHelp_salary().split("-");
                if (temp.length > 1 && StringUtils.isNumeric(temp[0]) && StringUtils.isNumeric(temp[1])) { // is int?
                    int thousands = Integer.parseInt(temp[0]) / 1000;
                    String tempA = thousands + "k";
                    thousands = Integer.parseInt(temp[1]) / 1000;
                    String tempB = thousands + "k";
                    infoStr += " / " + tempA + "-" + tempB;
                } else {
                    // not numeric, shown as is
                    infoStr += " / " + model.getHelp_salary();
                }
            } else {
                infoStr += " / " + model.getHelp_salary();
            }
        }

        if (!StringUtils.isEmpty(model.getHighest_education())) {
            infoStr += " / " + ValUtil.getEducationStr(model.getHighest_education());
        }

        if (!StringUtils.isEmpty(model.getWork_addrees())) {
            infoStr += " / " + model.getWork_addrees();
        }
        if (!StringUtils.isEmpty(model.getWork_type())) {
            infoStr += " / " + model.getWork_type();
        }

        tv_info.setText(infoStr);

        if (model.getIntention_name() != null) {
            tv_exp_pos.setText(model.getIntention_name());
        } else {
            tv_exp_pos.setText("");
        }

        // Only null counts as absent here; an empty string is still shown and tagged.
        if (model.getUser_phone() != null) {
            tv_phone.setText(model.getUser_phone());
            // The tap reads the number back from this tag, and the null check there pairs with the
            // cleared tag in the else branch.
            ll_phone.setTag(model.getUser_phone());
            ll_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = (String) v.getTag();
                    if (data != null) {
                        RmManager.getInstance().callPhone(context, data);
                    }
                }
            });
        } else {
            // A recycled row keeps no earlier candidate's number; with a null tag a tap calls no one.
            tv_phone.setText("");
            ll_phone.setTag(null);
        }

        if (model.getKey_words() != null) {
            tv_p.setText(model.getKey_words());
        } else {
            tv_p.setText("");
        }

        // Only "Y" shows the marker. INVISIBLE keeps its layout space, and an invisible view
        // receives no taps, so the listener below acts only while the marker shows.
        if ("Y".equals(model.getHasVideo())) {
            iv_video_mark.setVisibility(View.VISIBLE);
        } else {
            iv_video_mark.setVisibility(View.INVISIBLE);
        }

        iv_video_mark.setTag(model);
        iv_video_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterviewProcIModel data = (InterviewProcIModel) v.getTag();
                toVideoList(context, data.getUser_id());
            }
        });

        // An empty booking time clears the text; otherwise the date is formatted by DateUtil and
        // prefixed with a label.
        if (!StringUtils.isEmpty(model.getInterview_proc_time())) {
            tv_book_tm.setText("预约时间：" + DateUtil.getyyyymmddDateStr(model.getInterview_proc_time()));
        } else {
            tv_book_tm.setText("");
        }
    }

    /**
     * The candidate's user id goes under the interviewerId key along with the fromRm flag. Because
     * no FLAG_ACTIVITY_NEW_TASK is added, the context passed to the bind must be able to start
     * activities.
     */
    private void toVideoList(Context context, String interviewerId) {
        Intent intent = new Intent(context, VideoResumeListAct.class);
        intent.putExtra("fromRm", "Y");
        intent.putExtra("interviewerId", interviewerId);
        context.startActivity(intent);
    }
}
