/*
 * Adapts a list of LocationModel items to a RecyclerView of district rows, each inflated from
 * layout_location_dist_view into a LocDistItemView that shows the item's value. Clicks and long
 * clicks are forwarded with the row's position to an optional OnItemOnClickListener; every row
 * shares one view type and uses its position as its id.
 */
package com.dordator.soxian.ui.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.model.city.LocationModel;

import java.util.List;

public class LocDistrAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Kept by reference, not copied, so changes the caller makes to the list show up only after
	 * the RecyclerView is notified.
	 */
	private List<LocationModel> list = null;

	private Context mContext;

	private MyApp mApp;

	private OnItemOnClickListener addOnItemOnClickListener;


	public LocDistrAdapter(MyApp mApp, Context mContext, List<LocationModel> list) {
		this.mContext = mContext;
		this.list = list;
		this.mApp = mApp;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final LocDistItemView holder1 = (LocDistItemView) holder;
		holder1.fillDataForView(mContext,list.get(position));

		// Listeners attach only while a listener is set, so setOnItemClickListener must run before
		// rows bind; rows bound earlier get it only when rebound.
		if (addOnItemOnClickListener != null) {
			holder1.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addOnItemOnClickListener.onItemOnClick(holder1.itemView, position);
				}
			});
			holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					addOnItemOnClickListener.onItemLongOnClick(holder1.itemView, position);
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_location_dist_view, parent, false);
		LocDistItemView vh = new LocDistItemView(view);
		return vh;
	}

	public void setOnItemClickListener(OnItemOnClickListener listener) {
		this.addOnItemOnClickListener = listener;
	}

	public interface OnItemOnClickListener {

		void onItemOnClick(View view, int position);

		void onItemLongOnClick(View view, int position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemViewType(int position) {
		return 0;
	}
}
