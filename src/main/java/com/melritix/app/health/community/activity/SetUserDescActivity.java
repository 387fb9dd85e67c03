/*
 * Lets a logged-in user edit a short profile description and save it to the server. A caller
 * starts it through start with the current text, and initView loads that text into the limited
 * edit box. Typing switches the save label between gray and blue, and tapping save runs
 * submitUserDesc. On success the trimmed text goes back to the caller as the "data" extra with
 * RESULT_OK and the screen closes; on failure or error it stays open and shows a toast.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.LimitEditText;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.toolkit.util.ToastHelper;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class SetUserDescActivity extends BaseNeedLoginActivity {

	private CommonTitle titleLayout;
	private LimitEditText descEdit;
    
    @Override
    public int initContentResID() {
        return R.layout.ac_set_user_desc;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    	titleLayout = (CommonTitle) findViewById(R.id.title_layout);
    	titleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
			@Override
			public void onRightClicked(View view, View rightView2) {
			}
			
			@Override
			public void onRight2Clicked(View view, View rightView2) {
			}
			
			@Override
			public void onLeftClicked(View view, View rightView2) {
				finish();
			}
		});
    	
    	titleLayout.setRightText(getString(R.string.save));
    	// The save label starts gray; afterTextChanged turns it blue once the box holds at least
    	// one character and back to gray when it is emptied.
    	titleLayout.setRightTextColor(R.color.text_gray_colors);
    	titleLayout.setOnRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				submitUserDesc();
			}
		});
    	
    	descEdit = (LimitEditText) findViewById(R.id.et_user_desc);
    	// Caps input at 20 characters, the same limit that submitUserDesc checks.
    	descEdit.setMax(20);
    	descEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					titleLayout.setRightTextColor(R.color.blue);
				} else {
					titleLayout.setRightTextColor(R.color.text_gray_colors);
				}
			}
		});
    	
    	String desc = getIntent().getStringExtra("info_key");
    	if (!TextUtils.isEmpty(desc)) {
    		descEdit.setText(desc);
    		// Puts the cursor after the preloaded text so the user keeps typing at its end.
    		descEdit.setSelection(desc.length());
    	}
    }
    
    @Override
    public boolean isNeedLogin() {
        return true;
    }

    /**
     * The description travels under "info_key", the key initView reads, and requestCode lets the
     * caller match the result this activity sets on success.
     */
    public static void start(Context context, String desc, int requestCode) {
    	Intent intent = new Intent(context, SetUserDescActivity.class);
    	intent.putExtra("info_key", desc);
    	IntentManager.startActivity(context, intent, requestCode);
    }
    
    private void submitUserDesc() {
    	// Trimming first means text made only of spaces counts as empty and is rejected, and
    	// leading or trailing spaces count toward neither the limit nor the saved value.
    	final String desc = this.descEdit.getText().toString().trim();
    	if (TextUtils.isEmpty(desc)) {
    		ToastHelper.show(this, R.string.error_desc_empty);
    		return;
    	} else if (desc.length() > 20) {
    		ToastHelper.show(this, R.string.error_must_less_than_twenty);
    		return;
    	}
    	// Every callback below hides this loading state, so it never stays up after the request
    	// ends.
    	showLoading();
    	ApiManager.getInitialize(1).requestSetUserDesc(UserManager2.getInstance().getUserId(), desc, new JsonListener<Integer>() {
			@Override
			public void onSuccess(Object o) {
				hideLoading();
				ToastHelper.show(SetUserDescActivity.this, R.string.set_user_desc_success);
				Intent data = new Intent();
				// The caller reads the new text back from the "data" extra in its own
				// onActivityResult.
				data.putExtra("data", desc);
				setResult(RESULT_OK, data);
				finish();
			}
			
			@Override
			public void onFail(JSONObject jsonObject) {
				hideLoading();
				ToastHelper.show(SetUserDescActivity.this, R.string.set_user_desc_fail);
			}
			
			@Override
			public void onError(VolleyError volleyError) {
				hideLoading();
				ToastHelper.show(SetUserDescActivity.this, R.string.set_user_desc_fail);
			}
		});
    }
    
}
