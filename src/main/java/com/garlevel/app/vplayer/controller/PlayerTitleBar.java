/*
 * Inflates a title layout into this RelativeLayout and keeps its back image and title text. Every
 * constructor runs initView, so both child views exist once construction returns. Tapping the back
 * image finishes the hosting Activity. setTitle shows a caller's string.
 */
package com.garlevel.app.vplayer.controller;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlevel.app.R;

public class PlayerTitleBar extends RelativeLayout {

	private ImageView backView;
	private TextView title;
	
	

	@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
	public PlayerTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public PlayerTitleBar(Context context,AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PlayerTitleBar(Context context) {
		super(context);
		initView();
	}

	private void initView(){
		inflate(getContext(), R.layout.layout_videoplayer_title, this);
		backView = (ImageView) findViewById(R.id.video_palyer_title_back);
		backView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});
		title = (TextView) findViewById(R.id.video_palyer_title_text);
	}
	
	public void setTitle(String title){
		this.title.setText(title);
		// setTitle also makes the text visible, whatever visibility the layout gave it.
		this.title.setVisibility(View.VISIBLE);
	}
}
