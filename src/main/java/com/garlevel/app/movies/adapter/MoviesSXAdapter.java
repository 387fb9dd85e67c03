/*
 * Shows filter groups as rows, each with a title and a grid of its tags, and tracks one chosen tag
 * per group. setGroups stores the source groups and rebuilds displayGroups, a parallel list of
 * copies that each hold only the chosen tag. A tap in a row's grid checks that tag, unchecks the
 * others and writes it into the matching copy through updateTag. getClassify then hands out those
 * copies as the tag list of a single reused MoviesHotClassify.
 */
package com.garlevel.app.movies.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melritix.health.api.bean.Group;
import com.melritix.health.api.bean.Tag;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.R;
import com.garlevel.app.session.ViewFinder;
import com.garlevel.app.movies.MoviesHotClassify;
import com.garlevel.app.ui.view.CustomerGridView;

import java.util.ArrayList;
import java.util.List;

public class MoviesSXAdapter extends BaseAdapter{
	private Context context;
	private List<Group> groups;
	private LayoutInflater inflater;
	
	/**
	 * Rows are counted and drawn from groups, while this list holds the selection that getClassify
	 * reads.
	 */
	List<Group> displayGroups = new ArrayList<Group>();
	
	private MoviesHotClassify classify = new MoviesHotClassify();
	
	public MoviesSXAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	public Group getGroup(int position){
		return getGroups().get(position);
	}
	public List<Group> getGroups() {
		return groups;
	}
	/**
	 * Matches by group_id and replaces only the first match; a group with no copy in displayGroups
	 * changes nothing.
	 */
	public void updateTag(Group group,Tag tag){
		List<Tag> tags = new ArrayList<Tag>();
		tags.add(tag);
		for(int i=0;i < displayGroups.size();i++){
			Group group1 = displayGroups.get(i);
			if(group1.getGroup_id().equals(group.getGroup_id())){
				group1.setGroup_name(group.getGroup_name());
				group1.setTags(tags);
				break;
			}
		}
	}
	
	public void setGroups(List<Group> groups) {
		this.groups = groups;
		rebuildGroups();
	}
	
	// Copies each group with only its first tag as the current selection
	public void rebuildGroups(){
		// A null or empty source keeps the old copies. Each source group needs at least one tag,
		// since get(0) is read for every group.
		if(!ListUtils.isEmpty(groups)){
			displayGroups.clear();
			for(int i=0;i<groups.size();i++){
				Group group = new Group();
				group.setGroup_id(groups.get(i).getGroup_id());
				group.setGroup_name(groups.get(i).getGroup_name());
				List<Tag> tags = new ArrayList<Tag>();
				tags.add(groups.get(i).getTags().get(0));
				group.setTags(tags);
				displayGroups.add(group);
			}
		}
	}
	
	public MoviesHotClassify getClassify(){
		// The same classify instance is returned on every call and points at the live
		// displayGroups list, so later taps change what earlier callers hold.
		classify.setTag_list(displayGroups);
		return classify;
	}
	
	@Override
	public int getCount() {
		return getGroups() == null ? 0 : getGroups().size();
	}

	@Override
	public Object getItem(int position) {
		return getGroup(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.movies_layout_sx_item, parent, false);
		}
		((TextView)ViewFinder.find(convertView, R.id.movies_layout_sx_item_text)).setText(getGroup(position).getGroup_name());
		CustomerGridView gridView = (CustomerGridView) ViewFinder.find(convertView, R.id.movies_layout_sx_item_gridview);
		// A new tag adapter is made per row, and its listener is bound to this row's group.
		MoviesSxTagAdapter adapter = new MoviesSxTagAdapter(context,getGroup(position).getTags());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new TagClickListener(getGroup(position), adapter));
		return convertView;
	}
	class TagClickListener implements AdapterView.OnItemClickListener{
		private List<Tag> tags;
		private MoviesSxTagAdapter adapter;
		private Group group;
		public TagClickListener(Group group,MoviesSxTagAdapter adapter) {
			this.adapter = adapter;
			this.group = group;
			tags = adapter.getTags();
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Tapping the already checked tag does nothing. Otherwise the flag is set on the
			// group's own Tag objects, so the choice still shows when the row is rebuilt from
			// those same tags.
			Tag t = tags.get(position);
			if(!t.isChecked()){
				for(Tag tag : tags){
					tag.setChecked(false);
				}
				t.setChecked(true);
				adapter.notifyDataSetChanged();
				updateTag(group,t);
			}
		}
	}
}
