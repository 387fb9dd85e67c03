/*
 * Shows a list of image paths or URLs as swipeable full-screen pages in a dialog, with a title
 * giving the current page and total and an optional delete button. The caller builds it with
 * newInstance and then sets the position, delete listener and delete-button flag before showing
 * it, because onCreateView reads those values when it builds the views. Swiping updates the shared
 * position field and the title, and tapping an image hides or shows the title bar. Delete passes
 * the current path to the listener, rebinds the list to the pager and closes the dialog once the
 * list is empty.
 */
package com.garlevel.app.healthmanage.medicalrecords.addedit;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garlevel.app.healthmanage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ImageFullScreenFragment} <p>
 * 类说明 查看大图 <p>
 */
public class ImageFullScreenFragment extends DialogFragment {
    @BindView(R.id.rl_image_full_screen_title)
    RelativeLayout mRlFullScreenTitle;
    @BindView(R.id.iv_image_delete_full_screen_back)
    ImageView mIvBack;
    @BindView(R.id.tv_image_delete_full_screen_title)
    TextView mTvTitle;
    @BindView(R.id.iv_image_delete_full_screen_sure)
    ImageView mIvDelete;
    @BindView(R.id.vp_image_delete_full_screen)
    ViewPager mVpImageDelete;

    /**
     * Bundle key for the path list. The list arrives through a setter rather than fragment
     * arguments, so it must be saved by hand to survive recreation.
     */
    private static final String KEY_IMAGES = "images";

    /**
     * The adapter holds this same list object, so any in-place change to it appears in the pager
     * once notifyDataSetChanged runs.
     */
    private List<String> images;
    /**
     * Zero-based index of the page on screen. setPosition sets it before display and
     * onPageSelected sets it afterwards; the title and the delete target both read it.
     */
    private int         position         = 0;
    private boolean     showDeleteButton = false;
    private ImagePagerAdapter adapter;
    private OnImageDeleteListener onDeleteListener;

    /**
     * The list reference is stored directly, not in arguments; onSaveInstanceState and onCreate
     * carry it across recreation.
     */
    public static ImageFullScreenFragment newInstance(List<String> files) {
        ImageFullScreenFragment fg = new ImageFullScreenFragment();
        fg.setImages(files);
        return fg;
    }

    /**
     * The count is one-based: with position 2 and five images, the format string receives 3 and 5.
     */
    private void refreshTitle() {
        mTvTitle.setText(getString(R.string.hm_select_pic_count, position + 1, images.size()));
    }

    private void toggleTitleBar() {
        if (mRlFullScreenTitle.getVisibility() == View.VISIBLE) {
            mRlFullScreenTitle.setVisibility(View.GONE);
        } else {
            mRlFullScreenTitle.setVisibility(View.VISIBLE);
        }
    }

    private void setImages(final List<String> images) {
        this.images = images;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnDeleteListener(OnImageDeleteListener mOnDeleteListener) {
        this.onDeleteListener = mOnDeleteListener;
    }

    public void setShowDeleteButton(boolean show) {
        this.showDeleteButton = show;
    }

    /**
     * Both title-bar buttons reach here through the generated binding class.
     */
    @OnClick({R.id.iv_image_delete_full_screen_sure, R.id.iv_image_delete_full_screen_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_image_delete_full_screen_sure) {
            // With no listener set, delete does nothing and the dialog stays open.
            if (onDeleteListener != null) {
                onDeleteListener.onImageDeleted(images.get(position));
                // Rebinding triggers notifyDataSetChanged, which rebuilds every page (see
                // getItemPosition). Example: with one image left, the listener runs, size becomes
                // 0 and the dialog closes.
                adapter.setImages(images);
                refreshTitle();
                if (images.size() == 0) {
                    dismiss();
                }
            }
        } else if (id == R.id.iv_image_delete_full_screen_back) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the list only when no list was set, as happens when the system recreates the
        // fragment without newInstance. getStringArrayList returns null if the key is absent.
        if (images == null && savedInstanceState != null) {
            images = savedInstanceState.getStringArrayList(KEY_IMAGES);
        }
        // setStyle has to be called before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (images != null) {
            // Copies into an ArrayList because putStringArrayList accepts only that type.
            outState.putStringArrayList(KEY_IMAGES, new ArrayList<>(images));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hm_fragment_image_delete, container, false);
        ButterKnife.bind(this, rootView);
        // The delete button's visibility is applied only here, so setShowDeleteButton must be
        // called before the view is created.
        mIvDelete.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
        adapter = new ImagePagerAdapter(getActivity(), images);
        mVpImageDelete.setAdapter(adapter);
        mVpImageDelete.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Qualified because the parameter shadows the field.
                ImageFullScreenFragment.this.position = position;
                refreshTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the requested page with no scroll animation, then sets the title to match,
        // since onPageSelected may not fire for the starting page.
        mVpImageDelete.setCurrentItem(position, false);
        refreshTitle();
        return rootView;
    }

    public interface OnImageDeleteListener {
        /**
         * 删除图片
         *
         * @param imagePath 图片path
         */
        void onImageDeleted(String imagePath);
    }

    /**
     * Builds one ImageItemView per path on demand; the view itself is the key object for each
     * page.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private Context      context;
        private List<String> images;

        public ImagePagerAdapter(Context context, List<String> images) {
            this.context = context;
            this.images = images;
        }

        public void setImages(final List<String> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageItemView) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager destroy and re-create every page on
            // notifyDataSetChanged, so a deleted image disappears and the remaining pages re-bind
            // to the current list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageItemView itemView = new ImageItemView(context);
            itemView.loadImage(images.get(position));
            // Tapping anywhere on an image toggles the title bar.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleTitleBar();
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the added view as its key.
            return view == object;
        }
    }

    /**
     * Page view wrapping an inflated image layout; loadImage fills it through Glide.
     */
    private class ImageItemView extends FrameLayout {

        private ImageView imageView;
        private String    imagePath;

        public ImageItemView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            View contentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.hm_vp_image_itemview, null);
            imageView = (ImageView) contentView.findViewById(R.id.iv_image_itemview);
            addView(contentView);
        }

        /**
         * 加载图片
         *
         * @param imagePath http、https 链接或本地文件路径
         */
        public void loadImage(String imagePath) {
            this.imagePath = imagePath;
            if (!imagePath.startsWith("http://") && !imagePath.startsWith("https://")) {
                this.imagePath = "file://" + this.imagePath;
            }
            // The same drawable serves as both placeholder and error image; dontAnimate shows the
            // result without a crossfade.
            Glide.with(imageView.getContext())
                    .load(this.imagePath)
                    .dontAnimate()
                    .placeholder(R.drawable.hm_bg_chooseimage_default)
                    .error(R.drawable.hm_bg_chooseimage_default)
                    .into(imageView);
        }
    }
}
