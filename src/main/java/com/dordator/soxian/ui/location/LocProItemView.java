package com.dordator.soxian.ui.location;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.soxian.R;
import com.dordator.soxian.common.model.city.LocationModel;

public class LocProItemView extends RecyclerView.ViewHolder{


	@BindView(R.id.tv_nm)
	TextView tv_nm;

	@BindView(R.id.line)
	View line;


	public LocProItemView(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	/**
	 * isSelected marks the highlighted row. Both branches set the colour and the line, because a
	 * recycled holder would otherwise keep the previous row's look.
	 */
	public void fillDataForView(Context context,LocationModel item,boolean isSelected){
		tv_nm.setText(item.getValue());
		if(isSelected){
			tv_nm.setTextColor(context.getResources().getColor(R.color.color_064BC0));
			line.setVisibility(View.VISIBLE);
		}else{
			tv_nm.setTextColor(context.getResources().getColor(R.color.color_6F7070));
			// INVISIBLE rather than GONE keeps the line's space, so row height is the same whether
			// highlighted or not.
			line.setVisibility(View.INVISIBLE);
		}
	}
}
