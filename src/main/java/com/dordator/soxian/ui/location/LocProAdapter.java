/*
 * Adapts a list of LocationModel items to a RecyclerView of province rows built from
 * layout_location_pro_view, highlighting the one whose position equals pSelectItem. Binding passes
 * that match to LocProItemView.fillDataForView, and clicks and long clicks go with the position to
 * an optional OnItemOnClickListener.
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

public class LocProAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<LocationModel> list = null;

	private Context mContext;

	private MyApp mApp;

	/**
	 * Position of the highlighted row; a value outside the list highlights none. It is public and
	 * read only when a row binds, so after changing it the rows must be rebound to show the new
	 * choice.
	 */
	public int pSelectItem;

	private OnItemOnClickListener addOnItemOnClickListener;

	public LocProAdapter(MyApp mApp, Context mContext, List<LocationModel> list, int pSelectItem) {
		this.mContext = mContext;
		this.list = list;
		this.mApp = mApp;
		this.pSelectItem = pSelectItem;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final LocProItemView holder1 = (LocProItemView) holder;

		// For example, with pSelectItem 2 only row 2 is drawn selected, and every other row is
		// passed false so a recycled holder loses an old highlight.
		if(pSelectItem == position){
			holder1.fillDataForView(mContext,list.get(position),true);
		}else{
			holder1.fillDataForView(mContext,list.get(position),false);
		}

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
					return false;
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_location_pro_view, parent, false);
		LocProItemView vh = new LocProItemView(view);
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
