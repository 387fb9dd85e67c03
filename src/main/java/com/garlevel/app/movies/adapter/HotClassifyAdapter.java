/*
 * Supplies a list of MoviesHotClassify entries to an AdapterView, drawing each as a centered,
 * gray-framed TextView with the entry's name; setItems provides the list after construction.
 */
package com.garlevel.app.movies.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.R;
import com.garlevel.app.movies.MoviesHotClassify;

import java.util.List;

public class HotClassifyAdapter extends BaseAdapter{
	private Context context;
	private List<MoviesHotClassify> items;
	public HotClassifyAdapter(Context context) {
		this.context = context;
	}
	public MoviesHotClassify getClassify(int position){
		return items.get(position);
	}
	public void setItems(List<MoviesHotClassify> items) {
		this.items = items;
	}
	@Override
	public int getCount() {
		// A null list, before setItems is called, gives zero rows instead of an exception.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getClassify(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh TextView is built on every call and convertView is ignored, so row views are
		// never reused.
		TextView item = new TextView(context);
		item.setText(getClassify(position).getName());
		item.setBackgroundResource(R.drawable.gray_frame_button);
		// 3dp left and right and 5dp top and bottom, converted to pixels for the screen density.
		item.setPadding(DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 5));
		item.setGravity(Gravity.CENTER);
		return item;
	}

}
