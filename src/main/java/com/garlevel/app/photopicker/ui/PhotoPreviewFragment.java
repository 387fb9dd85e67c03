/*
 * Shows a full-screen, translucent dialog that pages through a list of images and lets the user
 * mark the current one as selected, then confirm. The caller sets the images, the start position
 * and the selected list through the setters before the view is created, because onCreateView reads
 * all three. The fragment never changes the selected list itself: a tap asks the hosting
 * PhotoPickerActivity to change the selection and to update its own item, and only flips the local
 * button when the activity accepts. The title, the select button and the confirm button are
 * refreshed from the current position and the selected list after each page change or tap.
 */
package com.garlevel.app.photopicker.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.garlevel.app.photopicker.R;
import com.garlevel.app.photopicker.internal.entity.Image;

import java.util.List;

public class PhotoPreviewFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Called when the confirm button is tapped, just before the dialog dismisses itself.
     */
    public interface OnSureListener {
        void onSure();
    }

    /**
     * Only the listener is set here; images, selected images and the start position must still be
     * set through their setters before the dialog is shown.
     */
    public static PhotoPreviewFragment newInstance(OnSureListener listener) {
        PhotoPreviewFragment f = new PhotoPreviewFragment();
        f.setListener(listener);
        return f;
    }

    ViewPager viewPager;
    ImageView backButton;
    ImageView selectButton;
    TextView titleView;
    TextView sureButton;

    /**
     * Index into images of the page on screen; it holds the start page until onPageSelected
     * replaces it.
     */
    private int position;
    private List<Image> images;
    private PreviewPagerAdapter adapter;
    private OnSureListener listener;
    private List<Image> selectedImages;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setListener(OnSureListener listener) {
        this.listener = listener;
    }

    public void setSelectedImages(List<Image> selectedImages) {
        this.selectedImages = selectedImages;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_select_pic_full_screen_back) {
            dismiss();
        } else if (id == R.id.iv_select_pic) {
            // The image is taken from the tracked position, so it is the page on screen when the
            // button is tapped.
            Image image = images.get(position);
            boolean selected = selectedImages.contains(image);
            // The cast requires the host to be a PhotoPickerActivity, otherwise a
            // ClassCastException is thrown.
            PhotoPickerActivity activity = (PhotoPickerActivity) getActivity();

            if (selected) {
                // When the activity returns false the change is refused, and neither the grid item
                // nor this button changes.
                if (activity.changeImageSelection(image, false)) {
                    activity.updateItemSelection(position, false);
                    selectButton.setSelected(false);
                }
            } else {
                if (activity.changeImageSelection(image, true)) {
                    activity.updateItemSelection(position, true);
                    selectButton.setSelected(true);
                }
            }
            // Runs after every tap, refused or not, so the confirm button follows whatever is in
            // the selected list now.
            updateSureState();
        } else if (id == R.id.tv_select_pic_full_screen_sure) {
            // With no listener the tap still closes the dialog.
            if (listener != null) {
                listener.onSure();
            }
            dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar and a translucent window, so the pager covers the screen over the host.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.hm_dlg_select_pic_full_screen, container, false);
        viewPager = (ViewPager) layout.findViewById(R.id.vp_select_pic_full_screen);
        backButton = (ImageView) layout.findViewById(R.id.iv_select_pic_full_screen_back);
        selectButton = (ImageView) layout.findViewById(R.id.iv_select_pic);
        titleView = (TextView) layout.findViewById(R.id.tv_select_pic_full_screen_title);
        sureButton = (TextView) layout.findViewById(R.id.tv_select_pic_full_screen_sure);
        backButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        // The adapter gets the images list as it is at view creation, so setImages must be called
        // before this point or getCount fails on a null list.
        adapter = new PreviewPagerAdapter(getActivity(), images);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                position = i;
                // The format gets the 1-based page and the total; on the third of 10 images it
                // receives 3 and 10.
                titleView.setText(getString(R.string.hm_select_pic_count, position + 1, images.size()));
                updateSelectState();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The listener is added before this jump, so moving to a non-zero start page sets the
        // title and select button through onPageSelected. Page 0 is already current and reports
        // no change, so it is set here.
        viewPager.setCurrentItem(position, false);
        if (position == 0) {
            titleView.setText(getString(R.string.hm_select_pic_count, position + 1, images.size()));
            updateSelectState();
        }
        // Set once at creation from the selected list given beforehand; later taps refresh it in
        // onClick.
        updateSureState();
        return layout;
    }

    private void updateSureState() {
        // A null or empty selected list disables the confirm button, so confirming needs at least
        // one selected image.
        if (selectedImages != null && selectedImages.size() > 0) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
    }

    /**
     * Builds a new PreviewItemView for each page and returns that view as the page key, which is
     * why isViewFromObject compares by identity.
     */
    private class PreviewPagerAdapter extends PagerAdapter {

        private Context context;
        private List<Image> images;

        public PreviewPagerAdapter(Context context, List<Image> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned for this page.
            container.removeView((PreviewItemView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PreviewItemView itemView = new PreviewItemView(context);
            itemView.bindImage(images.get(position));
            container.addView(itemView);
            return itemView;
        }
    }

    private class PreviewItemView extends FrameLayout {

        private Image image;
        private ImageView imageView;
        private int size;

        public PreviewItemView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            // The item layout is inflated without a parent and then added as the only child of
            // this frame.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.hm_vp_image_itemview, null);
            imageView = (ImageView) view.findViewById(R.id.iv_image_itemview);
            addView(view);
        }

        public void bindImage(Image image) {
            this.image = image;
            Glide.with(imageView.getContext())
                    .load("file://" + image.getPath())
                    .fitCenter()
                    .override(size, size)
                    .into(imageView);
        }
    }

    /**
     * Sets the select button from whether the current page's image is in the selected list; it is
     * called on each page change and for a start page of 0.
     */
    private void updateSelectState() {
        Image image = images.get(position);
        if (selectedImages.contains(image)) {
            selectButton.setSelected(true);
        } else {
            selectButton.setSelected(false);
        }
    }
}
