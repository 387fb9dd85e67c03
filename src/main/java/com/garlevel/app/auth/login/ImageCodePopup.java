/*
 * Shows a centered popup that loads an image verification code from the login API, lets the user
 * type the code, and passes the trimmed text to an OnSubmitListener. The constructor inflates the
 * layout, sets the size and touch behaviour, and binds the views. Only then does it start the
 * first image request, because the response callback writes into codeImage. Callers respond to a
 * submitted code with showError, which reveals the error text and shakes the input, with
 * hideError, or with reset, which clears the input and fetches a fresh image. toggle opens or
 * closes the window.
 */
package com.garlevel.app.auth.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlevel.app.auth.R;
import com.garlevel.app.auth.login3.LoginApi;
import com.garlevel.app.common.baserx.RxSchedulers;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.Api;
import com.melritix.app.health.base.utils.DeviceInfo;

import java.io.InputStream;

import okhttp3.ResponseBody;

public class ImageCodePopup extends PopupWindow implements View.OnClickListener {

    /**
     * Receives the input text, trimmed, when submit is clicked. It can be an empty string if only
     * spaces were typed.
     */
    public interface OnSubmitListener {
        void onSubmit(String imageCode);
    }

    private OnSubmitListener listener;

    private LinearLayout inputLayout;

    private EditText codeInput;

    private ImageView codeImage;

    private TextView errorText;

    private TextView submitButton;

    private Context context;

    public ImageCodePopup(Context context, OnSubmitListener listener) {
        this.listener = listener;
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.auth_ppw_image_auth_code, null);
        setContentView(view);
        //设置Popupwindow的宽度
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.auth_ppw_image_auth_code_width));
        //设置Popupwindow的高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置Popupwindow可获取焦点
        setFocusable(true);

        //设置Popupwindow外部可被点击，取消Popupwindow
        setOutsideTouchable(true);

        //刷新状态
        update();
        //背景颜色透明
        setBackgroundDrawable(new ColorDrawable(0x0000));

        initViews(view);

        // Must come after initViews, since a successful response sets the bitmap on codeImage.
        refreshImageCode();
    }

    private void initViews(View view) {
        codeInput = view.findViewById(R.id.et_image_auth_code);
        codeImage = view.findViewById(R.id.iv_image_auth_code);
        submitButton = view.findViewById(R.id.btn_submit);
        inputLayout = view.findViewById(R.id.layout_input);
        errorText = view.findViewById(R.id.tv_error);

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while the raw text is non-empty. Spaces count as content
                // here, although onClick trims them away.
                if (TextUtils.isEmpty(s.toString())) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        });

        submitButton.setOnClickListener(this);
    }

    private void refreshImageCode() {
        Api.initService(LoginApi.class, 2).getImageCode(DeviceInfo.getDeviceUuid())
                .compose(RxSchedulers.<ResponseBody>io_main())
                .subscribe(new RxSubscriber<ResponseBody>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // A failed image request closes the popup instead of leaving it without an
                        // image. If the popup is not showing, nothing happens.
                        if (isShowing()) {
                            dismiss();
                        }
                    }

                    @Override
                    protected void _onNext(ResponseBody responseBody) {
                        showImage(responseBody);
                    }

                    protected void showImage(ResponseBody body) {
                        InputStream inputStream = body.byteStream();

                        Bitmap bitmap;
                        // The body is closed in finally, so the stream is released even if
                        // decoding throws. If the bytes cannot be decoded, decodeStream returns
                        // null and the image view is cleared.
                        try {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        } finally {
                            body.close();
                        }
                        codeImage.setImageBitmap(bitmap);
                    }

                });
    }

    /**
     * With counts 5 and the 500 ms duration, the view sways along x five times, about 100 ms per
     * cycle. It moves between -10 and +10 pixels, because CycleInterpolator follows a sine and the
     * from-to distance is 10.
     */
    public Animation createShakeAnimation(int counts){
        TranslateAnimation translateAnimation=new TranslateAnimation(0,10,0,0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    public void reset() {
        // Clearing the text fires afterTextChanged, which disables submit until a new code is
        // typed.
        codeInput.setText(null);
        refreshImageCode();
    }

    public void toggle(View anchor) {
        // The error is hidden on both opening and closing, so a reopened popup starts without a
        // stale error.
        errorText.setVisibility(View.INVISIBLE);
        if (isShowing()) {
            dismiss();
        } else {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void showError(){
         errorText.setVisibility(View.VISIBLE);
         inputLayout.startAnimation(createShakeAnimation(5));
    }

    public void hideError(){
        errorText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the submit button is wired to this listener. With a null listener the click does
        // nothing.
        if (id == R.id.btn_submit) {
            if (listener != null) {
                String code = codeInput.getText().toString().trim();
                listener.onSubmit(code);
            }
        }
    }
}
