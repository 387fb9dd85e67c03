package com.ixrelor.imkit.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.ixrelor.imkit.manager.IMMessageNotifyManager;
import com.ixrelor.imkit.service.IMMessageService;
import com.ixrelor.imkit.util.IMUtil;

// Written from its callers (the IM kit's own class, missing from the tree).
/** A tapped message notification: the app's message service is told of the message (its onNotifyClick). */
public class MessageNotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Class<? extends IMMessageService> service = IMUtil.getInstance().getMessageService();
        if (service != null) {
            Intent click = new Intent(context, service);
            click.setAction(IMMessageService.ACTION_ON_NOTIFY_CLICK);
            click.putExtra("IMMessage", (Parcelable) intent.getParcelableExtra(IMMessageNotifyManager.EXTRA));
            context.startService(click);
        }
    }
}
