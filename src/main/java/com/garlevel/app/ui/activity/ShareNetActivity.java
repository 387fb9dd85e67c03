/*
 * Screen listing up to two phone numbers that share the current user's network, with controls to
 * add or remove one. loadUserList fills the two rows from the server and sets shareCount, which
 * addUser reads to refuse a third number. Deleting through a row's icon and successfully adding a
 * number both trigger another loadUserList, so the rows and summary follow the server; a failed
 * delete also reloads, a failed add does not. Every request first calls UserManager2.checkLogin,
 * then sends the uid, token and device id.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.ShareNetUserList;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.common.Validator;

import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class ShareNetActivity extends BaseActivity{

	TextView totalNumberText;
	TextView phone1Text;
	TextView phone2Text;
	EditText mobileNoEdit;
	ImageView deleteIcon1;
	ImageView deleteIcon2;
	Button addButton;
	ImageView backIcon;
	SpannableString summaryText;

	/**
	 * Written only by loadUserList's callbacks; addUser treats 2 as full.
	 */
	int shareCount; //现在共享人数

	public static void show(android.content.Context context) {
		context.startActivity(new android.content.Intent(context, ShareNetActivity.class));
	}

	public ShareNetActivity() {
		summaryText = null;
		shareCount = 0;
	}

	/**
	 * The result is matched on size. Two users fill both rows, one fills the first row and blanks
	 * the second, and any other size, including zero, clears both. Each row's delete icon is shown
	 * unless that user's can_del is "0". showSummary gets the user count and the free slots; for
	 * example, one user gives "1" and "1".
	 */
	void loadUserList() {
		UserManager2.getInstance().checkLogin(this, true);
		ApiManager.getInitialize(0).requestUserList(UserManager2.getInstance().getUid(),
				UserManager2.getInstance().getToken(), DeviceUtils.getDeviceId(), new JsonListener<ShareNetUserList>() {
					@Override
					public void onSuccess(Object object) {
						List<ShareNetUserList> users = (List<ShareNetUserList>)object;
						if(users.size() == 2) {
							shareCount = 2;
							phone1Text.setText(users.get(0).getPhone());
							phone2Text.setText(users.get(1).getPhone());
							if(users.get(0).getCan_del().equals("0"))
								deleteIcon1.setVisibility(View.INVISIBLE);
							else
								deleteIcon1.setVisibility(View.VISIBLE);
							if(users.get(1).getCan_del().equals("0"))
								deleteIcon2.setVisibility(View.INVISIBLE);
							else
								deleteIcon2.setVisibility(View.VISIBLE);
							showSummary("2","0");
						} else if (users.size() == 1) {
							shareCount = 1;
							phone1Text.setText(users.get(0).getPhone());
							phone2Text.setText("");
							if(users.get(0).getCan_del().equals("0"))
								deleteIcon1.setVisibility(View.INVISIBLE);
							else
								deleteIcon1.setVisibility(View.VISIBLE);
							deleteIcon2.setVisibility(View.INVISIBLE);
							showSummary("1","1");
						} else {
							shareCount = 0;
							phone1Text.setText("");
							phone2Text.setText("");
							deleteIcon2.setVisibility(View.INVISIBLE);
							deleteIcon1.setVisibility(View.INVISIBLE);
							showSummary("0","2");
						}
					}
					@Override
					public void onFail(JSONObject errorObject) {
						ToastUtil.show(getContext(), "加载失败！");
						// A rejected request shows its own toast and then reuses onError, which
						// clears both rows and passes "0" and "0" to showSummary. So the free-slot
						// count shown is 0 here, while an empty list shows 2.
						onError(null);
					}
					@Override
					public void onError(VolleyError error) {
						shareCount = 0;
						phone1Text.setText("");
						phone2Text.setText("");
						deleteIcon2.setVisibility(View.INVISIBLE);
						deleteIcon1.setVisibility(View.INVISIBLE);
						showSummary("0","0");
					}
				});
	}

	/**
	 * The phone passed is whatever text the clicked row currently shows.
	 */
	void deleteUser(String phone) {
		UserManager2.getInstance().checkLogin(this, true);
		ApiManager.getInitialize(1).requestUserDelete(UserManager2.getInstance().getUid(),
				UserManager2.getInstance().getToken(), DeviceUtils.getDeviceId(), phone, new JsonListener<String>() {
					@Override
					public void onError(VolleyError error) {
						ToastUtil.show(getContext(), "删除失败！");
					}

					@Override
					public void onSuccess(Object object) {
						ToastUtil.show(getContext(), "删除成功！");
						loadUserList();
					}

					// A server-side failure also reloads the list, so the rows match the server
					// either way; a network error only shows a toast.
					@Override
					public void onFail(JSONObject errorObject) {
						ToastUtil.show(getContext(), "删除失败！");
						loadUserList();
					}
				});
	}

	/**
	 * The text comes from the share_net_text resource with the two counts filled in. Then the
	 * single characters at offsets 2, 7 and 14 are coloured blue. The offsets are fixed, so the
	 * formatted text must be at least 15 characters long or setSpan throws.
	 */
	void showSummary(String nUser, String nAdd) {
		summaryText =new SpannableString(getString(R.string.share_net_text,nUser, nAdd));
		summaryText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),2,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		summaryText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),7,8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		summaryText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),14,15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalNumberText.setText(summaryText);
	}

	/**
	 * Refuses locally when two numbers are already shared or the field fails Validator.isPhone;
	 * otherwise the typed number is sent. Only success reloads the list and hides the keyboard, so
	 * after a failure the typed number stays in the field.
	 */
	void addUser() {
		if(shareCount==2) {
			ToastUtil.show(getContext(), "最多2人！");
		} else if (!Validator.isPhone(mobileNoEdit.getText().toString())) {
			ToastUtil.show(getContext(), "请输入有效的手机号码");
		} else {
			UserManager2.getInstance().checkLogin(this, true);
			ApiManager.getInitialize(1).requestUserAdd(UserManager2.getInstance().getUid(),
					UserManager2.getInstance().getToken(), DeviceUtils.getDeviceId(), mobileNoEdit.getText().toString(), new JsonListener<String>() {
						@Override
						public void onSuccess(Object object) {
							ToastUtil.show(getContext(), "添加成功！");
							loadUserList();
							hideKeyboard();
						}

						@Override
						public void onFail(JSONObject errorObject) {
							ToastUtil.show(getContext(), "添加失败！");
						}

						@Override
						public void onError(VolleyError error) {
							ToastUtil.show(getContext(), "添加失败！");
						}
					});
		}
	}

	void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		imm.hideSoftInputFromWindow(mobileNoEdit
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_share_net);

		totalNumberText = (TextView) findViewById(R.id.total_number);
		deleteIcon1 = (ImageView) findViewById(R.id.del1);
		deleteIcon2 = (ImageView) findViewById(R.id.del2);
		phone1Text = (TextView) findViewById(R.id.phone1);
		phone2Text = (TextView) findViewById(R.id.phone2);
		mobileNoEdit = (EditText) findViewById(R.id.mobile_no);
		addButton = (Button) findViewById(R.id.addbutton);
		backIcon = (ImageView) findViewById(R.id.back);

		// Sets a summary before the list arrives. The delete icons are hidden below, so no row can
		// be deleted until loadUserList has decided which rows allow it.
		showSummary("0", "0");
		deleteIcon1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes by the row's text at click time, so it acts on the last loaded list.
				deleteUser(phone1Text.getText().toString());
			}
		});
		deleteIcon2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteUser(phone2Text.getText().toString());
			}
		});
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addUser();
			}
		});
		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		deleteIcon1.setVisibility(View.INVISIBLE);
		deleteIcon2.setVisibility(View.INVISIBLE);

		loadUserList();
	}
}
