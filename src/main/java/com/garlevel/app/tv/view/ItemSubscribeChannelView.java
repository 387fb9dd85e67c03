/*
 * Grid cell for an upcoming program that the user can book or cancel. bindData shows the start
 * time, show name and image, and sets the booked or not-booked label and icon from the bean. It
 * also installs two click handlers that both require login and then call subscribe or unsubscribe,
 * depending on the bean's flag at click time. A request disables the clicked view until its
 * callback re-enables both clickable views. A successful call flips the bean's flag and primary
 * id, updates the label and icon, and posts a refresh event for the user's channel list.
 */
package com.garlevel.app.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.tv.bean.HotChannel;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.event.PingPingTongMyChannelRefreshEvent;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 热门直播-预约播放
 */
public class ItemSubscribeChannelView extends BaseRecyclerItemView {

    private TextView titleView;
    private BaseNetworkImageView picView;
    /**
     * Container for the whole cell: a click on it toggles the booking just as the button does.
     */
    private LinearLayout conView;

    /**
     * Hidden in initView and again after each button click.
     */
    private LinearLayout subscribeLayout;
    private TextView subscribeText;
    private TextView timeView;
    private ImageView subscribeButton;
    private Boolean subscribing =  false;


    public ItemSubscribeChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        picView = (BaseNetworkImageView) findViewById(R.id.pic);
        titleView = (TextView) findViewById(R.id.item_title);
        timeView = (TextView) findViewById(R.id.time);
        subscribeButton = (ImageView) findViewById(R.id.subscribe_button);
        // Default icon until bindData picks one from the bean's flag.
        subscribeButton.setImageResource(R.drawable.icon_make_an_appointment_tv);
        subscribeLayout = (LinearLayout) findViewById(R.id.subscribe_layout);
        subscribeText = (TextView) findViewById(R.id.subscribe);
        conView = (LinearLayout) findViewById(R.id.con_view);
        subscribeLayout.setVisibility(GONE);
    }

    @Override
    public void bindData(Object data) {
        // Final so the anonymous listeners can capture it. The callbacks update this same bean,
        // which is how a later click sees the new booking state.
        final HotChannel hotChannel = (HotChannel) data;
        timeView.setText(hotChannel.getStart_time());
        titleView.setText(hotChannel.getShow_name());

        // Both branches set the label and the icon, so binding a new bean always overwrites what
        // the previous bean left.
        if (hotChannel.is_subscribe()){
            subscribeText.setText(getContext().getResources().getString(R.string.tv_already_booked));
            subscribeButton.setImageResource(R.drawable.icon_a_cancellation_tv);
        }else{
            subscribeText.setText(getContext().getResources().getString(R.string.tv_subscribe));
            subscribeButton.setImageResource(R.drawable.icon_make_an_appointment_tv);
        }

        // The listeners are replaced on each bind, so a click always acts on the bean bound last.
        conView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the login check to block repeat taps. It is re-enabled on the
                // not-logged-in path here, or later by the request callbacks.
                conView.setEnabled(false);

                // checkLogin is called with true as its second argument. When it reports no login,
                // the click ends with the view enabled again and no request sent.
                if(!UserManager2.getInstance().checkLogin(getContext(),true)){
                    conView.setEnabled(true);
                    return;
                }

                // The flag is read at click time, not at bind time, so after a successful booking
                // the next tap cancels it.
                if ( hotChannel.is_subscribe()){
                    unsubscribe(hotChannel);
                }else{
                    subscribe(hotChannel);
                }
            }
        });
        subscribeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the button is disabled here, but every request callback re-enables both
                // views.
                subscribeButton.setEnabled(false);

                if(!UserManager2.getInstance().checkLogin(getContext(),true)){
                    subscribeButton.setEnabled(true);
                    return;
                }

                if (hotChannel.is_subscribe()){
                    unsubscribe(hotChannel);
                }else{
                    subscribe(hotChannel);
                }

                // Runs as soon as the request has been issued, before any callback arrives.
                subscribing = false;
                subscribeLayout.setVisibility(GONE);
            }
        });

        ImageLoader.getInstance().displayImage(hotChannel.getImg_url(), picView, R.drawable.icon_other_tv);
    }

    /**
     * 预约节目
     */
    public void subscribe(final HotChannel trailer) {

        // Sends the user id, token, program start time, channel id and program id, and the
        // response arrives as a String.
        ApiManager.getInitialize(0).requesAddSubscribeTVLive(UserManager2.getInstance().getUserId(),
                UserManager2.getInstance().getToken(),
                trailer.getStart_time(),
                trailer.getChannel_id(),
                trailer.getProgram_id(),
                new JsonListener<String>() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        // Both views are re-enabled in every callback because either one may have
                        // started the request.
                        conView.setEnabled(true);
                        subscribeButton.setEnabled(true);
                        ToastUtil.show(
                                getContext(),
                                getContext().getResources().getString(R.string.tv_subscribe_failure));
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        conView.setEnabled(true);
                        subscribeButton.setEnabled(true);
                        ToastUtil.show(
                                getContext(),
                                getContext().getResources().getString(R.string.tv_subscribe_failure));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        conView.setEnabled(true);
                        subscribeButton.setEnabled(true);
                        String data = (String) o;

                        // A reply of "0" counts as failure. Any other string is stored as the
                        // booking's primary id, which unsubscribe later sends to identify the
                        // booking.
                        if (!data.equals("0")) {
                            trailer.setIs_subscribe(true);
                            trailer.setPrimary_id(data);
                            subscribeText.setText(
                                    getContext().getResources().getString(R.string.tv_already_booked));
                            // Posts a LOADDATA refresh event so that subscribers to it reload the
                            // user's channels.
                            EventBusManager.post(new PingPingTongMyChannelRefreshEvent(PingPingTongMyChannelRefreshEvent.RRFRESHTV.LOADDATA));
                            subscribeButton.setImageResource(R.drawable.icon_a_cancellation_tv);

                            // A stored flag of 0 marks the first successful booking: the flag is
                            // set to 1 and the longer explanatory message is shown once. Later
                            // bookings read 1 and get the short success toast.
                            if(SPManager.getLiveTelevision(SPManager.LIVE_TELEVISION_SUBSCRIBE_TOAST) == 0l) {
                                SPManager.setLiveTelevision(1l, SPManager.LIVE_TELEVISION_SUBSCRIBE_TOAST);
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.tv_subscribe_toast_meassage), Toast.LENGTH_SHORT).show();
                            }else {
                                ToastUtil.show(
                                        getContext(),
                                        getContext().getResources().getString(R.string.tv_subscribe_succeed));
                            }
                            // The same event key is reported for both booking and cancelling.
                            UmengHelper.reportEventByKey(getContext(), "dszbygl");

                        } else {
                            ToastUtil.show(
                                    getContext(),
                                    getContext().getResources().getString(R.string.tv_subscribe_failure));
                        }
                    }

                });

    }

    /**
     * Identifies the booking only by the primary id that subscribe stored or that the bean already
     * carried, plus the user's id and token.
     */
    void unsubscribe(final HotChannel trailer) {
        ApiManager.getInitialize(0).requestDelSubscribeTvLive(UserManager2.getInstance().getUserId(),
                UserManager2.getInstance().getToken(),
                trailer.getPrimary_id(),
                new JsonListener<Boolean>() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        conView.setEnabled(true);
                        subscribeButton.setEnabled(true);
                        ToastUtil.show(
                                getContext(),
                                getContext().getResources().getString(R.string.tv_unsubscribe_failure));
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        conView.setEnabled(true);
                        subscribeButton.setEnabled(true);
                        ToastUtil.show(
                                getContext(),
                                getContext().getResources().getString(R.string.tv_unsubscribe_failure));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        conView.setEnabled(true);
                        subscribeButton.setEnabled(true);
                        // A true reply means the booking was cancelled, so the flag is cleared and
                        // the primary id reset to an empty string. A false reply leaves the bean
                        // unchanged and shows the failure toast.
                        Boolean data = (Boolean) o;
                        if (data) {
                            trailer.setIs_subscribe(false);
                            trailer.setPrimary_id("");
                            subscribeButton.setImageResource(R.drawable.icon_make_an_appointment_tv);
                            subscribeText.setText(
                                    getContext().getResources().getString(R.string.tv_subscribe));
                            EventBusManager.post(new PingPingTongMyChannelRefreshEvent(PingPingTongMyChannelRefreshEvent.RRFRESHTV.LOADDATA));
                            ToastUtil.show(
                                    getContext(),
                                    getContext().getResources().getString(R.string.tv_unsubscribe_succeed));
                            UmengHelper.reportEventByKey(getContext(), "dszbygl");
                        } else {
                            ToastUtil.show(
                                    getContext(),
                                    getContext().getResources().getString(R.string.tv_unsubscribe_failure));
                        }
                    }
                });
    }

}
