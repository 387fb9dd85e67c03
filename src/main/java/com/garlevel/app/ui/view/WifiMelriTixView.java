/*
 * Status card for a connected Wi-Fi network. The constructor picks the status line, prompt and
 * button text from whether the device is in the hospital and whether speed-up is on. It then sets
 * up the progress bar, optionally animates it, and starts loading the hospital's service lists. A
 * static SpeedStatus shared by every instance remembers the last animated phase, so a new view
 * animates on from where the previous one ended. refreshRemainingTime updates the countdown from
 * the cached speed. The button either opens one of the two in-hospital dialogs or routes to the
 * card screens.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthService;
import com.melritix.health.api.bean.HospitalService;
import com.melritix.health.api.modules.user.bean.NetworkSpeed;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.toolkit.view.CustomProgressView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.util.ScoreFormat;
import com.garlevel.app.manager.CardManager;
import com.garlevel.app.manager.HealthServiceManger;
import com.garlevel.app.shop.activity.MyCardVolumeActivity;
import com.garlevel.health.util.LevelUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class WifiMelriTixView extends LinearLayout {
    /**
     * Animation phases: WAIT_SPEED_UP ends with the bar at 50 and HAS_SPEED_UP with the bar at
     * 100, as driven in the constructor.
     */
    public enum SpeedStatus {
        NO_SPEED_UP, WAIT_SPEED_UP, HAS_SPEED_UP
    }

    @ViewInject(R.id.wifi_status_text) private TextView statusText;
    @ViewInject(R.id.wifi_status_prompt_layout) private LinearLayout promptLayout;
    @ViewInject(R.id.wifi_status_prompt_text) private TextIconView promptText;
    @ViewInject(R.id.wifi_status_speed_prompt_text) private TextView speedPromptText;
    @ViewInject(R.id.speed_up_button) private TextView speedUpButton;
    @ViewInject(R.id.network_progress) private CustomProgressView progressView;
    @ViewInject(R.id.remaining_time_text) private TextView remainingTimeText;

    @ViewInject(R.id.hospital_service_layout) private LinearLayout hospitalServiceLayout;
    @ViewInject(R.id.green_channel_layout) private LinearLayout greenChannelLayout;
    @ViewInject(R.id.green_channel_recycler_view) private CustomRecyclerView greenChannelRecyclerView;
    @ViewInject(R.id.network_service_layout) private LinearLayout networkServiceLayout;
    @ViewInject(R.id.network_service_recycler_view) private CustomRecyclerView networkServiceRecyclerView;

    /**
     * Static, so the phase outlives each view; every constructor call with needAnimation reads it
     * and then overwrites it.
     */
    private static SpeedStatus speedStatus = SpeedStatus.NO_SPEED_UP;

    private boolean initialized = false;

    private boolean inHospital;
    private boolean speedingUp;
    /**
     * Assigned only in the outside-hospital, not-speeding-up branch of the constructor; otherwise
     * it stays null and the animation gets no speed label.
     */
    private NetworkSpeed networkSpeed;

    /**
     * Set when the service request succeeds and passed along on each item click.
     */
    private HospitalService hospitalService;

    /**
     * inHospital and speedingUp are stored for the click listener, so the button acts on these
     * values until a new view is built; needAnimation only affects the progress animation.
     */
    public WifiMelriTixView(Context context, boolean inHospital, boolean speedingUp, boolean needAnimation) {
        super(context);
        inflate(context, R.layout.wifi_melritix_view, this);
        // Injection must follow the inflate, since the annotated fields are found among the
        // inflated children and every later line uses them.
        ViewUtils.inject(this);

        this.inHospital = inHospital;
        this.speedingUp = speedingUp;

        Drawable drawable = getResources().getDrawable(R.drawable.icon_top_speed_white);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        speedUpButton.setCompoundDrawables(drawable, null, null, null);
        speedUpButton.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 8));

        LinearLayout.LayoutParams layoutParams = (LayoutParams) promptLayout.getLayoutParams();

        int speedUpButtonText;
        String[] startColors = getResources().getStringArray(R.array.wifi_speed_progress_start_colors);
        String[] endColors = getResources().getStringArray(R.array.wifi_speed_progress_end_colors);

        // Cleared first because only the outside-hospital next-level prompt fills it.
        speedPromptText.setText("");

        if (inHospital) {
            statusText.setText(getResources().getString(R.string.connected_in_hospital_wifi));
            // Inside the hospital the prompt sits 3 dp below the status line with 6 dp beneath;
            // outside it is 6 dp above and 3 dp below.
            layoutParams.topMargin = DensityUtil.dip2px(getContext(), 3);
            layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 6);
            if (speedingUp) {
                promptText.setText(R.string.prompt_in_hospital_speed_up);
                // While speed-up is on, the in-hospital button reads as close and leads to the
                // close dialog.
                speedUpButtonText = R.string.close;
            } else {
                promptText.setText(R.string.prompt_in_hospital_not_speed_up);
                speedUpButtonText = R.string.in_hospital_speed_up;
            }
        } else {
            statusText.setText(getResources().getString(R.string.connected_hospital_wifi));
            layoutParams.topMargin = DensityUtil.dip2px(getContext(), 6);
            layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 3);
            if (speedingUp) {
                promptText.setText(R.string.prompt_speed_up);
                speedUpButtonText = R.string.continue_speed_up;
                // The continue button drops the speed icon set above.
                speedUpButton.setCompoundDrawables(null, null, null, null);
            } else {
                networkSpeed = UserManager2.getNetworkSpeed();
                // A next level is shown only for a logged-in user with a cached speed whose next
                // level is neither empty nor "0"; anything else gets the generic prompt.
                if (UserManager2.getInstance().isLogin()
                    && networkSpeed != null
                    && !TextUtils.isEmpty(networkSpeed.getNext_speed_level())
                    && !"0".equals(networkSpeed.getNext_speed_level())) {
                    String level = networkSpeed.getNext_speed_level();
                    String speed = networkSpeed.getNext_up_speed();
                    // If next_up_speed is empty, neither prompt is set here, so promptText keeps
                    // its layout text and speedPromptText stays cleared.
                    if (!TextUtils.isEmpty(level) && !TextUtils.isEmpty(speed)) {
                        // next_speed_level must be an integer string here, since Integer.valueOf
                        // parses it.
                        level = LevelUtils.getLevelText(getContext(), Integer.valueOf(level));
                        String level_text = getResources().getString(R.string.prompt_wifi_status_level, level);
                        SpannableString spannableString = new SpannableString(level_text);
                        // The orange span runs from the first occurrence of the level text to the
                        // end of the sentence: with a 20-character text and the level at index 14,
                        // characters 14 to 19 are colored.
                        spannableString = (SpannableString) StringUtils.setTextColor(spannableString, getResources().getColor(R.color.orange),
                            level_text.indexOf(level), level_text.length());
                        promptText.setText(spannableString);
                        speed = getResources().getString(R.string.prompt_wifi_status_speed_up, speed);
                        speedPromptText.setText(speed);
                    }
                } else {
                    promptText.setText(R.string.prompt_not_speed_up);
                }
                speedUpButtonText = R.string.speed_up;
            }
        }

        // Only the first color pair is used for the static bar; the full arrays go to the
        // animations that reach 100.
        progressView.setFirstColors(Color.parseColor(startColors[0]), Color.parseColor(endColors[0]));
        progressView.setBackgroundColor(getResources().getColor(R.color.light_gray));
        // Progress values below use this 0 to 100 scale, with 50 as the midpoint the animations
        // stop at or start from.
        progressView.setMax(100);
        progressView.setPadding(DensityUtil.dip2px(getContext(), 4), DensityUtil.dip2px(getContext(), 4),
            DensityUtil.dip2px(getContext(), 4), DensityUtil.dip2px(getContext(), 4));

        speedUpButton.setText(speedUpButtonText);

        speedUpButton.setOnClickListener(speedUpClickListener);

        if (needAnimation) {
            if (!speedingUp) {
                // demin is the third argument to the not-speeding animations; it stays 0 unless a
                // positive current speed is known, which is always the case in the hospital
                // because networkSpeed stays null there.
                int demin = 0;

                if (networkSpeed != null && !TextUtils.isEmpty(networkSpeed.getNow_up_speed())) {
                    // now_up_speed must be an integer string. "120" shows "+120kb" and gives 75,
                    // "80" gives 70, "30" gives 65, and "0" leaves 0 with no label.
                    int upSpeed = Integer.valueOf(networkSpeed.getNow_up_speed());
                    if (upSpeed > 0) {
                        progressView.setSecondEndText("+" + upSpeed + "kb", 10);
                        if (upSpeed > 100) {
                            demin = 75;
                        } else if (upSpeed > 50) {
                            demin = 70;
                        } else {
                            demin = 65;
                        }
                    }
                }

                // Not speeding up: from the no-speed or waiting phase the bar fills from 0 to 50,
                // and after a sped-up view it drops from 100 back to 50; either way the phase
                // becomes WAIT_SPEED_UP.
                if (speedStatus == SpeedStatus.NO_SPEED_UP || speedStatus == SpeedStatus.WAIT_SPEED_UP) {
                    speedStatus = SpeedStatus.WAIT_SPEED_UP;
                    progressView.animate(0, 50, demin, startColors[0], endColors[0]);
                } else if (speedStatus == SpeedStatus.HAS_SPEED_UP) {
                    speedStatus = SpeedStatus.WAIT_SPEED_UP;
                    progressView.animate(100, 50, demin, startColors, endColors);
                }
            } else {
                // Speeding up: from the waiting phase the bar goes on from 50 to 100; otherwise it
                // runs 0 to 50 and then 50 to 100, ending in HAS_SPEED_UP.
                if (speedStatus == SpeedStatus.WAIT_SPEED_UP) {
                    speedStatus = SpeedStatus.HAS_SPEED_UP;
                    progressView.animate(50, 100, startColors, endColors);
                } else if (speedStatus == SpeedStatus.NO_SPEED_UP || speedStatus == SpeedStatus.HAS_SPEED_UP) {
                    speedStatus = SpeedStatus.HAS_SPEED_UP;
                    progressView.animate(0, 50, startColors[0], endColors[0],
                        new CustomProgressView.ProgressFinishListener() {
                            @Override
                            public void onFinish() {
                                // Started from the finish listener so the second leg begins only
                                // after the first ends.
                                progressView.animate(50, 100, startColors, endColors);
                            }
                        });
                }
            }
        }

        greenChannelRecyclerView.setLinearLayoutManager(0, false, 0, false);
        // Both lists share one handler, which reads the item from whichever adapter was clicked.
        greenChannelRecyclerView.setOnItemClickListener(itemClickListener);

        networkServiceRecyclerView.setLinearLayoutManager(0, false, 0, false);
        networkServiceRecyclerView.setOnItemClickListener(itemClickListener);

        // Runs last because its success callback writes to statusText and to both lists set up
        // above.
        loadHospitalServices();
    }

    private void loadHospitalServices() {
        // Services are requested only for a valid network id other than DEFAULT_ID; otherwise the
        // sections keep their layout visibility and the status text chosen above stays.
        if (DeviceUtils.isValidId(DeviceUtils.getNetworkId()) && DeviceUtils.getNetworkId() != DeviceUtils.DEFAULT_ID) {
            ApiManager.getInitialize(0, true).requestGetServices("1", new JsonListener<HospitalService>() {
                @Override
                public void onError(VolleyError error) {
                }

                @Override
                public void onFail(JSONObject object) {

                }

                @Override
                public void onSuccess(Object result) {
                    hospitalService = (HospitalService) result;
                    // The status line is replaced with the hospital's title once the reply
                    // arrives.
                    statusText.setText(getResources().getString(R.string.format_connected_hospital_wifi,
                        hospitalService.getTitle()));

                    // Each list is cleared before refilling, so a repeated load does not append
                    // duplicates; an empty list hides only its own section.
                    greenChannelRecyclerView.clearItems();
                    if (!ListUtils.isEmpty(hospitalService.getGreenService())) {
                        // The outer section is only ever switched to visible here, so with both
                        // lists empty it keeps the visibility it already had.
                        hospitalServiceLayout.setVisibility(View.VISIBLE);
                        greenChannelLayout.setVisibility(View.VISIBLE);
                        greenChannelRecyclerView.addItems(R.layout.item_home_hospital_view, hospitalService.getGreenService());
                    } else {
                        greenChannelLayout.setVisibility(View.GONE);
                    }
                    greenChannelRecyclerView.refreshItems();

                    networkServiceRecyclerView.clearItems();
                    if (!ListUtils.isEmpty(hospitalService.getNetService())) {
                        hospitalServiceLayout.setVisibility(View.VISIBLE);
                        networkServiceLayout.setVisibility(View.VISIBLE);
                        networkServiceRecyclerView.addItems(R.layout.item_home_hospital_view, hospitalService.getNetService());
                    } else {
                        networkServiceLayout.setVisibility(View.GONE);
                    }
                    networkServiceRecyclerView.getAdapter().notifyDataSetChanged();

                }
            });
        }

    }

    /**
     * UserManager2.getNetworkSpeed() must be non-null. A remain_time above 300 is gray, 1 to 300 is
     * red, and zero or less hides the text. For example, 301 is gray, 300 is red and 0 is gone.
     */
    public void refreshRemainingTime() {
        // The text is set before the visibility check, so it changes even when it is about to be
        // hidden.
        remainingTimeText.setText(getResources().getString(R.string.format_speed_up_remaining_time,
            ScoreFormat.format(UserManager2.getNetworkSpeed().getRemain_time())));
        if (UserManager2.getNetworkSpeed().getRemain_time() > 0) {
            if (remainingTimeText.getVisibility() != VISIBLE) {
                remainingTimeText.setVisibility(VISIBLE);
            }
            if (UserManager2.getNetworkSpeed().getRemain_time() > 300) {
                remainingTimeText.setTextColor(getResources().getColor(R.color.gray));
            } else {
                remainingTimeText.setTextColor(getResources().getColor(R.color.red));
            }
        } else {
            remainingTimeText.setVisibility(GONE);
        }
    }

    private OnClickListener speedUpClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // checkLogin gates both paths; nothing happens here for a user who is not logged in.
            if (UserManager2.getInstance().checkLogin(getContext(), true)) {
                // Inside the hospital, the choice between the open and close dialogs uses
                // speedingUp as given to the constructor.
                if (inHospital) {
                    UmengHelper.reportEventByKey(getContext(), "sybyfwdjjsdj");
                    if (!speedingUp) {
                        WifiInHospitalNotSpeedDialogView wifiInHospitalNotSpeedDialogView = new
                            WifiInHospitalNotSpeedDialogView(
                                getContext());
                        wifiInHospitalNotSpeedDialogView.show();
                    } else {
                        WifiInHospitalSpeedDialogView wifiInHospitalSpeedDialogView = new
                            WifiInHospitalSpeedDialogView(
                                getContext());
                        wifiInHospitalSpeedDialogView.show();
                    }
                } else {
                    ((BaseActivity) getContext()).showLoading();
                    // Outside the hospital the view's context must be a BaseActivity, since it is
                    // cast for the loading indicator, and each of the three callbacks hides it
                    // again. A true result opens the card list; false opens the card purchase
                    // flow.
                    CardManager.hasCard(new JsonListener<Boolean>() {
                        @Override
                        public void onError(VolleyError error) {
                            ((BaseActivity) getContext()).hideLoading();
                        }

                        @Override
                        public void onFail(JSONObject object) {
                            ((BaseActivity) getContext()).hideLoading();
                        }

                        @Override
                        public void onSuccess(Object result) {
                            ((BaseActivity) getContext()).hideLoading();
                            if ((Boolean) result) {
                                MyCardVolumeActivity.start(getContext());
                            } else {
                                CardManager.startBuyCardActivity(getContext());
                            }
                        }
                    });
                    // This event is reported as soon as the card check is sent, not after its
                    // result.
                    UmengHelper.reportEventByKey(getContext(), "kttshy");
                }
            }
        }
    };

    private RecyclerAdapter.OnItemClickListener itemClickListener = new RecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerAdapter adapter, int position) {
            // Out-of-range positions are ignored before the item is fetched.
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }
            HealthService healthService = (HealthService) adapter.getItem(position);
            // Items are added only after hospitalService is assigned in loadHospitalServices, so
            // it is set whenever a list item can be clicked.
            HealthServiceManger.open(getContext(), adapter, healthService, hospitalService);
        }
    };
}
