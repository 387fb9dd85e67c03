/*
 * Shows the chosen filter tags as blue chips and embeds a MoviesListInfoFragment filtered by them.
 * setData must supply the type id, the classify and a clear listener before the view is created,
 * because loadTags runs on every onCreateView. loadTags takes each group's first tag as a chip and
 * a tag id, picks the sort order, and replaces the child list fragment with these values as
 * arguments.
 */
package com.garlevel.app.movies.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.health.api.bean.Group;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.R;
import com.garlevel.app.movies.MoviesHotClassify;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ClassifyQueryFragment extends BaseOldFragment{
	
	@ViewInject(R.id.classify_layout)
	private LinearLayout classifyLayout;
	@ViewInject(R.id.clear)
	private TextView clearButton;
	private String typeId;
	private View.OnClickListener clearListener;
	private MoviesHotClassify classify;
	
	private void loadTags(){
		// Without a classify, no chips, clear handler or list fragment are set up.
		if(classify != null){
			int size = classify.getTag_list().size();
			// Cleared first so a reused root view does not collect duplicate chips.
			classifyLayout.removeAllViews();
			// Indexed by group position, so the slots of skipped groups stay null.
			String tagId[] = new String[size];
			// Sort order used when no group sets one.
			String order_by = "1";
			for(int i = 0;i < size;i++){
				Group group = classify.getTag_list().get(i);
				// group "0101" carries the sort order in its name
				if("0101".equals(group.getGroup_id())){
					order_by = group.getGroup_name();
					continue;
				}
				if(ListUtils.isEmpty(group.getTags())){
					continue;
				}
				// A tag named "全部" gets no chip, but its id is still used below.
				if(!"全部".equals(group.getTags().get(0).getTag_name())){
					TextView tag = new TextView(getActivity());
					 tag.setText(group.getTags().get(0).getTag_name());
					 tag.setTextColor(getResources().getColor(R.color.blue));
					 tag.setPadding(DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 5), DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 5));
					 tag.setBackgroundResource(R.drawable.blue_frame_button);
					 LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					 layoutParams.leftMargin = DensityUtil.dip2px(getActivity(), 5);
					 layoutParams.rightMargin = DensityUtil.dip2px(getActivity(), 5);
					 classifyLayout.addView(tag,layoutParams);
				}
				// Group "0" gives order_by its tag id instead of filling tagId; whichever of
				// "0101" or "0" comes later in the list wins.
				if("0".equals(group.getGroup_id())){
					order_by = group.getTags().get(0).getTag_id();
				}else{
					tagId[i] = group.getTags().get(0).getTag_id(); 
				}
			}
			clearButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The caller's listener runs before the chips are removed.
					clearListener.onClick(v);
					classifyLayout.removeAllViews();
				}
			});
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			BaseOldFragment fragment = new MoviesListInfoFragment();
			Bundle bundle = new Bundle();
			bundle.putString("tag_id", StringUtils.join(tagId));
			bundle.putString("type_id", typeId);
			bundle.putString("order_by", order_by);
			fragment.setArguments(bundle);
			transaction.replace(R.id.classifyquery_realcontent, fragment);
			transaction.commit();
		}
	}
	
	public void setData(String typeId,MoviesHotClassify classify,View.OnClickListener listener){
		this.typeId = typeId;
		this.classify = classify;
		clearListener = listener;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and kept across view recreation; injection and loadTags
		// still run each time.
		if(getRootView() == null){
			View v = inflater.inflate(R.layout.movies_fragment_classifyquery, container, false);
			setRootView(v);
		}
		ViewUtils.inject(this,getRootView());
		
		loadTags();
		initViews(getRootView());
		return getRootView();
	}
}
