/*
 * Shows one circle in the community-selection list, with optional join count and join/more
 * operation button. bindItem adjusts padding, cover size and name from the bound MyCircle. The
 * operation button either joins directly or opens a dialog for joined circles. requestJoinOrExit
 * calls CircleJoinApi, flips the local status between "1" and "0", and broadcasts
 * UpdateMyCircleEvent. The button is disabled while an operation is pending and re-enabled on
 * every exit path.
 */
package com.melritix.app.health.community.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.app.health.community.api.CircleJoinApi;
import com.melritix.app.health.community.event.UpdateMyCircleEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.ToastHelper;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 发表贴子/圈子动弹 页面动态所选择的圈子列表
 */
public class ItemSelectCommunityView extends CustomRecyclerItemView {
    private BaseNetworkImageView coverImage;
    private TextView nameText;
    private TextView joinCountText;
    private TextIconView joinCountIcon;
    private TextIconView operationIcon;
    private LinearLayout rootLayout;
    /**
     * Captured from the layout in initViews, so rows that stop being last after recycling get
     * their original padding back.
     */
    private int[] defaultPadding;

    /**
     * Shared by bindItem, the click listener and the join request, so they all act on the
     * currently bound circle.
     */
    private MyCircle circle;

    public ItemSelectCommunityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        coverImage = (BaseNetworkImageView) findViewById(R.id.iv_cummunity_image);
        nameText = (TextView) findViewById(R.id.name);
        joinCountIcon = (TextIconView) findViewById(R.id.tiv_join_count);
        joinCountText = (TextView) findViewById(R.id.tv_join_count);
        operationIcon = (TextIconView) findViewById(R.id.tiv_operation);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root_layout);
        defaultPadding = new int[]{rootLayout.getPaddingLeft(), rootLayout.getPaddingTop(),
                rootLayout.getPaddingRight(), rootLayout.getPaddingBottom()};
        operationIcon.setOnClickListener(operationClickListener);
    }

    @Override
    public void bindItem(Object item) {
        CircleHomePageData circleHomePageData = (CircleHomePageData) item;
        circle = (MyCircle) circleHomePageData.getData();

        // Only the last adapter position gets the dimension-based padding. For example, with 5
        // items, position 4 uses it and positions 0 to 3 restore defaultPadding.
        if (getPosition() == getRecyclerView().getAdapter().getItemCount() - 1) {
            int paddingLeftRight = getResources().getDimensionPixelSize(R.dimen.item_select_community_padding_left_right);
            int paddingTopBottom = getResources().getDimensionPixelSize(R.dimen.item_select_community_padding_top_bottom);
            rootLayout.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        } else {
            rootLayout.setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
        }


        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
        // The cover is square. It starts at the normal size and switches to the larger dimension
        // only when the operation controls are shown.
        int widthHeight = getContext().getResources().getDimensionPixelSize(R.dimen.item_all_community_imageview_height_normal);

        String name = circle.getCircle();
        if (circle.isShowOperation()) {
            // Names longer than 9 characters are truncated only in this mode. For example, a
            // 12-character name becomes its first 9 characters plus "...", 12 in total.
            if (name.length() > 9) {
                name = name.substring(0, 9) + "...";
            }
            widthHeight = getContext().getResources().getDimensionPixelSize(R.dimen.item_all_community_imageview_height);

            joinCountText.setText(String.valueOf(circle.getQy_count()));

            joinCountText.setVisibility(View.VISIBLE);
            joinCountIcon.setVisibility(View.VISIBLE);
            //设置操作按钮
            if ("1".equals(circle.getStatus())) {
                operationIcon.setText(getResources().getString(R.string.icon_more_s1));
            } else {
                operationIcon.setText(getResources().getString(R.string.icon_add_s1));
            }

            operationIcon.setVisibility(View.VISIBLE);

        } else {
            joinCountText.setVisibility(View.GONE);
            joinCountIcon.setVisibility(View.GONE);
            operationIcon.setVisibility(View.GONE);
        }

        // Width and height are reassigned on every bind, because recycled rows may have used the
        // other size.
        layoutParams.width = widthHeight;
        layoutParams.height = widthHeight;
        coverImage.setLayoutParams(layoutParams);

        ImageLoader.getInstance().displayImage(circle.getImg_url(), coverImage, R.drawable.icon_default_circle);
        nameText.setText(name);
    }

    //*****************************点击加入按钮处理************************
    OnClickListener operationClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UserManager2.getInstance().checkLogin(getContext(), true)) {
                operationIcon.setClickable(false);
                showOperationDialog();
            }
        }
    };

    private void showOperationDialog() {
        if (circle != null) {
            if ("1".equals(circle.getStatus())) {//已加入
                // A joined circle gets the exit-only array by default, or the longer array when
                // isShowTop is true.
                int items = R.array.array_joined_circle_operation_exit;
                if (circle.isShowTop()) {//置顶
                    items = R.array.array_joined_circle_operation;
                }
                new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Which index leads to a request depends on the array. With the exit-only
                        // array, entry 0 calls requestJoinOrExit. With the top array, entry 0 does
                        // nothing here and entry 1 calls it.
                        if (which == 0) {
                            if (!circle.isShowTop()) {
                                requestJoinOrExit();
                            }
                        } else if (which == 1) {// 退出圈子
                            requestJoinOrExit();
                        }
                    }
                }).show();
                // The button is re-enabled as soon as the dialog is shown, not when it is
                // dismissed.
                operationIcon.setClickable(true);
            } else {
                // A circle not yet joined skips the dialog. The button is re-enabled by the
                // request callbacks.
                requestJoinOrExit();
            }
        } else {
            // With no bound circle, the button is re-enabled so it does not stay stuck.
            operationIcon.setClickable(true);
        }
    }

    private void requestJoinOrExit() {
        // The current status is sent with the id. The context must be an Activity for this cast.
        CircleJoinApi.join((Activity) getContext(), circle.getId(), circle.getStatus(), new JsonListener<Integer>() {
            @Override
            public void onSuccess(Object response) {
                Integer joinOrExit = (Integer) response;
                // A response of 1 means the circle is now joined, and any other value is treated
                // as an exit. The local status, icon and toast are updated to match, without
                // rebinding.
                if (joinOrExit == 1) {//加入
                    circle.setStatus("1");
                    operationIcon.setText(getResources().getString(R.string.icon_more_s1));
                    ToastHelper.show(getContext(), getContext().getResources().getString(R.string.circle_join_success));
                } else {//退出
                    circle.setStatus("0");
                    operationIcon.setText(getResources().getString(R.string.icon_add_s1));
                    ToastHelper.show(getContext(), getContext().getResources().getString(R.string.circle_exit_success));
                }

                // Posted after either outcome, so other listeners can refresh their circle lists.
                EventBusManager.post(new UpdateMyCircleEvent());
                operationIcon.setClickable(true);
            }

            @Override
            public void onFail(JSONObject errorMsg) {
                // On failure or error only the button is re-enabled, and status and icon stay
                // unchanged.
                operationIcon.setClickable(true);
            }

            @Override
            public void onError(VolleyError error) {
                operationIcon.setClickable(true);
            }
        });
    }
}
