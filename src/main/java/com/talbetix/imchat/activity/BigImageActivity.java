/*
 * Full-screen viewer for one image whose URL or path arrives as an intent extra, built by the
 * static show method. Tapping the image closes the activity. When the string contains the IM
 * server's HTTP address, it is loaded as a chat image and a save button is shown. Pressing that
 * button loads the bitmap again, writes it as a JPEG on a background thread, and then reports
 * success or failure with a toast on the UI thread. Any other string is loaded as a local image,
 * and saving is hidden.
 */
package com.talbetix.imchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixrelor.imkit.util.IMUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.chatview.ChatImageView;
import com.talbetix.imchat.util.FileUtil;

import java.io.File;

public class BigImageActivity extends Activity {

    /**
     * Intent extra key shared by show and onCreate.
     */
    private static final String URL_KEY = "url_key";

    private ChatImageView mIvImage;
    private ImageView mIvSave;

    public static void show(Context context, String url) {
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putExtra(URL_KEY, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        final String url = getIntent().getStringExtra(URL_KEY);
        // A missing or empty URL closes the activity at once; the return stops the view setup that
        // follows.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mIvImage = (ChatImageView) findViewById(R.id.iv_image);
        mIvSave = (ImageView) findViewById(R.id.iv_save);
        mIvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Remote images are told apart from local ones by a substring check against the IM server
        // address.
        if (url.contains(IMUtil.getInstance().getIMHTTPIP())) {
            mIvImage.setChatImage(url);
            mIvSave.setVisibility(View.VISIBLE);
            mIvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIvImage.setChatImage(url, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // The file write is moved off the main thread, and the toast is posted
                            // back with runOnUiThread because views may only be touched there.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    PackageManager pManager = getPackageManager();

                                    PackageInfo pinfo;
                                    try {
                                        // The app's label resource names the save folder, giving
                                        // external storage / app label / ImageSave.
                                        pinfo = pManager.getPackageInfo(BigImageActivity.this.getPackageName(), 0);
                                        int labelRes = pinfo.applicationInfo.labelRes;
                                        String path = Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(labelRes) + File.separator + "ImageSave" + File.separator;
                                        // The file name is the current millisecond count followed
                                        // by .jpg.
                                        String fileName = System.currentTimeMillis() + ".jpg";
                                        final File file = FileUtil.saveToFile(bitmap, new File(path), fileName);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Success requires a non-null file that exists; the
                                                // bitmap is then also added to the gallery.
                                                if (file != null && file.exists()) {
                                                    Toast.makeText(BigImageActivity.this, getString(R.string.im_chat_save_success, file.getAbsolutePath()), Toast.LENGTH_SHORT).show();
                                                    FileUtil.saveImageToGallery(BigImageActivity.this, bitmap);
                                                } else {
                                                    Toast.makeText(BigImageActivity.this, R.string.im_chat_save_fail, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

                                    } catch (PackageManager.NameNotFoundException e) {
                                        // If the package lookup fails, nothing is saved and no
                                        // toast is shown.
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                    });
                }
            });
        } else {
            mIvImage.setLocalImage(url);
            mIvSave.setVisibility(View.GONE);
        }

    }
}
