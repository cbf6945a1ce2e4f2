/*
 * Holds one row of the district list: the constructor binds tv_nm through ButterKnife, and
 * fillDataForView writes the item's value into it each time the adapter binds the row.
 */
package com.dordator.soxian.ui.location;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.soxian.R;
import com.dordator.soxian.common.model.city.LocationModel;

public class LocDistItemView extends RecyclerView.ViewHolder {

	@BindView(R.id.tv_nm)
	TextView tv_nm;

	public LocDistItemView(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	public void fillDataForView(Context context, LocationModel item){

		tv_nm.setText(item.getValue());

	}

}
