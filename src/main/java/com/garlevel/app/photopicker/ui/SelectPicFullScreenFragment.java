/*
 * Full-screen dialog that pages through images and lets the user toggle each one's selection. The
 * caller sets the image list, the selected list and a start position before the view is created,
 * since onCreateView and the page callback read them. Page changes update currentPosition, the
 * count title and the select button. Toggles go through the hosting PhotoPickerActivity, and the
 * sure button runs the listener and closes the dialog.
 */
package com.garlevel.app.photopicker.ui;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.i;
import com.garlevel.app.photopicker.R;
import com.garlevel.app.photopicker.internal.entity.Image;

import java.util.List;

public class SelectPicFullScreenFragment extends DialogFragment implements View.OnClickListener {
    private ImagePagerAdapter pagerAdapter;
    private List<Image> images;
    /**
     * Stored as given; onClick and updateSelectState test membership in it, so it must be non-null
     * before the view is shown.
     */
    private List<Image> selectedImages;
    /**
     * Index into images of the shown page, set by the caller first and by page changes after.
     */
    private int currentPosition;
    ViewPager viewPager;
    ImageView backButton;
    ImageView selectButton;
    TextView titleText;
    TextView sureButton;

    /**
     * Sets only the listener; the image list, selection and position must still come from the
     * setters.
     */
    public static SelectPicFullScreenFragment newInstance(OnSureClickListener sureClickListener) {
        SelectPicFullScreenFragment pf = new SelectPicFullScreenFragment();
        pf.setOnSureClickListener(sureClickListener);
        return pf;
    }

    private void updateSureButton() {
        // A null or empty selection disables the sure button.
        if (selectedImages != null && selectedImages.size() > 0) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
    }

    private void updateSelectState() {
        // Needs a valid currentPosition, and shows whether the visible image is in the selection.
        Image image = images.get(currentPosition);
        if (selectedImages.contains(image)) {
            selectButton.setSelected(true);
        } else {
            selectButton.setSelected(false);
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    private OnSureClickListener sureListener;

    public interface OnSureClickListener {
        public void onSureClick();
    }

    public void setOnSureClickListener(OnSureClickListener listener) {
        this.sureListener = listener;
    }

    public void setSelectedImages(List<Image> selectedImages) {
        this.selectedImages = selectedImages;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes without calling the sure listener.
        if (id == R.id.iv_select_pic_full_screen_back) {
            dismiss();
        } else if (id == R.id.iv_select_pic) {
            Image image = images.get(currentPosition);
            PhotoPickerActivity act = ((PhotoPickerActivity) getActivity());
            // The button and the second call change only when the first call returns true; the
            // flag is false when removing and true when adding.
            if (selectedImages.contains(image)) {
                if (act.a(image, false)) {
                    act.a(currentPosition, false);
                    selectButton.setSelected(false);
                }
            } else {
                if (act.a(image, true)) {
                    act.a(currentPosition, true);
                    selectButton.setSelected(true);
                }
            }
            // Runs after either branch, so the sure button follows the selection size.
            updateSureButton();
        } else if (id == R.id.tv_select_pic_full_screen_sure) {
            // The listener may be null; the dialog closes either way.
            if (sureListener != null) {
                sureListener.onSureClick();
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hm_dlg_select_pic_full_screen, container, false);
        viewPager = (ViewPager) root.findViewById(R.id.vp_select_pic_full_screen);
        backButton = (ImageView) root.findViewById(R.id.iv_select_pic_full_screen_back);
        selectButton = (ImageView) root.findViewById(R.id.iv_select_pic);
        titleText = (TextView) root.findViewById(R.id.tv_select_pic_full_screen_title);
        sureButton = (TextView) root.findViewById(R.id.tv_select_pic_full_screen_sure);
        backButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        // The adapter keeps the same images list, so it must be set before this runs.
        pagerAdapter = new ImagePagerAdapter(getActivity(), images);
        viewPager.setAdapter(pagerAdapter);
        viewPager.a(new ViewPager.d() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition matched to the pager, so the select toggle acts on the
                // visible image.
                currentPosition = position;
                // The title is 1-based: page index 2 of 10 images passes 3 and 10 to the format
                // string.
                titleText.setText(getString(R.string.hm_select_pic_count, currentPosition + 1, images.size()));
                updateSelectState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(currentPosition, false);
        // The starting page may already be selected, in which case no callback fires.
        if (pagerAdapter.getCount() > 0) {
            // The guard avoids images.get on an empty list; the position is read back from the
            // pager.
            currentPosition = viewPager.getCurrentItem();
            titleText.setText(getString(R.string.hm_select_pic_count, currentPosition + 1, images.size()));
            updateSelectState();
        }
        updateSureButton();
        return root;
    }

    /**
     * Each page gets a new ImageItemView, which is also the page key that isViewFromObject matches
     * by identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private Context context;
        private List<Image> images;

        public ImagePagerAdapter(Context context, List<Image> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageItemView imageItemView = new ImageItemView(context);
            imageItemView.showImage(images.get(position));
            container.addView(imageItemView);
            return imageItemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view when the pager drops a page keeps only its held pages attached.
            container.removeView((ImageItemView) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }
    }

    private class ImageItemView extends FrameLayout {

        private ImageView imageView;
        private Image image;
        private int placeholderResId;

        public ImageItemView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            // Inflates with a null parent and adds the result as this FrameLayout's only child.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.hm_vp_image_itemview, null);
            imageView = (ImageView) inflate.findViewById(R.id.iv_image_itemview);
            this.addView(inflate);
        }

        public void showImage(Image image) {
            this.image = image;
            i.b(imageView.getContext())
                    .a("file://" + this.image.getPath())
                    .b()
                    .b(placeholderResId)
                    .c(placeholderResId)
                    .a(imageView);
        }
    }


}
