/*
 * Shows a credit score screen with an AbilityChatView chart, five selectable items, a dot that
 * slides under the selected item's icon and a caption for the chosen entry. onCreate runs
 * initViews and then initData. initData injects the presenter, starts it and seeds a placeholder
 * Credit built from resource arrays, so the chart and caption are filled before real data comes.
 * The presenter drives the screen through showCredit, hideCredit and setLoadingIndicator, and the
 * Credit it holds is what getCaptionByType and onCircleClick read. Subscription follows the
 * resume/pause cycle.
 */
package com.garlevel.app.healthmanage.credit;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.ability.AbilityChatView;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.R2;
import com.garlevel.app.healthmanage.bean.Credit;
import com.garlevel.app.healthmanage.bean.CreditBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CreditActivity extends BaseActivity implements CreditContract.CreditView {
  private TextView selectedText;
  private ImageView selectedIcon;
  /**
   * Reused rectangle holding the bounds of the icon the dot moves to.
   */
  private Rect itemRect;
  @Inject CreditPresenter presenter;

  /**
   * Scans the presenter's list in order and returns the caption of the first entry with the given
   * type. It gives null when there is no credit, the list is empty or no type matches.
   */
  private String getCaptionByType(int type) {
    if (presenter.getCredit() == null || ListUtils.isEmpty(presenter.getCredit().getList())) {
      return null;
    }
    int len = presenter.getCredit().getList().size();
    for (int i = 0; i < len; i++) {
      CreditBean item = presenter.getCredit().getList().get(i);
      if (item.getType() == type) {
        return item.getCaption();
      }
    }
    return null;
  }

  /**
   * Icons are picked by position in data, so data can hold at most five entries. For types 1, 2,
   * 3, 4, 5 in order, chatData grows as [1], [1,2], [3,1,2], [3,1,4,2], [3,1,4,2,5]. Type 4 needs
   * at least two items already present, and types outside 1 to 5 are dropped.
   */
  private void setChartData(List<CreditBean> data) {
    int size = data.size();
    List<AbilityChatView.AbilityItem> chatData = new ArrayList<>();
    int[] rs = new int[] {
        R.drawable.hm_health_essential_information_icon_y_s,
        R.drawable.hm_health_physical_sign_data_icon_y_s,
        R.drawable.hm_health_behavioral_data_icon_y_s,
        R.drawable.hm_health_medical_examination_report_icon_y_s,
        R.drawable.hm_health_gene_detection_icon_y_s
    };
    for (int i = 0; i < size; i++) {
      CreditBean item = data.get(i);
      AbilityChatView.AbilityItem ra2 = new AbilityChatView.AbilityItem(item.getValue(), item.getMaxValue());
      ra2.setIcon(rs[i]);
      // Type 3 goes first and type 4 is inserted at position 2 of the chart
      if (item.getType() == 3) {
        chatData.add(0, ra2);
      } else if (item.getType() == 1) {
        chatData.add(ra2);
      } else if (item.getType() == 5) {
        chatData.add(ra2);
      } else if (item.getType() == 2) {
        chatData.add(ra2);
      } else if (item.getType() == 4) {
        chatData.add(2, ra2);
      }
    }
    mChatView.setData(chatData);
  }

  private void initViews() {
    itemRect = new Rect();
    mTvItem1.setSelected(true);
    mIvItem1.setSelected(true);
    selectedText = mTvItem1;
    selectedIcon = mIvItem1;
    // Deferred with post so the icon has been laid out and has real bounds and width. The dot is
    // centred under it: left 40, icon width 60 and dot width 10 give x 65.
    mIvItem1.post(new Runnable() {
      @Override
      public void run() {
        mIvItem1.getGlobalVisibleRect(itemRect);
        mIvDot.setX(
            itemRect.left + (mIvItem1.getWidth() - mIvDot.getWidth()) / 2
        );
      }
    });
    // Placeholder text until showCredit sets the total.
    mTvCredit.setText(R.string.hm_sign_none);
  }

  private void initData() {
    // The presenter field is null until this injection, so it must come before start and any other
    // presenter call.
    CreditComponent.builder().creditModule(new CreditModule(this)).build().inject(this);
    presenter.start();
    Credit credit = new Credit();
    credit.setList(buildCreditList());
    setChartData(credit.getList());
    // Assumes the credit content array is not empty.
    mTvContent.setText(credit.getList().get(0).getCaption());
    // Stored after the chart is drawn so later caption lookups by type find these entries.
    presenter.setCredit(credit);
  }

  /**
   * Slides the dot over 300 ms from its current left edge to a point centred under selectedIcon.
   * The local rect shadows the field, and the field receives the target icon's bounds.
   */
  private void animateSelectedDot() {
    Rect itemRect = new Rect();
    mIvDot.getGlobalVisibleRect(itemRect);
    selectedIcon.getGlobalVisibleRect(this.itemRect);
    ObjectAnimator animator = ObjectAnimator.ofFloat(mIvDot, "x", new float[]{
        itemRect.left, this.itemRect.left + (selectedIcon.getWidth() - mIvDot.getWidth()) / 2
    });
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.setDuration(300);
    animator.start();
  }

  private List<CreditBean> buildCreditList() {
    // The types array needs at least as many entries as the content array, since both are read
    // with the same index.
    int[] types = getResources().getIntArray(R.array.hm_credit_type);
    String[] texts = getResources().getStringArray(R.array.hm_credit_content);
    int len = texts.length;
    List<CreditBean> dataList = new ArrayList<>();
    for (int i = 0; i < len; i++) {
      CreditBean item = new CreditBean();
      item.setMaxValue(1);
      item.setType(types[i]);
      item.setCaption(texts[i]);
      dataList.add(item);
    }
    return dataList;
  }

  /**
   * Pairs with subscribe in onResume, so each resume's subscribe is matched by an unsubscribe.
   */
  @Override protected void onPause() {
    super.onPause();
    presenter.unsubscribe();
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.subscribe();
  }

  @BindView(R.id.ability_chat_view) AbilityChatView mChatView;
  @BindView(R.id.iv_move_dot) ImageView mIvDot;
  @BindView(R2.id.tv_credit) TextView mTvCredit;
  @BindView(R2.id.tv_tips) TextView mTvTips;
  @BindView(R2.id.tv_grade) TextView mTvGrade;
  @BindView(R2.id.tv_content) TextView mTvContent;
  @BindView(R2.id.tv_item1) TextView mTvItem1;
  @BindView(R2.id.tv_item2) TextView mTvItem2;
  @BindView(R2.id.tv_item3) TextView mTvItem3;
  @BindView(R2.id.tv_item4) TextView mTvItem4;
  @BindView(R2.id.tv_item5) TextView mTvItem5;
  @BindView(R2.id.iv_item1) ImageView mIvItem1;
  @BindView(R2.id.iv_item2) ImageView mIvItem2;
  @BindView(R2.id.iv_item3) ImageView mIvItem3;
  @BindView(R2.id.iv_item4) ImageView mIvItem4;
  @BindView(R2.id.iv_item5) ImageView mIvItem5;

  @Override public void hideCredit() {
    mTvGrade.setVisibility(View.GONE);
    mTvTips.setVisibility(View.GONE);
  }

  @Override public void showCredit(Credit credit) {
    mTvGrade.setVisibility(View.VISIBLE);
    mTvTips.setVisibility(View.VISIBLE);
    mTvCredit.setText(String.valueOf(credit.getTotalValue()));
    mTvGrade.setText(credit.getGrade());
    mTvTips.setText(credit.getCreditCaption());
    // Captions the entry of type 1 whenever the real data has any entries.
    if (credit.getList().size() > 0) {
      mTvContent.setText(getCaptionByType(1));
    }
    setChartData(credit.getList());
  }

  @Override public int getLayoutId() {
    return R.layout.hm_activity_credit;
  }

  @Override public void setLoadingIndicator(boolean active) {
    if (active) {
      showLoadingDialog();
    } else {
      dismissLoadingDialog();
    }
  }

  @Override protected void doBeforeSetContentView() {
    super.doBeforeSetContentView();
    setStatusBarColor(getResources().getColor(R.color.hm_yellow));
    mActionBar.setBackgroundColor(getResources().getColor(R.color.hm_yellow));
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
    initData();
  }

  @OnClick({
      R2.id.layout_item1, R2.id.layout_item2, R2.id.layout_item3, R2.id.layout_item4,
      R2.id.layout_item5
  }) public void onCircleClick(View view) {
    // Index into the presenter's credit list for the tapped item
    int dataType = 0;
    // The previous selection is cleared first. Items 1 to 5 map to list indexes 0, 1, 2, 4 and 3,
    // so tapping item 4 reads index 4 and captions that entry's type.
    selectedText.setSelected(false);
    selectedIcon.setSelected(false);
    if (view.getId() == R.id.layout_item1) {
      mTvItem1.setSelected(true);
      mIvItem1.setSelected(true);
      selectedText = mTvItem1;
      selectedIcon = mIvItem1;
    } else if (view.getId() == R.id.layout_item2) {
      mTvItem2.setSelected(true);
      mIvItem2.setSelected(true);
      selectedText = mTvItem2;
      selectedIcon = mIvItem2;
      dataType = 1;
    } else if (view.getId() == R.id.layout_item3) {
      dataType = 2;
      mTvItem3.setSelected(true);
      mIvItem3.setSelected(true);
      selectedText = mTvItem3;
      selectedIcon = mIvItem3;
    } else if (view.getId() == R.id.layout_item4) {
      dataType = 4;
      mTvItem4.setSelected(true);
      mIvItem4.setSelected(true);
      selectedText = mTvItem4;
      selectedIcon = mIvItem4;
    } else if (view.getId() == R.id.layout_item5) {
      dataType = 3;
      mTvItem5.setSelected(true);
      mIvItem5.setSelected(true);
      selectedText = mTvItem5;
      selectedIcon = mIvItem5;
    }
    // The size check keeps the index inside the list, so a shorter list leaves the caption
    // unchanged.
    if (presenter.getCredit() != null && presenter.getCredit().getList().size() > dataType) {
      mTvContent.setText(getCaptionByType(presenter.getCredit().getList().get(dataType).getType()));
    }
    // Runs after selectedIcon is updated so the dot moves to the newly tapped icon.
    animateSelectedDot();
  }
}
