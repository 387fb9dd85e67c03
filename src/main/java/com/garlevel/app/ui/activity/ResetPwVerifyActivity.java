/*
 * Runs the first step of a password reset: the user enters a phone number, asks for an SMS code
 * and types it, and the code is checked on the server before ResetPwActivity opens with the
 * number, the code and the extra info map from the starting intent. Requesting a code sets the
 * sending flag, which greys out the get-code button. A successful send posts a message to
 * ResetPwHandler, which starts a 60-second CodeCountDownTimer; the timer relabels the button each
 * second and clears the flag when it ends. Two failure codes show VerifyCodePopup, and the code
 * typed there is fed back into sendSmsCode as its second argument. When ResetPwActivity returns
 * RESULT_OK this screen finishes too.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.SignatureUtils;
import com.melritix.app.health.base.utils.SpanUtils2;
import com.melritix.app.health.base.utils.WindowAlphaUtils;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.JsonListener;
import com.melritix.toolkit.util.ToastHelper;
import com.garlevel.app.R;
import com.garlevel.app.common.Validator;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.http.HttpUrlManager;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.ui.view.VerifyCodePopup;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class ResetPwVerifyActivity extends BaseActivity implements
		View.OnClickListener, VerifyCodePopup.OnCodeEnteredListener {
	@ViewInject(R.id.title_name)
	private TextView titleName;

	@ViewInject(R.id.back_view)
	private TextIconView backView;

	@ViewInject(R.id.ll_root_layout)
	private LinearLayout rootLayout;

	@ViewInject(R.id.edit_layout)
	private LinearLayout editLayout;

	@ViewInject(R.id.edit_text)
	private EditText phoneEditText;

	@ViewInject(R.id.edit_text2)
	private EditText codeEditText;

	@ViewInject(R.id.get_code_layout)
	private LinearLayout getCodeLayout;

	@ViewInject(R.id.get_code_button)
	private Button getCodeButton;

	@ViewInject(R.id.clear_edit_text)
	private ImageView clearPhoneView;

	@ViewInject(R.id.clear_edit_text2)
	private ImageView clearCodeView;

	@ViewInject(R.id.button)
	private Button resetButton;

	/**
	 * Null whenever no countdown is running; onFinish resets it so the next handler message builds
	 * a fresh timer.
	 */
	private CodeCountDownTimer timer;

	/**
	 * Bound to the main looper, so creating and starting the timer always runs on the main thread,
	 * whichever thread posts the message.
	 */
	private Handler handler = new ResetPwHandler(this, Looper.getMainLooper());

	/**
	 * Milliseconds left in the current countdown, updated on each tick; 0 means no countdown is
	 * running, and the handler then starts a full 60000 ms one.
	 */
	private long remainingMillis;

	private VerifyCodePopup verifyPopup;

	/**
	 * True from the moment a code request is sent until it fails or its countdown ends; while
	 * true, the get-code button stays disabled whatever the phone field holds.
	 */
	private boolean sending = false;

	/**
	 * Taken from the "info_key" extra and passed unchanged to ResetPwActivity; it is null when the
	 * screen is started through the two-argument start.
	 */
	private Map<String, String> extraInfo;

	/**
	 * The button is greyed and unclickable while a request or countdown is active, or when the
	 * phone field is empty. Only a non-empty field with no active request makes it blue and
	 * clickable. Only emptiness is checked here; sendSmsCode validates the phone format.
	 */
	private void updateGetCodeButton() {
		if (sending) {
			getCodeButton.setTextColor(getResources().getColor(R.color.gray));
			getCodeButton.setSelected(true);
			getCodeButton.setClickable(false);
		} else {
			if (TextUtils.isEmpty(phoneEditText.getText())) {
				getCodeButton.setTextColor(getResources()
						.getColor(R.color.gray));
				getCodeButton.setSelected(true);
				getCodeButton.setClickable(false);
			} else {
				getCodeButton
						.setTextColor(getResources().getColor(R.color.blue));
				getCodeButton.setSelected(false);
				getCodeButton.setClickable(true);
			}
		}
	}

	public static void start(Context context, int requestCode) {
		start(context, null, requestCode);
	}

	/**
	 * A null map is allowed; a non-null one must be serializable, or the cast to Serializable
	 * throws.
	 */
	public static void start(Context context, Map<String, String> extraInfo,
			int requestCode) {
		Intent intent = new Intent(context, ResetPwVerifyActivity.class)
				.putExtra("info_key", (Serializable) extraInfo);
		IntentManager.startActivity(context, intent, requestCode);
	}

	/**
	 * Holds the activity weakly so that a pending countdown does not keep a destroyed activity
	 * alive; each callback does nothing once the activity is gone.
	 */
	private static class CodeCountDownTimer extends CountDownTimer {
		private final WeakReference<ResetPwVerifyActivity> activityRef;

		public CodeCountDownTimer(ResetPwVerifyActivity activity,
				long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			activityRef = new WeakReference<ResetPwVerifyActivity>(activity);
		}

		@Override
		public void onFinish() {
			ResetPwVerifyActivity activity = activityRef.get();
			if (activity != null) {
				// Clearing both fields returns the screen to the idle state, so the next
				// successful send builds a new full-length timer.
				activity.remainingMillis = 0;
				activity.timer = null;
				activity.getCodeButton.setText("获取验证码 ");
				activity.sending = false;
				activity.updateGetCodeButton();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			ResetPwVerifyActivity activity = activityRef.get();
			if (activity != null) {
				activity.remainingMillis = millisUntilFinished;
				// Integer division drops the remainder: 59999 ms left shows 59.
				activity.getCodeButton.setText(millisUntilFinished / 1000
						+ "秒后重试");
			}
		}

	}

	private static final class ResetPwHandler extends Handler {
		private final WeakReference<ResetPwVerifyActivity> activityRef;

		public ResetPwHandler(ResetPwVerifyActivity activity, Looper looper) {
			super(looper);
			activityRef = new WeakReference<ResetPwVerifyActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ResetPwVerifyActivity activity = activityRef.get();
			if (activity != null) {
				// A zero remainder starts a fresh countdown of 60000 ms with 1000 ms ticks; a
				// non-zero remainder is used as the new timer's length.
				if (activity.remainingMillis == 0) {
					activity.remainingMillis = 60000;
				}
				// An existing timer is reused rather than a second one being made; start() runs it
				// again from its own length.
				if (activity.timer == null) {
					activity.timer = new CodeCountDownTimer(activity,
							activity.remainingMillis, 1000);
				}
				activity.timer.start();
			}
		}
	}

	/**
	 * Attached to both fields, so any edit refreshes both buttons and both clear icons.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			updateResetButton();
		}
	};

	/**
	 * valicode is null for a plain request from the button; when the request is retried from
	 * VerifyCodePopup, it holds the code typed in the popup.
	 */
	private void sendSmsCode(String cellnumber, String valicode) {
		if (!Validator.isPhone(cellnumber)) {
			ToastHelper.show(getContext(), "请输入有效的手机号码");
		} else {
			// Setting the flag before the request disables the button, so repeated taps cannot
			// send a second request while the first is pending.
			sending = true;
			updateGetCodeButton();
			// 调用接口获取验证码
			long timestamp = System.currentTimeMillis();
			String androidId = AppInfo.getDeviceId();
			// The TreeMap hands the parameters to SignatureUtils in sorted key order. The same
			// timestamp and device id are then passed to requestSmsCode, so they match the signed
			// values.
			TreeMap<String, Object> parameters = new TreeMap<String, Object>();
			parameters.put("from", "1");
			parameters.put("timestamp", String.valueOf(timestamp));
			parameters.put("cellnumber", cellnumber);
			parameters.put("type", "1");
			parameters.put("deviceId", androidId);
			String sigin = SignatureUtils.buildSignature(parameters).toUpperCase();
			JsonListener jsonListener = new JsonListener() {

				@Override
				public void onResponse(Object result) {
				}

				@Override
				public void onSuccess(Object succMsg) {
					ToastHelper.show(ResetPwVerifyActivity.this.getContext(), "验证码已发送");
					// Only a successful send starts the countdown; sending stays true until the
					// timer finishes.
					handler.sendEmptyMessage(0);
				}

				@Override
				public void onFail(JSONObject errorJson) {
					// A failure re-enables the button at once, without a countdown.
					sending = false;
					updateGetCodeButton();
					try {
						// Either of these codes opens the verification popup, and the second one
						// also clears what was typed in the popup. Any other code only restores
						// the button.
						if ("20113".equals(errorJson.getString("code"))) {
							showPopup();
						} else if ("20014".equals(errorJson.getString("code"))) {
							showPopup();
							verifyPopup.clear();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(VolleyError error) {
					sending = false;
					updateGetCodeButton();
				}

			};
			jsonListener.setIsErrorShow(false);
			ApiManager.getInitialize().requestSmsCode(cellnumber, "1", "1",
					timestamp, sigin, androidId, valicode, jsonListener);
		}
	}

	/**
	 * Refreshes the get-code button first, then enables reset only when both fields are non-empty,
	 * and shows each clear icon only for its own non-empty field.
	 */
	private void updateResetButton() {
		updateGetCodeButton();
		if (!TextUtils.isEmpty(phoneEditText.getText())
				&& !TextUtils.isEmpty(codeEditText.getText())) {
			resetButton.setSelected(false);
			resetButton.setEnabled(true);
		} else {
			resetButton.setSelected(true);
			resetButton.setEnabled(false);
		}
		if (TextUtils.isEmpty(phoneEditText.getText())) {
			clearPhoneView.setVisibility(View.GONE);
		} else {
			clearPhoneView.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(codeEditText.getText())) {
			clearCodeView.setVisibility(View.GONE);
		} else {
			clearCodeView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends the phone number and code with type "0" to the check endpoint; whether the code is
	 * correct is decided only by the server.
	 */
	private void verifyCode() {
		String url = UrlBuilder.buildSignedUrl(
				HttpUrlManager.getInstance().getRegistCheckNext(), "cellnumber",
				phoneEditText.getText().toString(), "type", "0", "valicode",
				codeEditText.getText().toString());
		RequestManager.getInstance().request(this, url, new ResponseCallback() {

			@Override
			public void onSuccess(Object result) {
				onVerified((String) result);
			}

			@Override
			public void onFail(String errMsg) {
				// An empty error message shows no toast.
				if (!SpanUtils2.isEmpty(errMsg)) {
					ToastHelper.show(ResetPwVerifyActivity.this.getContext(), errMsg);
				}
			}

			public void onVerified(String data) {
				// Moves on only when SpanUtils2.isEmpty judges the result empty; any other result
				// does nothing. Request code 17 is the value that onActivityResult checks.
				if (SpanUtils2.isEmpty(data)) {
					// 验证码校验通过
					ResetPwActivity.start(ResetPwVerifyActivity.this, 17,
							phoneEditText.getText().toString(), codeEditText
									.getText().toString(), extraInfo);
				}
			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_common_login);
		// Read before view injection; null when the caller passed no map.
		this.extraInfo = (Map<String, String>) getIntent().getSerializableExtra(
				"info_key");
		ViewUtils.inject(this);

		// Pre-fills the phone number from the stored session when there is one and puts the cursor
		// at its end.
		String phone = UserManager2.getPhone();
		if (!SpanUtils2.isEmpty(phone)) {
			phoneEditText.setText(phone);
			phoneEditText.setSelection(phone.length());
		}
		backView.setText(R.string.icon_back);
		titleName.setText(R.string.find_password);
		editLayout.setVisibility(View.VISIBLE);
		phoneEditText.addTextChangedListener(textWatcher);
		getCodeLayout.setVisibility(View.VISIBLE);
		codeEditText.setHint(R.string.login_inputcode_hint2);
		codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeEditText.addTextChangedListener(textWatcher);
		resetButton.setText(R.string.reset_password);
		// Sets the starting button and icon states for the pre-filled or empty fields.
		updateResetButton();
		if (remainingMillis > 0) {
			sending = true;
			updateGetCodeButton();
			timer.cancel();
			timer = null;
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	@OnClick({ R.id.back_view, R.id.get_code_button, R.id.clear_edit_text,
			R.id.clear_edit_text2, R.id.button })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_view:
			finish();
			break;

		case R.id.get_code_button:
			// No code is passed here; the popup path supplies one through onCodeEntered.
			sendSmsCode(phoneEditText.getText().toString(), null);
			break;
		case R.id.clear_edit_text:
			phoneEditText.setText("");
			break;
		case R.id.clear_edit_text2:
			codeEditText.setText("");
			break;
		case R.id.button:
			if (!Validator.isPhone(phoneEditText.getText().toString())) {
				ToastHelper.show(getContext(), "请输入有效的手机号码");
			} else if (!Validator.isCode(codeEditText.getText().toString())) {
				ToastHelper.show(getContext(), "请输入有效的验证码");
			} else {
				verifyCode();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result closes this screen, but only request code 17, the reset screen's, also
		// reports OK to the caller.
		if (resultCode == RESULT_OK) {
			if (requestCode == 17) {
				setResult(RESULT_OK);
			}
			finish();
		}
	}

	@Override
	public void onCodeEntered(String code) {
		// Empty popup input is ignored; otherwise the code request is sent again with the popup's
		// code.
		if (!TextUtils.isEmpty(code)) {
			sendSmsCode(phoneEditText.getText().toString(), code);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the popup and cancels the countdown so that neither outlives the activity.
		if (verifyPopup != null) {
			if (verifyPopup.isShowing()) {
				verifyPopup.dismiss();
			}
		}
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * The popup is created once and then reused. Showing it dims the window to half opacity, and
	 * its dismiss listener restores full opacity.
	 */
	private void showPopup() {
		if (verifyPopup == null) {
			verifyPopup = new VerifyCodePopup(this, this);
			verifyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					WindowAlphaUtils.setWindowAlpha(ResetPwVerifyActivity.this, 1f);
				}
			});
		}
		verifyPopup.show(rootLayout);
		WindowAlphaUtils.setWindowAlpha(this, 0.5f);
	}
}
