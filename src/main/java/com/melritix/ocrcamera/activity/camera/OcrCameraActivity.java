package com.melritix.ocrcamera.activity.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.ocrcamera.activity.detail.OcrDetailActivity;

import java.io.File;

/**
 * The report camera (route "/ocr/camera"): the device's camera app takes the shot into a file of
 * the cache. Opened from the detail screen ("from" true) the shot goes back to it with the
 * "retake_position" it was given; opened from the tutorial it opens the detail screen.
 */
public class OcrCameraActivity extends Activity {

    private static final int REQUEST_SHOT = 1;

    private File shotFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("shot_file") != null) {
            shotFile = new File(savedInstanceState.getString("shot_file"));
            return;
        }
        shotFile = new File(getCacheDir(), "ocr_" + System.currentTimeMillis() + ".jpg");
        // Handed to the camera app through the manifest's (utilcode's) file provider, with leave to write it.
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".utilcode.fileprovider", shotFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        IntentManager.startActivity(this, cameraIntent, REQUEST_SHOT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("shot_file", shotFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHOT && resultCode == RESULT_OK && shotFile.length() > 0) {
            Uri path = Uri.fromFile(shotFile);
            if (getIntent().getBooleanExtra("from", false)) {
                Intent result = new Intent();
                result.putExtra("IMG_PATH", path);
                result.putExtra("retake_position", getIntent().getIntExtra("retake_position", -1));
                setResult(RESULT_OK, result);
            } else {
                OcrDetailActivity.start(this, path);
            }
        }
        finish();
    }
}
