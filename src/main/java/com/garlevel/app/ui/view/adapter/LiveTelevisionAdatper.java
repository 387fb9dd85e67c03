/*
 * Lists TV channels, each row with a name, a poster, a free-corner badge and a play button. Each
 * bind attaches a new click handler that checks the login state from UserUtils. It then reads
 * mTVCard from the hosting LiveTelevisionActivity to choose between starting playback and opening
 * TVLiveDredgeActivity. Playback first sends a history request and a movie-and-live log through
 * ApiManager, then starts PlayPPTActivity with the channel id and name as extras. The context
 * passed in must therefore be a LiveTelevisionActivity, and it also serves as the Activity for the
 * login screen.
 */
package com.garlevel.app.ui.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.melritix.app.health.base.view.ImageLoader;
import com.garlevel.app.ui.activity.LiveTelevisionActivity;
import com.garlevel.app.ui.activity.LoginActivity;
import com.garlevel.app.ui.activity.PlayPPTActivity;
import com.garlevel.app.ui.activity.TVLiveDredgeActivity;
import com.garlevel.app.user.UserUtils;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.health.api.bean.ItemTVInfo;

import java.util.ArrayList;

public class LiveTelevisionAdatper extends BaseAdapter {

    private Context context;

    private ArrayList<ItemTVInfo> list;

    public LiveTelevisionAdatper(Context context, ArrayList<ItemTVInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the position boxed, not the ItemTVInfo, so callers that want the item must read the
     * list.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_television_list_item,
                    null);
            holder = new Holder();
            holder.playButton = (Button) convertView.findViewById(R.id.button1);
            holder.name = (TextView) convertView.findViewById(R.id.tv_live_name);
            holder.tv_live_img = (BaseNetworkImageView) convertView.findViewById(R.id.tv_live_img);
            holder.tv_live_corner = (BaseNetworkImageView) convertView.findViewById(R.id.tv_live_corner);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A fresh listener is set on every bind so that a recycled button captures the current
        // position rather than the one it was created for.
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged in means a user object exists and the user id is non-null and not empty.
                // Anything else goes to LoginActivity.
                if (UserUtils.getUser() != null && UserUtils.getUserid() != null
                        && !UserUtils.getUserid().equals("")) {
                    // A channel plays when free_id is 0 or the activity's mTVCard is 1. Otherwise
                    // mTVCard 2 opens TVLiveDredgeActivity and any other value does nothing. For
                    // example, free_id 3 with mTVCard 1 still plays.
                    if ((list.get(position).getFree_id() == 0)
                            || (((LiveTelevisionActivity) context).mTVCard == 1)) {
                        ApiManager.getInitialize().requestPingpingTongHistory(
                            list.get(position).getId(), UserUtils.getUserid(),
                            UserUtils.getToken());
                        ApiManager.getInitialize().requestMovieAndLiveLog(
                            DeviceUtils.getDeviceid());
                        Intent intent = new Intent(context, PlayPPTActivity.class);
                        // The tv_id becomes a string by concatenation, so a tv_id of 12 is sent as
                        // "12".
                        intent.putExtra("serviceId", list.get(position).getTv_id()
                                + "");
                        intent.putExtra("TVname", list.get(position).getTv_name());
                        intent.putExtra("username", "");
                        intent.putExtra("password", "");
                        // NEW_TASK lets startActivity run from any Context, not only an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (((LiveTelevisionActivity) context).mTVCard == 2) {
                        Intent intent = new Intent(context, TVLiveDredgeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    LoginActivity.show((Activity) context);
                }
            }
        });
        holder.name.setText(list.get(position).getTv_name());
        // A free_id of 0 marks a free channel and shows the corner badge with free_corner_mark as
        // placeholder. Other channels hide the badge.
        if (list.get(position).getFree_id() == 0) {
            ImageLoader.getInstance().displayImage("drawle://2130837615", holder.tv_live_corner, R.drawable.free_corner_mark);
            holder.tv_live_corner.setVisibility(View.VISIBLE);
        } else {
            holder.tv_live_corner.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("", holder.tv_live_corner, 0);
        }
        ImageLoader.getInstance().displayImage(list.get(position).getImg_url(), holder.tv_live_img, R.drawable.icon_health_information_default_bg);
        return convertView;
    }

    class Holder {
        TextView name;

        Button playButton;

        BaseNetworkImageView tv_live_img;

        BaseNetworkImageView tv_live_corner;

    }
}
