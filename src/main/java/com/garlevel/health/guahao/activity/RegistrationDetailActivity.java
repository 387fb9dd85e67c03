/*
 * Shows a doctor's details, with an avatar-and-name header above a tab strip and a three-page
 * pager: intro, booking and clinic experience. Each page gets the same Doctor in a bundle. A
 * TouchCallbackLayout reports vertical drags, and the listener moves the title, header and pager
 * together, collapsing the header until only the tab strip is left. On release it snaps the header
 * fully open or shut. Pages must implement TouchCallbackLayout.ScrollableChild, because drag and
 * page-change decisions cast the current fragment to it. Pages can set the header image and name
 * through public methods, and onNewIntent rebuilds everything for a new doctor.
 */
package com.garlevel.health.guahao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ImageLoader;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.health.api.bean.Doctor;
import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.R;
import com.garlevel.health.guahao.fragment.RegistrationClinicExperienceFragment;
import com.garlevel.health.guahao.fragment.RegistrationDoctorIntroFragment;
import com.garlevel.health.guahao.fragment.RegistrationSelectTimeFragment;
import com.garlevel.health.guahao.view.TouchCallbackLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Description : 挂号医生详情Activity
 */
public class RegistrationDetailActivity extends BaseActivity {

  /**
   * Defaults to index 1, the booking page in the order intro 0, booking 1, clinic experience 2.
   */
  public static void start(Context context, Doctor doctor) {
    start(context, doctor, 1);
  }

  public static void start(Context context, Doctor doctor, int tabIndex) {
    Intent intent = new Intent(context, RegistrationDetailActivity.class);

    intent.putExtra("info_key", doctor);
    intent.putExtra("index_key", tabIndex);

    IntentManager.startActivity(context, intent);
  }

  @ViewInject(R.id.title_layout)
  private CommonTitle titleLayout;

  @ViewInject(R.id.back)
  private ImageButton backButton;

  @ViewInject(R.id.touch_layout)
  private TouchCallbackLayout touchLayout;

  @ViewInject(R.id.head_layout)
  private LinearLayout headLayout;

  @ViewInject(com.melritix.api.R.id.image)
  private CircleImageView doctorImage;

  @ViewInject(R.id.name)
  private TextView nameText;

  @ViewInject(R.id.tab_layout)
  private SmartTabLayout tabLayout;

  @ViewInject(R.id.view_pager)
  private ViewPager viewPager;

  /**
   * Pager translation while the header is shown: 148dp converted to pixels in bindIntent.
   */
  private float tabOffset;

  private Doctor doctor;

  /**
   * Snap animation length in milliseconds; drags during a move use 0 for instant updates.
   */
  private final int animDuration = 300;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_registration_detail);
    ViewUtils.inject(this);
    bindIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Rebinding builds a fresh adapter and listeners for the new doctor and tab.
    bindIntent(intent);
  }

  public void bindIntent(Intent intent) {
    doctor = (Doctor) intent.getSerializableExtra("info_key");
    int tabIndex = intent.getIntExtra("index_key", 1);

    titleLayout.setTitleText(R.string.doctor_web);

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // One bundle is shared by all three pages, so each reads the doctor under the same key.
    Bundle bundle = new Bundle();
    bundle.putSerializable("info_key", doctor);

    FragmentPagerItems pages = new FragmentPagerItems(this);
    pages.add(FragmentPagerItem.of(getString(R.string.doctor_intro),
        RegistrationDoctorIntroFragment.class, bundle));
    pages.add(FragmentPagerItem.of(getString(R.string.booking_registration),
        RegistrationSelectTimeFragment.class, bundle));
    pages.add(FragmentPagerItem.of(getString(R.string.clinic_experience),
        RegistrationClinicExperienceFragment.class, bundle));

    FragmentPagerItemAdapter pagerAdapter =
        new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
    viewPager.setAdapter(pagerAdapter);
    // The intro page fills the header's name and image, so it is made even when the page opens on tab 2.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setCurrentItem(tabIndex);

    touchLayout.setTouchMoveListener(new TouchCallbackLayout.TouchMoveListener() {

      // Drag start position and title offset, so each move is measured from where the drag began.
      float startY;

      float startTranslationY;

      @Override
      public void onDragStart(float startY) {
        this.startY = startY;
        startTranslationY = titleLayout.getTranslationY();
      }

      @Override
      public boolean canDrag() {
        TouchCallbackLayout.ScrollableChild child = getCurrentPageCallback();
        boolean canDrag = true;
        // While the page is scrolled down, the drag goes to the page; if the content fits and the
        // header is already mid-move, the layout gets no drag either.
        if (child.canScrollUp()) {
          canDrag = false;
        } else if (!child.isContentOverflowing()) {
          if (touchLayout.isIntercept()) {
            canDrag = false;
          }
        }
        return canDrag;
      }

      @Override
      public void onDragEnd(float endY) {
        // 30 px is the snap threshold; e.g. start 500 and end 460 while mid-move is a 40 px upward
        // drag, so the header hides; otherwise it reopens.
        if (touchLayout.isIntercept()) {
          if (endY < startY && Math.abs(endY - startY) > 30) {
            hideHeader(animDuration);
          } else {
            showHeader(animDuration);
          }
          getCurrentPageCallback().scrollToOffset(-1);
        } else {
          // When the header was not mid-move, only a downward drag over 30 px reopens it and
          // scrolls the page back; anything else hides it.
          if (endY > startY && Math.abs(endY - startY) > 30) {
            showHeader(animDuration);
            getCurrentPageCallback().scrollToOffset(-1);
          } else {
            hideHeader(animDuration);
          }
        }
      }

      @Override
      public void onDragMove(float endY) {
        // greater is positive for an upward finger move; with header 600 px and tab strip 100 px,
        // hideOffset is -500.
        int greater = (int) (startY - endY);
        int hideOffset = -(headLayout.getHeight() - tabLayout.getHeight());

        // Example: start offset 0 and a 520 px upward move give -520, past -500, so the header is
        // hidden and the page is scrolled by the remaining 20 px.
        if (startTranslationY - greater <= hideOffset) {
          getCurrentPageCallback().scrollToOffset(hideOffset - (startTranslationY - greater));
          hideHeader(0);
        } else if (startTranslationY - greater > 0) {
          showHeader(0);
        } else {
          // Marks the header as mid-move, which canDrag, onDragEnd and onPageSelected read.
          touchLayout.setIsIntercept(true);
          ViewCompat.animate(titleLayout).translationY(startTranslationY - greater).setDuration(0).start();
          ViewCompat.animate(headLayout).translationY(startTranslationY - greater).setDuration(0).start();
          // The pager follows the header, offset by header height minus tab height so it stays
          // under the tab strip.
          ViewCompat.animate(viewPager)
              .translationY(startTranslationY - greater + headLayout.getHeight() - tabLayout.getHeight()).setDuration(0)
              .start();
        }
      }
    });

    tabLayout.setViewPager(viewPager);
    tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }

      @Override
      public void onPageSelected(int position) {
        // A page that is scrolled down hides the header; a page that fits while the header is not
        // mid-move shows it; otherwise the header stays put.
        TouchCallbackLayout.ScrollableChild child = getCurrentPageCallback();
        if (child.canScrollUp()) {
          hideHeader(animDuration);
        } else if (!touchLayout.isIntercept() && !child.isContentOverflowing()) {
          showHeader(animDuration);
        }
      }
    });

    tabOffset = DensityUtil.dp2px(getContext(), 148.0F);
    // Starts with the header open and no animation; tabOffset must be set before this call.
    showHeader(0);
  }

  /**
   * Shifts title and header up by header height minus tab height, leaving only the tab strip
   * visible; the heights are read at call time, so unmeasured views give a shift of 0.
   */
  private void hideHeader(int duration) {
    touchLayout.setIsHeadShow(false);
    touchLayout.setIsIntercept(false);
    backButton.setImageResource(R.drawable.icon_back_grey);

    ViewCompat.animate(titleLayout).translationY(tabLayout.getHeight() - headLayout.getHeight()).setDuration(duration).start();
    ViewCompat.animate(headLayout).translationY(tabLayout.getHeight() - headLayout.getHeight()).setDuration(duration).start();
    ViewCompat.animate(viewPager).translationY(tabOffset + (tabLayout.getHeight() - headLayout.getHeight()))
        .setDuration(duration).start();
  }

  /**
   * Returns every view to its resting place, with the pager sitting tabOffset below the top.
   */
  private void showHeader(int duration) {
    touchLayout.setIsHeadShow(true);
    touchLayout.setIsIntercept(false);
    backButton.setImageResource(R.drawable.icon_back);

    ViewCompat.animate(titleLayout).translationY(0.0F).setDuration(duration).start();
    ViewCompat.animate(headLayout).translationY(0.0F).setDuration(duration).start();
    ViewCompat.animate(viewPager).translationY(tabOffset).setDuration(duration).start();
  }

  /**
   * For a FragmentPagerAdapter, instantiateItem returns the fragment already added at that
   * position; the cast fails if a page does not implement ScrollableChild.
   */
  public TouchCallbackLayout.ScrollableChild getCurrentPageCallback() {
    return (TouchCallbackLayout.ScrollableChild) viewPager.getAdapter()
        .instantiateItem(viewPager, viewPager.getCurrentItem());
  }

  /**
   * The URL is saved on the doctor even when empty, but an image is only loaded for a non-empty
   * one.
   */
  public void setDoctorImageUrl(String url) {
    doctor.setImg_url(url);

    if (!TextUtils.isEmpty(doctor.getImg_url())) {
      ImageLoader.getInstance().displayImage(doctor.getImg_url(), doctorImage, 0);
    }
  }

  public void setNameText(String name) {
    nameText.setText(name);
  }

  /**
   * Screen height minus the content view's top and the header height; e.g. 1920 - 75 - 600 = 1245
   * px.
   */
  public int getAvailableHeight() {
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);

    return dm.heightPixels - getWindow().findViewById(android.R.id.content).getTop()
        - headLayout.getHeight();
  }
}
