// Stand-in for the dm7 barcode scanner view (its AAR is unusable here): no camera; a typed code is handed on as a scan.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/**
 * Stand-in for the dm7 barcode scanner view (its AAR is not usable here: its POM names a support
 * library Maven Central lacks). There is no camera: the view shows a field where the code is typed
 * and an OK button that hands it to the result handler, as a scan would, while the "camera" runs.
 */
public class ZXingScannerView extends LinearLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final EditText codeField;
    private ResultHandler resultHandler;
    private boolean running;

    public ZXingScannerView(Context context) {
        this(context, null);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        codeField = new EditText(context);
        codeField.setHint("Code");
        codeField.setContentDescription("Code");
        addView(codeField);
        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (running && resultHandler != null) {
                    String text = codeField.getText().toString().trim();
                    resultHandler.handleResult(text.isEmpty() ? null
                            : new Result(text, null, null, BarcodeFormat.QR_CODE));
                }
            }
        });
        addView(ok);
    }

    public void setResultHandler(ResultHandler handler) {
        this.resultHandler = handler;
    }

    public void startCamera() {
        running = true;
    }

    public void stopCamera() {
        running = false;
    }

    /** Takes the next code again after one was handled. */
    public void resumeCameraPreview(ResultHandler handler) {
        this.resultHandler = handler;
        running = true;
    }

    public void setAutoFocus(boolean autoFocus) {
    }
}
