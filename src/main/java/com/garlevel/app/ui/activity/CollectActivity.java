/*
 * Hosts either the local downloads fragment or the collection fragment, chosen by the "type_key"
 * intent extra, under a shared title bar. For the collection and local types, the title bar's
 * right text toggles an edit mode, and every toggle is pushed to each EditModeListener registered
 * through addEditListener. Leaving the local screen clears two flags in shared preferences. The
 * static start methods build the intents that carry the type and, for local, the group index.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.garlevel.app.R;
import com.garlevel.app.local.DownloadedFragment;
import com.garlevel.health.fragment.HealthInformationCollectionFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity {
	/** 收藏 */
	public static final int TYPE_COLLECT = 1;
	/** 本地 (已下载的影视、应用、游戏); 影片详情与"我的下载"打开的也是它 */
	public static final int TYPE_LOCAL = 2;
	/**
	 * Both are aliases of TYPE_LOCAL, so callers using either one reach the same local branch.
	 */
	public static final int TYPE_DOWNLOAD = TYPE_LOCAL;
	public static final int TYPE_MOVIE = TYPE_LOCAL;
	@ViewInject(R.id.collect_activity_titlebar) private CommonTitle titleBar;
	/**
	 * Toggled by the edit button and starts false. Listeners added later are not told the current
	 * mode.
	 */
	private boolean editMode = false;
	private int type;
	/**
	 * Created on the first addEditListener call and stays null if nothing registers. The loops
	 * check it with ListUtils.isEmpty before iterating.
	 */
	private List<EditModeListener> editListeners = null;


	/**
	 * Must run after injection because it writes to titleBar.
	 */
	private void initViews(){
		androidx.fragment.app.FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Type 2 shows the local downloads; every other type, known or not, the collection fragment.
		switch(type){
		case TYPE_LOCAL:
			// index_key picks the group shown open: 0 films, 1 apps, 2 games
			DownloadedFragment localFragment = new DownloadedFragment();
			Bundle args = new Bundle();
			// Defaults to 0 when start was called without an index.
			args.putInt("type_key", getIntent().getIntExtra("index_key", 0));
			localFragment.setArguments(args);
			transaction.add(R.id.fl_fragment_container, localFragment);
			titleBar.setTitleText("本地");
			break;
		case TYPE_COLLECT:
		default:
			//收藏界面
			HealthInformationCollectionFragment collectFragment = new HealthInformationCollectionFragment();
			transaction.add(R.id.fl_fragment_container, collectFragment);
			break;
		}
		// If the container already holds a fragment, as after the activity is recreated, the
		// transaction is never committed. No second fragment is added, and the one built above is
		// dropped.
		if (manager.findFragmentById(R.id.fl_fragment_container) == null) {
			transaction.commit();
		}
		// The local title was already set in the switch. Any other type, for example 5, gets the
		// collection fragment but keeps the layout's title and, below, gets no edit button.
		if (type == TYPE_COLLECT){
			titleBar.setTitleText("我的收藏");
		}

		titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

				@Override
				public void onLeftClicked(View caller,View v) {
					finish();
				}

				@Override
				public void onRightClicked(View caller,View v) {
				}

				@Override
				public void onRight2Clicked(View caller,View v) {
				}
			});

		// For example, the first tap flips editMode from false to true, shows cancel and calls
		// enterEditMode on each listener. The second tap restores the edit text and calls
		// exitEditMode.
		if ((type == TYPE_COLLECT) ||(type == TYPE_LOCAL)){
			titleBar.setRightText( getString(R.string.edit));
			titleBar.setRightTextVisibility(View.VISIBLE);
			titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						editMode = !editMode;
						refreshEditMode(editMode);
					}

					// Switches the title button text and notifies every registered listener
					private void refreshEditMode(boolean isEdit) {
						editMode = isEdit;
						titleBar.setRightTextVisibility(View.VISIBLE);
                        if (editMode) {
                            titleBar.setRightText(getString(R.string.cancel));
                            if (!ListUtils.isEmpty(editListeners)) {
								for(EditModeListener listener: editListeners){
									listener.enterEditMode();
								}
							}
                        }else {
                            titleBar.setRightText(getString(R.string.edit));
							if (!ListUtils.isEmpty(editListeners)) {
								for(EditModeListener listener: editListeners){
									listener.exitEditMode();
								}
							}
                        }
					}


				});
		}
	}

	/**
	 * Implemented by whatever registers through addEditListener; one of its methods is called on
	 * every toggle of the edit button.
	 */
	public interface EditModeListener{
		public void enterEditMode();
		public void exitEditMode();
	}

	public void addEditListener(EditModeListener listener){
		if (editListeners == null){
			editListeners = new ArrayList<CollectActivity.EditModeListener>();
		}
		// Duplicates are ignored, so registering the same listener twice still gives one call per
		// toggle.
		if (!editListeners.contains(listener)){
			this.editListeners.add(listener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra defaults to TYPE_COLLECT. It is read before initViews, which branches on
		// it.
		type = getIntent().getIntExtra("type_key", TYPE_COLLECT);
		setContentView(R.layout.activity_collect);
		ViewUtils.inject(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Writes false to two flags, each with its own synchronous commit; other types leave them
		// untouched.
		if(type == TYPE_LOCAL) {
			SPManager.getInitialize().getSharedPreferences().edit().putBoolean(SPManager.RECREATION_LOCAL_NEW_TAB, false).commit();
			SPManager.getInitialize().getSharedPreferences().edit().putBoolean(SPManager.MOVIE_DOWNLOAD_NEW, false).commit();
		}
	}

	public static void start(Context context, int type){
		Intent intent = new Intent(context, CollectActivity.class);
		intent.putExtra("type_key", type);
		context.startActivity(intent);
	}

	/**
	 * Pass TYPE_LOCAL with index 0, 1 or 2 to choose the open group. The collection branch ignores
	 * the index.
	 */
	public static void start(Context context, int type, int index){
		context.startActivity(new Intent(context, CollectActivity.class).putExtra("type_key", type).putExtra("index_key", index));
	}
}
