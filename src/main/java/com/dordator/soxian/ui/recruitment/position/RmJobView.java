/*
 * Binds one job-position row. It builds a summary line from experience, salary, wait time,
 * education and city, shows the department, and shows the hiring state as a label plus a
 * background. Tapping the state area asks the server through RmManager to switch the state, and
 * flips the model and background at once. On success it sets the label from the requested value
 * and then requests the department filter list. On failure it undoes the flip.
 */
package com.dordator.soxian.ui.recruitment.position;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.soxian.R;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.common.model.rm.RmPositionModel;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.common.utils.ValUtil;
import com.rallenex.dropmenu.wrap.ClassBean;

import java.util.List;

public class RmJobView extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_nm)
    TextView tv_nm;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_change)
    TextView tv_change;
    @BindView(R.id.ll_staus)
    LinearLayout ll_staus;

    public RmJobView(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    //填充数据
    public void fillDataForView(Context context, final RmPositionModel item) {
        // The item must be non-null, and so must its is_hiring value, since equals is called on it
        // below.
        tv_nm.setText(item.getPosition_name());

        // An experience of "3" starts the line as "3年 | ", and an empty experience starts it
        // empty.
        String infoText = StringUtils.isEmpty(item.getPosition_expe()) ? "" : item.getPosition_expe() + "年 | ";
        if (item.getSala_lower() != null && item.getSala_up() != null) {
            // Both bounds must be integer strings, or parseInt throws. For example, 5000 and 8000
            // become 5.0 and 8.0 before ValUtil.decimalFormat formats them and a "k" is appended
            // to each.
            double sala_lower = Integer.parseInt(item.getSala_lower()) / 1000.0;
            double sala_up = Integer.parseInt(item.getSala_up()) / 1000.0;
            infoText += ValUtil.decimalFormat(sala_lower) + "k-" + ValUtil.decimalFormat(sala_up) + "k/月";
        }
        // Each later field is appended only when non-empty, and always with a leading " | ".
        if (!StringUtils.isEmpty(item.getWait_time())) infoText += " | " + item.getWait_time();
        if (!StringUtils.isEmpty(item.getPosition_educ())) infoText += " | " + ValUtil.getEducationStr(item.getPosition_educ());
        if (!StringUtils.isEmpty(item.getWork_city())) infoText += " | " + item.getWork_city();
        tv_info.setText(infoText);
        // A null department leaves whatever text the view already holds, including text from a row
        // bound earlier to this holder.
        if (item.getDept_name() != null) tv_department.setText(item.getDept_name());
        // "0" means hiring is stopped; any other value is shown as publishing.
        if (item.getIs_hiring().equals("0")) {
            tv_change.setText("停招");
            tv_change.setBackground(context.getDrawable(R.drawable.db_rm_interview_tag));
        } else {
            tv_change.setText("发布中");
            tv_change.setBackground(context.getDrawable(R.drawable.db_rm_interview_tag_ing));
        }
        ll_staus.setTag(item);
        ll_staus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The requested value is computed before the model flips, so it is the opposite of
                // the state shown: a row at "0" sends "1".
                changeStauts(context, item.getComp_positionid(),
                        item.getIs_hiring().equals("0") ? "1" : "0", item);
                // The model and background flip at once, before the server replies, and a failed
                // request flips them back. The label text changes only in onSuccess.
                if (item.getIs_hiring().equals("0")) {
                    item.setIs_hiring("1");
                    tv_change.setBackground(context.getDrawable(R.drawable.db_rm_interview_tag_ing));
                } else {
                    item.setIs_hiring("0");
                    tv_change.setBackground(context.getDrawable(R.drawable.db_rm_interview_tag));
                }
            }
        });
    }

    //请求服务器修改
    private void changeStauts(final Context context, String comp_positionid, final String is_hiring, final RmPositionModel item) {
        RmManager.getInstance().modifyPositionStauts(context, comp_positionid, is_hiring, new ActionCallbackListener<EntityData>() {
            @Override
            public void onSuccess(EntityData data) {
                // The label follows the requested value rather than the model, which the tap has
                // already flipped.
                if (is_hiring.equals("1")) {
                    tv_change.setText("发布中");
                } else {
                    tv_change.setText("停招");
                }

                getPosData(context);
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // Flips the model and background once more, so with the flip in onClick (which may
                // come after this, when there is no network) the row keeps the state the server has.
                if (item.getIs_hiring().equals("0")) {
                    item.setIs_hiring("1");
                    tv_change.setBackground(context.getDrawable(R.drawable.db_rm_interview_tag_ing));
                } else {
                    item.setIs_hiring("0");
                    tv_change.setBackground(context.getDrawable(R.drawable.db_rm_interview_tag));
                }
            }
        });
    }

    //请求部门筛选列表
    private void getPosData(Context context) {
        // This runs only after a successful status change, and the second argument is passed as
        // true.
        RmManager.getInstance().getFilterDeptList(context, true, new ActionCallbackListener<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> mDepts) {

            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }
}
