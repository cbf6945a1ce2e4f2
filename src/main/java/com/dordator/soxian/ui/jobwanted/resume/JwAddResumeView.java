/*
 * A holder for the trailing add row of the resume list. It binds its container view when built,
 * and fillDataForView makes a click on that container open CreateResumeAct.
 */
package com.dordator.soxian.ui.jobwanted.resume;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.soxian.R;
import com.dordator.soxian.common.model.resume.ResumeModel;
import com.dordator.soxian.ui.jobwanted.resume.createvideo.CreateResumeAct;

public class JwAddResumeView extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    public JwAddResumeView(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The model argument is never read, so the adapter passes null. The click listener is set
     * again on each bind, using the context given here.
     */
    public void fillDataForView(final Context context, ResumeModel resumeModel) {

        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateResumeAct.class);
                context.startActivity(intent);
            }
        });
    }
}
