/*
 * Wires MineFragment to its layout: the constructor looks up views by id in the given root view,
 * assigns eight of them to the fragment's fields and attaches a click listener to fifteen views,
 * each forwarding to the fragment's single onClick(View). The fifteen clicked views are also kept
 * in private fields of this object so that unbind can later detach their listeners. The expected
 * order is one construction followed by at most one unbind; a second unbind throws. Nothing here
 * decides what a click does, since that is left to the fragment's onClick.
 */
package com.garlevel.app.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritix.app.health.base.view.ObservableScrollView;
import com.garlevel.app.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; set to null by unbind, and that null is what marks the bindings as
     * already cleared.
     */
    private MineFragment target;

    /**
     * Each of these fields holds a view that received a click listener, so unbind can remove it;
     * message through setting exist only here because the fragment has no field for them.
     */
    private View avatarView;
    private View nameView;
    private View serviceAddView;
    private View messageView;
    private View healthArchivesView;
    private View myServiceView;
    private View cardCenterView;
    private View informationCollectionView;
    private View questionnaireRecordView;
    private View accelerationCardView;
    private View orderRecordView;
    private View scoreRecordView;
    private View exchangeRecordView;
    private View deviceManageView;
    private View settingView;

    /**
     * Every lookup uses ButterKnife's required variants, which throw if the id is absent from
     * source, with the quoted description in the message, so the layout must contain all of these
     * ids.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Reused holder for each view that is both looked up and given a listener.
        View view;
        target.mRlBar = Utils.findRequiredViewAsType(source, R.id.mine_bar, "field 'mRlBar'", RelativeLayout.class);
        // The avatar is found once untyped, then cast for the field, so the same instance both
        // fills mAvatarImage and gets the listener; the description names both uses for the error
        // text.
        view = Utils.findRequiredView(source, R.id.mine_avatar, "field 'mAvatarImage' and method 'onClick'");
        target.mAvatarImage = Utils.castView(view, R.id.mine_avatar, "field 'mAvatarImage'", ImageView.class);
        avatarView = view;
        // The debouncing listener filters rapid repeat clicks and calls doClick, which hands the
        // clicked view to the fragment; since all fifteen listeners call the same onClick, the
        // fragment must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_name, "field 'mTvName' and method 'onClick'");
        target.mTvName = Utils.castView(view, R.id.mine_name, "field 'mTvName'", TextView.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that only fill a field and get no listener are found and cast in one step and are
        // not remembered here.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableScrollView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mine_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mLlServiceEmpty = Utils.findRequiredViewAsType(source, R.id.mine_service_empty, "field 'mLlServiceEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mine_service_add, "field 'mTvServiceAdd' and method 'onClick'");
        target.mTvServiceAdd = Utils.castView(view, R.id.mine_service_add, "field 'mTvServiceAdd'", TextView.class);
        serviceAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mBadger takes the plain View with no cast, so any view type under that id is accepted.
        target.mBadger = Utils.findRequiredView(source, R.id.view_badger, "field 'mBadger'");
        // From here on the description mentions only the method, because these views get a
        // listener but are not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.mine_message, "method 'onClick'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_health_archives, "method 'onClick'");
        healthArchivesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_my_service, "method 'onClick'");
        myServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_card_center, "method 'onClick'");
        cardCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_information_collection, "method 'onClick'");
        informationCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_questionnaire_record, "method 'onClick'");
        questionnaireRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_acceleration_card, "method 'onClick'");
        accelerationCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_order_record, "method 'onClick'");
        orderRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_score_record, "method 'onClick'");
        scoreRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_exchange_record, "method 'onClick'");
        exchangeRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_device_manage, "method 'onClick'");
        deviceManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Setting is the last of the fifteen clicked views; every one of them has a matching entry
        // in unbind.
        view = Utils.findRequiredView(source, R.id.mine_setting, "method 'onClick'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Undoes the constructor's work; callers that override it must call through, as the annotation
     * requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and cleared before anything else, so a second call sees
        // null and fails at the check instead of repeating the teardown.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the eight fragment fields filled in the constructor so the fragment stops
        // referring to this layout's views.
        target.mRlBar = null;
        target.mAvatarImage = null;
        target.mTvName = null;
        target.mScrollView = null;
        target.mViewPager = null;
        target.mLlServiceEmpty = null;
        target.mTvServiceAdd = null;
        target.mBadger = null;

        // Each clicked view loses its listener before its reference is dropped, so a view that is
        // still alive no longer calls into the fragment.
        avatarView.setOnClickListener(null);
        avatarView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        serviceAddView.setOnClickListener(null);
        serviceAddView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        healthArchivesView.setOnClickListener(null);
        healthArchivesView = null;
        myServiceView.setOnClickListener(null);
        myServiceView = null;
        cardCenterView.setOnClickListener(null);
        cardCenterView = null;
        informationCollectionView.setOnClickListener(null);
        informationCollectionView = null;
        questionnaireRecordView.setOnClickListener(null);
        questionnaireRecordView = null;
        accelerationCardView.setOnClickListener(null);
        accelerationCardView = null;
        orderRecordView.setOnClickListener(null);
        orderRecordView = null;
        scoreRecordView.setOnClickListener(null);
        scoreRecordView = null;
        exchangeRecordView.setOnClickListener(null);
        exchangeRecordView = null;
        deviceManageView.setOnClickListener(null);
        deviceManageView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
