/*
 * Network status card: the constructor inflates the layout, picks a background image from the
 * shared NetStateHolder.netState and shows the status and prompt strings the caller passes in.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.net.api.NetStateHolder;

public class WifiNoMelritixView extends LinearLayout {
    private ImageView statusImage;
    private TextView networkStatusText;
    private TextView networkStatusPromptText;

    public WifiNoMelritixView(Context context, String status, String prompt) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wifi_not_melritix_view, this);

        statusImage = (ImageView) findViewById(R.id.status_image);
        networkStatusText = (TextView) findViewById(R.id.network_status_text);
        networkStatusPromptText = (TextView) findViewById(R.id.network_status_prompt_text);

        // The state is read once, during construction; a later change to netState does not update
        // this view.
        switch (NetStateHolder.netState) {
            case WITHPHONENET:
                // 只有手机网络，无WiFi
                statusImage.setImageResource(R.drawable.background_the_network);

                break;

            case HAVENOTNETWITHOUTCONNECTWITHOTHERWIFI:
                // 有其他WiFi可用，当前未连接WiFi
                statusImage.setImageResource(R.drawable.background_other_network);

                break;

            case WITHOUTNET:
                // 手机网络与WiFi均无可用连接
                statusImage.setImageResource(R.drawable.background_no_network);

                break;

            // Any other state keeps the image from wifi_not_melritix_view.
            default:
                break;
        }
        // Both texts are set for every state, including the default one, exactly as passed by the
        // caller.
        networkStatusText.setText(status);
        networkStatusPromptText.setText(prompt);
    }
}
