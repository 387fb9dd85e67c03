/*
 * Full-screen image pager shown as a dialog, where the user pages through image paths and, when
 * the sure button is shown, deletes the current one. newInstance keeps a reference to the caller's
 * list, and the fragment, its adapter and the caller all share it; the fragment never removes
 * entries itself, so a deletion takes effect only through the listener changing that list.
 * onCreateView builds the pager, and page changes keep currentIndex and the title in step. Tapping
 * a page toggles the title bar, and the back button, or a sure tap that leaves the list empty,
 * closes the dialog.
 */
package com.melritix.app.health.base.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.melritix.app.base.R;

import java.util.ArrayList;
import java.util.List;

public class ImageDeleteFragment extends DialogFragment implements View.OnClickListener {
    private ViewPager viewPager;
    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleText;
    private ImageView sureButton;
    private ImagePagerAdapter adapter;

    private static final String KEY_IMAGES = "images";

    /**
     * Same list object the caller passed in, or a copy restored from saved state after recreation.
     */
    private List<String> images;
    /**
     * Index of the page on screen; a value set before onCreateView chooses the starting page.
     */
    private int currentIndex = 0;
    /**
     * Read only in onCreateView, so setSureVisible must be called before the view is created.
     */
    private boolean sureVisible;
    private OnImageDeleteListener listener;

    public static ImageDeleteFragment newInstance(List<String> images) {
        ImageDeleteFragment imageDeleteFragment = new ImageDeleteFragment();
        imageDeleteFragment.setImages(images);
        return imageDeleteFragment;
    }

    private void updateTitle() {
        // With currentIndex 1 and three images, the format gets 2 and 3, since the index is
        // zero-based.
        titleText.setText(getString(R.string.hm_select_pic_count, (currentIndex + 1), images.size()));
    }

    private void bindViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.vp_image_delete_full_screen);
        titleBar = ((RelativeLayout) view.findViewById(R.id.rl_image_full_screen_title));
        backButton = ((ImageView) view.findViewById(R.id.iv_image_delete_full_screen_back));
        titleText = ((TextView) view.findViewById(R.id.tv_image_delete_full_screen_title));
        sureButton = ((ImageView) view.findViewById(R.id.iv_image_delete_full_screen_sure));
        sureButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void toggleTitleBar() {
        titleBar.setVisibility((titleBar.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
    }

    private void setImages(List<String> images) {
        this.images = images;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setListener(OnImageDeleteListener listener) {
        this.listener = listener;
    }

    public void setSureVisible(boolean sureVisible) {
        this.sureVisible = sureVisible;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_image_delete_full_screen_sure) {
            if (listener == null) {
                return;
            }
            // Passes the path on screen, then rebinds the adapter to the same list so the page
            // count and title follow whatever the listener removed.
            listener.onImageDelete(images.get(currentIndex));
            adapter.setImages(images);
            updateTitle();
            // Close once the last image has been deleted
            if (images.size() != 0) {
                return;
            }
        } else if (id != R.id.iv_image_delete_full_screen_back) {
            // Any other clicked view is ignored; only back falls through to dismiss.
            return;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are not kept across recreation, so a new instance restores the list written by
        // onSaveInstanceState.
        if (images == null && savedInstanceState != null) {
            images = savedInstanceState.getStringArrayList(KEY_IMAGES);
        }
        // Called here because a DialogFragment's style must be set before its dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (images != null) {
            // Copied into an ArrayList because putStringArrayList takes that type.
            outState.putStringArrayList(KEY_IMAGES, new ArrayList<>(images));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hm_fragment_image_delete, container, false);
        bindViews(view);
        sureButton.setVisibility(sureVisible ? View.VISIBLE : View.GONE);
        // The adapter gets the same list reference, so removals made by the listener are visible
        // to it.
        adapter = new ImagePagerAdapter(getActivity(), images);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateTitle();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Jumps to the starting page without animation; the title is then set directly for that
        // index.
        viewPager.setCurrentItem(currentIndex, false);
        updateTitle();
        return view;
    }

    /**
     * Creates a fresh ImagePageView for each position the pager requests and removes it when the
     * pager destroys it.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        private List<String> images;

        public ImagePagerAdapter(Context context, List<String> images) {
            this.context = context;
            this.images = images;
        }

        public void setImages(List<String> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view returned by instantiateItem, so it can be removed
            // directly.
            container.removeView((ImagePageView) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        // Forces all pages to be recreated on notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImagePageView imagePageView = new ImagePageView(context);
            imagePageView.loadImage(images.get(position));
            imagePageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleTitleBar();
                }
            });
            container.addView(imagePageView);
            return imagePageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so an identity comparison is
            // enough.
            return view == object;
        }
    }

    private class ImagePageView extends FrameLayout {
        private String imagePath;
        private ImageView imageView;

        public ImagePageView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            // Inflated without a parent, so addView gives the item FrameLayout's default layout
            // params.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.hm_vp_image_itemview, null);
            imageView = (ImageView) view.findViewById(R.id.iv_image_itemview);
            addView(view);
        }

        public void loadImage(String path) {
            imagePath = path;
            // Local paths are loaded as file URIs
            if (!(path.startsWith("http://") || path.startsWith("https://"))) {
                imagePath = "file://" + imagePath;
            }
            Glide.with(imageView.getContext()).load(imagePath).fitCenter().placeholder(R.drawable.hm_bg_chooseimage_default)
                    .error(R.drawable.hm_bg_chooseimage_default).into(imageView);
        }
    }

    /**
     * Receives the path of the image on screen when sure is tapped; removing it from the shared
     * list is what shrinks the pager.
     */
    public interface OnImageDeleteListener {
        void onImageDelete(String path);
    }
}
