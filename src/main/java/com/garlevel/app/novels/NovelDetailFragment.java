/*
 * Shows the novel description passed in the "desc" argument in a scrollable TextView. The inflated
 * view is kept in mView and reused whenever the fragment's view is created again.
 */
package com.garlevel.app.novels;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlevel.app.R;
import com.melritix.app.health.base.fragment.BaseOldFragment;

public class NovelDetailFragment extends BaseOldFragment {
	private TextView mDescTV;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates only once; later calls reuse the same view and the same mDescTV.
		if(mView==null){
			mView = inflater.inflate(R.layout.novel_fragment_detail, container,
					false);
			mDescTV = (TextView) mView.findViewById(R.id.novel_detail_desc_tv);
			mDescTV.setMovementMethod(ScrollingMovementMethod.getInstance());
		}
		// A reused view must be detached from its previous parent before it can be returned, since
		// a view can have only one parent.
		removeFromParent(mView);
		return mView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments come from NovelDetailActivity.loadPager, which always puts "desc"; an empty
		// bundle leaves the text as the layout set it.
		if(!getArguments().isEmpty()){
			mDescTV.setText(getArguments().getString("desc"));
		}
		
	}

	
	
}
