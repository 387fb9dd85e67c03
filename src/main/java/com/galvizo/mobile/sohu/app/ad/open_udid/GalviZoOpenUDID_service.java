/*
 * Bound Android service that answers every bind request with a new OpenUdidBinder wrapping this
 * service.
 */
package com.galvizo.mobile.sohu.app.ad.open_udid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GalviZoOpenUDID_service extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new OpenUdidBinder(this);
    }
}
