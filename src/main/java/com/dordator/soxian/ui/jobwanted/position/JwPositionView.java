/*
 * Holds one position row of a RecyclerView and fills it from a PositionModel. The constructor
 * binds the six views through ButterKnife. fillDataForView then writes the title, a scaled salary
 * range, the company, a " / "-joined description line, the welfare tags and the creation date.
 * Every text view is set on each branch, empty when the model lacks the value, so a recycled row
 * shows no text from its previous model.
 */
package com.dordator.soxian.ui.jobwanted.position;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.soxian.R;
import com.dordator.soxian.common.model.job.PositionModel;
import com.dordator.soxian.common.utils.DateUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.common.utils.ValUtil;
import com.dordator.soxian.view.tagview.Tag;
import com.dordator.soxian.view.tagview.TagListView;

import java.util.ArrayList;
import java.util.List;

public class JwPositionView extends RecyclerView.ViewHolder {


    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_cost)
    TextView tv_cost;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tagview)
    TagListView tagview;
    @BindView(R.id.tv_company_nm)
    TextView tv_company_nm;
    @BindView(R.id.tv_tm)
    TextView tv_tm;

    public JwPositionView(View view) {
        super(view);
        ButterKnife.bind(this,view);
    }

    /**
     * context is used only to read the salary format strings from resources.
     */
    public void fillDataForView(Context context,PositionModel model){
        // getPositionName wins over getPosition_name when both are set.
        if(model.getPositionName()!=null){
            tv_position.setText(model.getPositionName());
        }else if(model.getPosition_name()!=null){
            tv_position.setText(model.getPosition_name());
        }else{
            tv_position.setText("");
        }

        String sala_lower = model.getSala_lower();
        String sala_up = model.getSala_up();

        // Salary is shown only when both bounds are non-empty. They are parsed as whole numbers,
        // so text that is not an integer makes parseInt throw.
        if(sala_lower!=null &&sala_up!=null && sala_lower.length()>0 && sala_up.length()>0 ){
            int lower = Integer.parseInt(sala_lower);
            int up = Integer.parseInt(sala_up);

            // Bounds above 9999 are divided by 10000 and smaller ones by 1000, with one decimal in
            // the default locale. For example, 15000/25000 gives "1.5","2.5" with lb_jw_sala,
            // 8000/12000 gives "8.0","1.2" with lb_jw_sala1, and 3000/8000 gives "3.0","8.0" with
            // lb_jw_sala2. The last branch also takes a lower bound above 9999 with an upper bound
            // below 10000.
            if(lower > 9999 && up > 9999){
                tv_cost.setText(context.getResources().getString(R.string.lb_jw_sala,String.format("%.1f" ,( (double) lower/10000)),String.format("%.1f" ,( (double) up/10000))));
            }else if(lower < 10000 && up >9999 ){
                tv_cost.setText(context.getResources().getString(R.string.lb_jw_sala1,String.format("%.1f" ,( (double) lower/1000)),String.format("%.1f" ,( (double) up/10000))));
            }else{
                tv_cost.setText(context.getResources().getString(R.string.lb_jw_sala2,String.format("%.1f" ,( (double) lower/1000)),String.format("%.1f" ,( (double) up/1000))));
            }
        }else{
            tv_cost.setText("");
        }

        if(model.getComp_name()!=null){
            tv_company_nm.setText(model.getComp_name());
        }else{
            tv_company_nm.setText("");
        }

        // Parts are appended in a fixed order: city, region, experience with "年", then education
        // text from ValUtil. City "A", empty region, experience "3" and an education code give "A
        // / 3年 / <education text>". With no city the line starts with " / ".
        String des= "";
        if(model.getWork_city()!=null){
            des = des + model.getWork_city();
        }

        if(!StringUtils.isEmpty(model.getRegion())){
            des = des + " / " +  model.getRegion();
        }
        if(!StringUtils.isEmpty(model.getPosition_expe())){
            des = des + " / " +  model.getPosition_expe()+"年";
        }

        if(!StringUtils.isEmpty(model.getPosition_educ())){
            des = des + " / " + ValUtil.getEducationStr(model.getPosition_educ());
        }
        tv_desc.setText(des);

        if(!StringUtils.isEmpty(model.getWelfare())){
            tagview.setVisibility(View.VISIBLE);
            // A comma-separated value becomes one tag per piece, with ids 0 to n-1. A value
            // without a comma becomes a single tag with id 1. A value of only commas splits to an
            // empty array, so setTags is skipped while the tag view stays visible.
            if(model.getWelfare().indexOf(",")>-1){
                String [] wf_str = model.getWelfare().split(",");
                if(wf_str!=null && wf_str.length>0){

                    List<Tag> tags = new ArrayList<>();
                    for(int i=0;i<wf_str.length;i++){
                        Tag tag = new Tag();
                        tag.setId(i);
                        tag.setTitle(wf_str[i]);
                        tags.add(tag);
                    }
                    tagview.setTags(tags);
                }
            }else{
                List<Tag> tags = new ArrayList<>();
                Tag tag = new Tag();
                tag.setId(1);
                tag.setTitle(model.getWelfare());
                tags.add(tag);
                tagview.setTags(tags);
            }

        }else{
            // With no welfare the tag view is hidden, but its old tags are not replaced.
            tagview.setVisibility(View.GONE);
        }

        // The stored creation time is shown in the form DateUtil.getyyyymmddDateStr returns.
        if(!StringUtils.isEmpty(model.getCreate_time())){
            tv_tm.setText(DateUtil.getyyyymmddDateStr(model.getCreate_time()));
        }else{
            tv_tm.setText("");
        }

    }

}
