package com.garlevel.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.ChannelUtils;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.app.statistics.core.Initializer;
import com.melritix.health.api.ApiImpl;
import com.melritix.health.api.environment.HttpContextManager;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.garlevel.app.manager.VolleyHttpCacheManager;
import com.garlevel.app.receiver.AppInstallNotifier;
import com.garlevel.app.service.IMService;
import com.garlevel.app.session.UserManager2;
import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.manager.IMMessageManager;
import com.ixrelor.imkit.util.IMUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's Application: sets up the base library, the API environment, the user session, the
 * image loader, ARouter with the app's route table and the statistics.
 */
public class MelritixApplication extends BaseApplication {

    /**
     * The route table classes (arouter-compiler style, in com.alibaba.android.arouter.routes). ARouter
     * reads them from its cache instead of scanning the dex files.
     */
    private static final String[] ROUTE_TABLE = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };

    private static AppInstallNotifier appInstallNotifier;

    /**
     * Observers of package installs and removals.
     */
    public static AppInstallNotifier getAppInstallNotifier() {
        if (appInstallNotifier == null) {
            appInstallNotifier = new AppInstallNotifier();
        }
        return appInstallNotifier;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The environment is read first: ApiConstants takes its URLs from it when first loaded.
        HttpContextManager.getInstance().init(this);
        ApiImpl.init(this);
        SPManager.init(this);
        VolleyHttpCacheManager.tryClearCachePerWeek(this);
        Utils.init(this);
        ImageLoader.init(this);
        // universal-image-loader: the ask screen's photo thumbnails
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
        UserSessionHolder.setSession(UserManager2.getInstance());
        initRouter();
        initIM();
        // Statistics: the common report parameters read the application from here.
        new Initializer.Builder(this).setChannel2(ChannelUtils.getChannel()).start();
    }

    /**
     * Registers the app's route table, then starts ARouter. ARouter takes the table from its cache
     * when the app version is unchanged, so the cache is written with the current version.
     */
    private void initRouter() {
        Set<String> routeTable = new HashSet<>();
        for (String name : ROUTE_TABLE) {
            routeTable.add(name);
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences.Editor editor = getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit();
            editor.putStringSet("ROUTER_MAP", routeTable);
            editor.putString("LAST_VERSION_NAME", info.versionName);
            editor.putInt("LAST_VERSION_CODE", info.versionCode);
            editor.commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ARouter.init(this);
    }

    /**
     * The IM kit (the expert chat): its store and lifecycle hooks, and its settings in
     * SharedPreferences "im": the IM hosts are the saved API environment's host (the socket on its
     * next port), the app's message
     * service is IMService, and the chat listens on the kit's event bus.
     */
    private void initIM() {
        IMKitApplication.init(this);
        IMMessageManager.initialize(this);
        IMUtil im = IMUtil.getInstance();
        String host = HttpContextManager.getInstance().getHttpContext().getRestApiApi().replaceAll("/+$", "");
        im.saveAppName(getPackageName());
        im.saveIMHTTPIP(host);
        // the long connection listens on the next port of the same host
        java.net.URI uri = java.net.URI.create(host);
        int port = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
        im.saveIMWSIP(uri.getScheme().replace("http", "ws") + "://" + uri.getHost() + ":" + (port + 1) + "/launchr/ws");
        im.saveUploadPath(host + "/launchr/api/upload");
        im.saveDownLoadPath(new java.io.File(getFilesDir(), "im").getPath());
        im.registService(IMService.class);
        im.setRxJavaEnable(true);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ImageLoader.trimMemory(level);
    }
}
