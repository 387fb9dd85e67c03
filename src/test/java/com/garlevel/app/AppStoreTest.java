/*
 * Robolectric tests that drive the app through an AppDriver, which each test opens in
 * try-with-resources. The driver launches screens, follows them to the top activity, clicks views
 * by label or id name, and waits on conditions. Each test prepares its state first: network type,
 * free storage, a logged-in user, or rows saved straight into the download database. It then acts
 * through the screens and checks both what is shown and what the driver's server recorded in its
 * store, keyed by table name and user or product id. Several tests change shared singletons (the
 * event bus, the HTTP context, the static TV card field), and those that restore them do so in
 * finally blocks. The private helpers at the end wait on a download's state, find a programme
 * row's icon, send an opened push, and read the filtered film list.
 */
package com.garlevel.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.garlevel.app.database.DownloadDatabaseManager;
import com.garlevel.app.download.DownloadEvent;
import com.garlevel.app.download.DownloadEventBus;
import com.garlevel.app.download.DownloadObserver;
import com.garlevel.app.download.DownloadService;
import com.garlevel.app.apps.AppDetailActivity;
import com.garlevel.app.apps.AppNecessaryActivity;
import com.garlevel.app.apps.AppNewActivity;
import com.garlevel.app.apps.AppRankActivity;
import com.garlevel.app.games.GameRankActivity;
import com.garlevel.app.games.GameRecommendActivity;
import com.garlevel.app.database.VideoDatabaseManager;
import com.garlevel.app.local.DownloadedDetailActivity;
import com.garlevel.app.movies.MoviesActivity;
import com.garlevel.app.movies.MoviesDetailActivity;
import com.garlevel.app.novels.NovelDetailActivity;
import com.garlevel.app.novels.NovelRankActivity;
import com.garlevel.app.tv.activity.PlayTVActivity;
import com.garlevel.app.tv.activity.TVActivity;
import com.garlevel.app.tv.view.ItemSubscribeChannelView;
import com.garlevel.app.ui.activity.BaseActivity;
import com.garlevel.app.ui.activity.CollectActivity;
import com.garlevel.app.ui.activity.LiveTelevisionActivity;
import com.garlevel.app.ui.activity.PlayPPTActivity;
import com.garlevel.app.ui.activity.RecreationActivity;
import com.garlevel.app.ui.activity.SearchResultActivity;
import com.garlevel.app.ui.activity.TVLiveDredgeActivity;
import com.garlevel.app.score.activity.OrderPayActivity;
import com.melritix.app.health.base.manager.SPManager;
import com.zaldaro.NBPPlayerEvent;
import com.garlevel.app.session.UserManager2;
import com.melritix.health.api.modules.user.bean.User;
import com.melritix.app.video.sohu.NewValsaRoPlayerActivity;
import com.melritix.app.video.sohu.SohuPlayerLauncher;
import com.melritix.health.api.bean.App;
import com.melritix.health.api.bean.DownloadInfo;
import com.melritix.health.api.bean.DownloadUrl;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.environment.HttpContext;
import com.melritix.health.api.environment.HttpContextManager;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The app store's download (on Wi-Fi): the download service fetches the APK from the stand-in server in three
 * ranges, keeps the record in MelriTix.db and marks it finished with the whole file on storage, telling
 * the download observers (the download buttons) as it goes; an
 * address the server lacks ends the task failed. On mobile data a download starts only once the user
 * confirms.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppStoreTest {

    /**
     * Needs no screen: driver.create() only builds the Application, and every check reads the
     * download database, the stored file or the events the bus delivered.
     */
    @Test
    public void downloadTheApkFromTheStore() throws Exception {
        // Try-with-resources closes the driver even when an assertion throws, so its teardown runs
        // after every outcome.
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Application app = driver.create();
            // Registers 1000 total, free and available blocks for the data directory, so storage
            // queries there report room for the file.
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The network is set before startDownload because the start depends on its type: the
            // mobile-data test shows a question being asked instead.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // The App is attached to the DownloadUrl below as its product, and its id 3001 is
            // checked on the stored record afterwards.
            App notes = new App();
            notes.setProduct_id(3001);
            notes.setProduct_name("Pocket Notes");
            notes.setProduct_type(Product.ProductType.APPLICATION.getValue());
            DownloadUrl url = new DownloadUrl();
            url.setFile_id(30011);
            url.setNo(1);
            // The driver's server answers this path with the same bytes as notes.apk under the
            // stub.apps directory, which is compared at the end.
            url.setFile_url(driver.server.baseUrl() + "download/notes.apk");
            url.setProduct(notes);

            // Filled by the observer in delivery order, so the last element is the final event of
            // the download.
            final List<DownloadEvent> seen = new ArrayList<>();
            DownloadEventBus.getInstance().register(new DownloadObserver() {
                @Override
                public void onDownloadChanged(Object obj) {
                    // The bus delivers a plain Object, and this test relies on each one being a
                    // DownloadEvent.
                    seen.add((DownloadEvent) obj);
                }
            });
            // On Wi-Fi this only records a service start. Robolectric does not run started
            // services by itself, so runStartedServices has to run it.
            DownloadService.startDownload(app, 1, url);
            driver.runStartedServices();
            // Blocks until record 30011 exists with status 4, the finished state, and returns that
            // record with its stored path.
            DownloadInfo info = awaitDownload(driver, app, 30011, 4);
            assertEquals(3001, info.getProductId());
            // A byte-for-byte comparison, so a range that was missing, doubled or written at the
            // wrong offset would make the arrays differ.
            assertArrayEquals(Files.readAllBytes(Paths.get(System.getProperty("stub.apps"), "notes.apk")),
                    Files.readAllBytes(new File(info.getPath()).toPath()));
            // The final event must already be the finished one for this file and must carry the
            // record's path; an event sent after completion would fail here.
            DownloadEvent last = seen.get(seen.size() - 1);
            assertEquals(4, last.getStatus());
            assertEquals(30011, last.getFileInfo().getFile_id());
            assertEquals(info.getPath(), last.getFilePath());

            // an address the server doesn't have: the task fails (-1) and keeps no file
            url.setFile_id(30019);
            url.setFile_url(driver.server.baseUrl() + "download/gone.apk");
            DownloadService.startDownload(app, 1, url);
            driver.runStartedServices();
            // The wait ends only on -1. A record stuck in another state would time the test out,
            // not pass it.
            awaitDownload(driver, app, 30019, -1);
            assertFalse(new File(app.getFilesDir(), "gone.apk").exists());
        }
    }

    /**
     * The download must not start until the user agrees, and it must start once they do.
     */
    @Test
    public void onMobileDataTheDownloadAsksFirst() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            // A launched activity is used because the question is an AlertDialog, and a dialog
            // needs an activity window rather than the Application.
            Activity activity = driver.launch();
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            // Only the id is set, because this test checks which service intent gets queued and
            // never runs the download.
            DownloadUrl url = new DownloadUrl();
            url.setFile_id(30021);
            DownloadService.startDownload(activity, 1, url);
            driver.follow();
            // getNextStartedService removes and returns the next recorded start, so null shows
            // that the question held the download back.
            assertNull(shadowOf(activity.getApplication()).getNextStartedService());
            AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // Declining must leave nothing started, which the next check confirms after pending
            // work has run.
            ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            driver.follow();
            assertNull(shadowOf(activity.getApplication()).getNextStartedService());

            // A fresh request raises a new dialog, and getLatestDialog picks the newest one, not
            // the declined one.
            DownloadService.startDownload(activity, 1, url);
            driver.follow();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog's answer starts it (the driver's follow would run it)
            // Taking the intent here removes it from the queue, so this download is checked but
            // never run.
            Intent started = shadowOf(activity.getApplication()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
            // The DownloadUrl travels as the serializable extra "downloadUrl", and its file id
            // must survive the trip.
            assertEquals(30021, ((DownloadUrl) started.getSerializableExtra("downloadUrl")).getFile_id());
        }
    }

    /**
     * The episode is never downloaded: a finished record pointing at a small local file is saved
     * straight into the database.
     */
    @Test
    public void aDownloadedEpisodePlaysInThePlayerStandInAndIsRemembered() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Activity home = driver.launch();
            File film = new File(home.getFilesDir(), "walk-1.mp4");
            // Three bytes are enough, because only the path is checked, not the playback.
            Files.write(film.toPath(), new byte[]{1, 2, 3});
            Product walk = new Product();
            walk.setProduct_id(5001);
            walk.setProduct_name("Spring Walk");
            walk.setProduct_type(Product.ProductType.VIDEO.getValue());
            DownloadInfo episode = new DownloadInfo();
            episode.setFileId(50011);
            episode.setNo(1);
            // Status 4 makes the record count as finished, so the downloaded detail screen offers
            // to play it.
            episode.setStatus(4);
            episode.setPath(film.getPath());
            episode.setProduct(walk);
            episode.setProductId(5001);
            episode.setProductType(walk.getProduct_type());
            DownloadDatabaseManager.getInstance().save(home, episode);

            // Opens the downloaded detail by product id 5001, the id the record was saved under.
            DownloadedDetailActivity.start(home, 5001);
            driver.follow();
            driver.awaitShown("播放");
            // click returns the activity on top after the tap, which must be the player screen.
            assertTrue(driver.click("播放") instanceof NewValsaRoPlayerActivity);
            driver.awaitShown("Spring Walk 第1集");
            driver.awaitShown("0:00:02/0:00:00"); // the player stand-in's clock
            // The play URLs for product 5001 must be exactly the local file path, which shows the
            // episode plays from storage and not from the network.
            assertEquals(java.util.Arrays.asList(film.getPath()), SohuPlayerLauncher.resolvePlayUrls(driver.top(), 5001));
            // The server counts one play for product 5001 in its "media_statistics_1" table.
            driver.await("the play counted", () -> Long.valueOf(1L).equals(driver.server.store().get("media_statistics_1", "5001")));
        }
    }

    /**
     * Deleting one of two finished app records must remove only that one, from both the list and
     * the database.
     */
    @Test
    public void deletingOneOfTwoDownloadedAppsLeavesTheOtherListed() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Activity home = driver.launch();
            String[] names = {"Pocket Notes", "Clinic Map"};
            // For i = 0 and 1 this gives file ids 30011 and 30021, product ids 3001 and 3002, and
            // paths named after the apps; the files themselves are never written.
            for (int i = 0; i < 2; i++) {
                Product app = new Product();
                app.setProduct_name(names[i]);
                DownloadInfo info = new DownloadInfo();
                info.setFileId(30011 + 10 * i);
                info.setProductId(3001 + i);
                info.setProductType(Product.ProductType.APPLICATION.getValue());
                info.setStatus(4);
                info.setPath(new File(home.getFilesDir(), names[i]).getPath());
                info.setProduct(app);
                DownloadDatabaseManager.getInstance().save(home, info);
            }
            CollectActivity.start(home, CollectActivity.TYPE_LOCAL, 1);
            driver.follow();
            // Edit mode first, then select one row, then delete. The click order matters because
            // selection only exists in edit mode.
            driver.click("编辑");
            driver.click("Pocket Notes");
            driver.click("删除");
            // The tab header's count drops from 2 to 1 once the list is rebuilt.
            driver.awaitShown("应用(1)");
            assertTrue(driver.texts().contains("Clinic Map"));
            // the rescan after a delete asks for no status
            assertEquals(1, DownloadDatabaseManager.getInstance().getDownloadList(home, "03", null).size());
        }
    }

    /**
     * Covers the app detail page end to end: its content, its view count, the download from its
     * button, installing, and the cleanup when it closes.
     */
    @Test
    public void anAppsDetailShowsItsScreenshotsAndRecommendationsAndItsButtonDownloadsIt() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Activity home = driver.launch();
            // As in the first test, free storage and Wi-Fi are set up so the button's download
            // starts without a question.
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
            ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // The observer count is taken before the detail opens, so the end can check that
            // closing it left the count unchanged.
            int installObservers = MelritixApplication.getAppInstallNotifier().countObservers();
            AppDetailActivity.start(home, 3002, Product.ProductType.APPLICATION.getValue(), "");
            driver.follow();
            driver.awaitShown("Clinic Map");
            driver.awaitShown("Tools Offline");
            // The screenshot grid is found by its id name, and its adapter must hold the product's
            // 2 screenshots.
            driver.await("the screenshots", () -> ((android.widget.GridView) driver.find("game_screenshot_gv")).getAdapter().getCount() == 2);
            // Opening the detail counts one page view for product 3002 on the server.
            driver.await("the page view", () -> Long.valueOf(1L).equals(driver.server.store().get("media_pv", "3002")));

            // The button only queues the service start, so runStartedServices is needed. File id
            // 30021 is the one the server gives this product's download.
            driver.click("下载");
            driver.runStartedServices();
            awaitDownload(driver, home, 30021, 4);
            // Once the download has finished, the same button shows the install label.
            driver.awaitShown("安装");
            // the downloaded list's row reads the APK's package and offers it to the installer
            CollectActivity.start(home, CollectActivity.TYPE_LOCAL, 1);
            driver.follow();
            driver.click("安装");
            // handedOut holds the intents the driver caught leaving the app. The first must carry
            // the APK MIME type, which is what an installer opens.
            assertEquals("application/vnd.android.package-archive", driver.handedOut.get(0).getType());
            // closed, the detail leaves no observer on the app-wide install notifier
            driver.back();
            driver.back();
            assertFalse(driver.top() instanceof AppDetailActivity);
            assertEquals(installObservers, MelritixApplication.getAppInstallNotifier().countObservers());
        }
    }

    /**
     * Logging in first matters because the server keys the collected films by this user id.
     */
    @Test
    public void aFilmsEpisodePlaysOnlineIsRememberedAndTheFilmIsCollected() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Activity home = driver.launch();
            User user = new User();
            user.setUserid("u-films");
            user.setToken("token-u-films");
            UserManager2.login(user);
            MoviesDetailActivity.start(home, 5002, "");
            driver.follow();
            driver.awaitShown("River Clinic");
            // The recommendation list must contain the other film that shares a tag with this one.
            driver.await("the film sharing a tag, recommended", () -> driver.texts().contains("Spring Walk"));
            // The "11-20" range tab and the episode button "2" must both be shown before the
            // episode can be tapped.
            driver.awaitShown("11-20");
            driver.awaitShown("2");
            driver.click("2");
            // follow is called on each poll until the player is on top, since the player opens
            // only after the episode's answer arrives.
            driver.await("the player", () -> driver.follow() instanceof NewValsaRoPlayerActivity);
            driver.awaitShown("River Clinic 第2集");
            driver.back();
            // Leaving the player writes the watch history, so the wait polls the local database
            // until a row for product 5002 exists.
            driver.await("the watch history", () -> !VideoDatabaseManager.getInstance().getVideoByProductId(home, 5002).isEmpty());
            // The row records episode 2, the episode that was tapped.
            assertEquals(2, VideoDatabaseManager.getInstance().getVideoByProductId(home, 5002).get(0).getNo());

            // A tap on the collect area by id name. The server's answer then drives the icon state
            // checked next.
            driver.click("collect_layout");
            // the screen marks the film collected once the answer is back (then no answer is left in flight)
            driver.await("the collected film", () -> driver.find("collect_icon").isSelected());
            // The server's favourites for u-films must include film 5002.
            assertTrue(String.valueOf(driver.server.store().get("media_favorites", "u-films")).contains("5002"));
        }
    }

    /**
     * The trial time is a stored count that playback advances; the static card field decides
     * whether it is counted at all.
     */
    @Test
    public void theLiveTvTrialStopsAfterFifteenMinutesADayUnlessATvCardIsHeld() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Activity home = driver.launch();
            // Today's counted time starts at 14, one below the fifteen in the test's name, so one
            // more minute of play reaches the limit.
            SPManager.setLiveTelevision(14L, SPManager.LIVE_TELEVISION_BROADCAST_TIME);
            PlayTVActivity.start(home, "101", "Health Channel");
            PlayTVActivity tv = (PlayTVActivity) driver.follow();
            // find throws when no shown view matches, so this line checks that the channel name is
            // on screen.
            driver.find("Health Channel");
            // the player reports playback: the 15th minute of today ends the trial and offers the TV card
            android.app.Dialog before = ShadowAlertDialog.getLatestDialog();
            tv.onPlayerEvent(NBPPlayerEvent.PREPARE_PLAY);
            // Starting playback at 14 must not yet raise a dialog.
            assertTrue(before == ShadowAlertDialog.getLatestDialog());
            // Advancing the main looper's clock by one minute lets the timed count run and reach
            // the limit.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
            AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(offer != before && offer.isShowing());
            // The new dialog must be showing and carry the free-time message, which offers the TV
            // card.
            assertEquals(home.getString(R.string.tv_free_time_message), shadowOf(offer).getMessage().toString());

            // with a TV card the minutes are not counted
            TVActivity.tvCardType = "1";
            try {
                tv.onPlayerEvent(NBPPlayerEvent.PREPARE_PLAY);
                // With a card held, the stored broadcast time reads 0 after playback starts.
                assertEquals(0L, SPManager.getLiveTelevision(SPManager.LIVE_TELEVISION_BROADCAST_TIME));
            } finally {
                TVActivity.tvCardType = "2";
            }
        }
    }

    /**
     * Each list is opened from home in turn, and follow moves the driver to the new screen.
     */
    @Test
    public void theStoreListsRankByDownloadsNewestFirstAndMustHavesByKind() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Activity home = driver.launch();
            home.startActivity(new Intent(home, AppRankActivity.class));
            driver.follow();
            driver.await("the ranking", () -> driver.texts().containsAll(java.util.Arrays.asList("Clinic Map", "Pocket Notes")));
            List<String> texts = driver.texts();
            // Clinic Map is listed before Pocket Notes in the download ranking.
            assertTrue(texts.indexOf("Clinic Map") < texts.indexOf("Pocket Notes"));

            home.startActivity(new Intent(home, AppNewActivity.class));
            driver.follow();
            driver.await("the new apps", () -> driver.texts().containsAll(java.util.Arrays.asList("Clinic Map", "Pocket Notes")));
            texts = driver.texts();
            // The newest list also puts Clinic Map first, here because of its date rather than its
            // downloads.
            assertTrue(texts.indexOf("Clinic Map") < texts.indexOf("Pocket Notes"));

            home.startActivity(new Intent(home, AppNecessaryActivity.class));
            driver.follow();
            // The must-have list shows its apps grouped under a kind, here Tools.
            driver.awaitShown("Tools");
        }
    }

    /**
     * Each screen is opened while its host answers nothing, and its loading dialog must still
     * close.
     */
    @Test
    public void aRankingOrRecommendationThatFailsClosesItsLoadingDialog() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Activity home = driver.launch();
            // The HttpContext is a shared singleton, so its H5 host is saved before the loop and
            // put back for each screen.
            HttpContext environment = HttpContextManager.getInstance().getHttpContext();
            String host = environment.getRestApiH5();
            for (Class<?> screen : new Class<?>[] {GameRankActivity.class, AppRankActivity.class, GameRecommendActivity.class}) {
                // Port 1 on the loopback address refuses the connection, which fails the request
                // at once, as with no network.
                environment.setRestApiH5("http://127.0.0.1:1/"); // nothing answers there, as with no network
                try {
                    home.startActivity(new Intent(home, screen));
                    driver.follow();
                } finally {
                    // The host is restored in finally as soon as the screen has been started, so
                    // an exception there cannot leave the bad host for later screens or tests.
                    environment.setRestApiH5(host);
                }
                // The failed answer must hide the loading dialog; a screen that kept it showing
                // would time the wait out.
                driver.await(screen.getSimpleName() + "'s loading dialog gone", () -> !((BaseActivity) driver.top()).isLoadingShowing());
                // Back to home, so the next screen starts from the same place.
                driver.back();
            }
        }
    }

    /**
     * Needs a logged-in user, free storage and Wi-Fi, because the novel is both downloaded and
     * collected.
     */
    @Test
    public void theWeeksMostDownloadedNovelOpensDownloadsAndIsCollected() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Activity home = driver.launch();
            User user = new User();
            user.setUserid("u-novels");
            user.setToken("token-u-novels");
            UserManager2.login(user);
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
            ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            home.startActivity(new Intent(home, NovelRankActivity.class));
            driver.follow();
            driver.await("the week's rank", () -> driver.texts().containsAll(java.util.Arrays.asList("The Night Nurse", "Herbs of the South")));
            List<String> texts = driver.texts();
            // The week's rank lists The Night Nurse before Herbs of the South.
            assertTrue(texts.indexOf("The Night Nurse") < texts.indexOf("Herbs of the South"));
            driver.click("The Night Nurse");
            driver.awaitShown("作者:Zhou Ping");
            driver.click("下载");
            driver.runStartedServices();
            // File id 70021 is the download the server gives novel 7002, and it must reach the
            // finished state.
            awaitDownload(driver, home, 70021, 4);

            // The collect button is found by its id name, and its label must change once the
            // server has answered.
            driver.click("collect_btn");
            driver.awaitShown("已收藏");
            // The server's favourites for u-novels must include novel 7002.
            assertTrue(String.valueOf(driver.server.store().get("media_favorites", "u-novels")).contains("7002"));
        }
    }

    /**
     * The hot list on the films home, and the grid filtered by theme and then by area.
     */
    @Test
    public void theFilmsHomeListsTheHotCategoriesAndTheGridShowsTheFilmsOfTheChosenTags() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Activity home = driver.launch();
            MoviesActivity.start(home);
            driver.follow();
            // the hot list: the TV category with its films, most watched first
            driver.await("the hot list", () -> driver.texts().contains("Spring Walk"));
            // River Clinic is listed before Spring Walk in the hot list.
            assertTrue(driver.texts().indexOf("River Clinic") < driver.texts().indexOf("Spring Walk"));
            // a hot classify opens the grid with its theme chosen
            driver.swipe("right");
            driver.awaitShown("Family");
            driver.click("Family");
            // chosen reads only the filtered list's texts, so titles elsewhere on the screen
            // cannot satisfy the wait.
            driver.await("the films of the theme", () -> chosen(driver).contains("Spring Walk"));
            assertFalse(chosen(driver).contains("River Clinic"));
            // cleared, then filtered by area in the filter panel
            driver.click("clear");
            driver.click("筛选");
            driver.awaitShown("Abroad");
            driver.click("Abroad");
            // "queding" is the id name of the filter panel's confirm button.
            driver.click("queding");
            driver.await("the films of the area", () -> chosen(driver).contains("River Clinic"));
            assertFalse(chosen(driver).contains("Spring Walk"));
        }
    }

    /** A films list left before its tag groups come back (another type picked at once): their answer, now on a list with no screen, is dropped. */
    @Test
    public void aFilmsListLeftBeforeItsTagsComeBackDropsThem() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            // Opens the grid on the TV type, and follow then returns the grid activity.
            com.garlevel.app.movies.MoviesGridActivity.launch(driver.launch(), com.garlevel.app.movies.MoviesGridActivity.TYPE_TV_CODE);
            androidx.fragment.app.FragmentActivity grid = (androidx.fragment.app.FragmentActivity) driver.follow();
            // Waits for both the area tab and a film, so the grid's own requests have all been
            // answered before the listener is added.
            driver.await("the grid's tabs and films", () -> driver.texts().contains("Mainland") && driver.texts().contains("Spring Walk"));
            List<String> answered = new ArrayList<>();
            // The listener records the URL of every request the portal queue finishes from this
            // point on.
            AppDriver.portalQueue().addRequestFinishedListener(request -> answered.add(request.getUrl()));
            // a list asks for its tags and is left in the same pass of the main thread, so the answer comes after
            com.garlevel.app.movies.fragment.MoviesListFragment list = new com.garlevel.app.movies.fragment.MoviesListFragment();
            android.os.Bundle args = new android.os.Bundle();
            args.putString("type_key", com.garlevel.app.movies.MoviesGridActivity.TYPE_MOVIE_CODE);
            list.setArguments(args);
            // commitNow adds and then removes the fragment synchronously in the same main-thread
            // pass, so its tag request is still in flight when it loses its view.
            grid.getSupportFragmentManager().beginTransaction().replace(R.id.movies_list_realcontent, list).commitNow();
            grid.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
            // The wait holds until the getVideoArea request has finished, so its answer is handled
            // while the fragment has no screen.
            driver.await("the tags' answer", () -> answered.stream().anyMatch(u -> u.contains("getVideoArea")));
        }
    }

    /**
     * The app home, its filter panel, and its search.
     */
    @Test
    public void theAppHomeListsTheNewestAppsItsFilterPanelNarrowsThemByTagAndItsSearchFindsThemByName() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Activity home = driver.launch();
            RecreationActivity.start(home, 3);
            driver.follow();
            // Waits for the apps to load, then checks that Clinic Map is listed before Pocket
            // Notes.
            driver.await("the apps", () -> driver.texts().contains("Pocket Notes"));
            List<String> texts = driver.texts();
            assertTrue(texts.indexOf("Clinic Map") < texts.indexOf("Pocket Notes"));
            assertEquals("应用", ((android.widget.TextView) driver.find("common_title_title_text")).getText().toString()); // its title
            // The title bar's right image opens the filter panel, whose tags load from the server.
            driver.click("common_title_right_img");
            driver.await("the tags", () -> driver.texts().contains("Health"));
            driver.click("Health");
            driver.click("queding");
            // Pill Timer appears only under Health, and Clinic Map must drop out of the filtered
            // list.
            driver.await("the apps of the tag", () -> driver.texts().contains("Pill Timer"));
            assertFalse(driver.texts().contains("Clinic Map"));
            // the search finds the apps whose name holds the keyword
            driver.click("common_title_right_img2");
            // The keyword is lowercase while the name is capitalised, so the match must not depend
            // on case.
            driver.type("auto", "map");
            driver.click("search");
            // The search opens the result screen, and Clinic Map must be among its results.
            driver.await("the app found", () -> driver.top() instanceof SearchResultActivity && driver.texts().contains("Clinic Map"));
        }
    }

    /**
     * The user id keys the server's subscriptions, so login comes first.
     */
    @Test
    public void aComingProgrammeIsSubscribedAndUnsubscribedOnTheServer() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Activity home = driver.launch();
            User user = new User();
            user.setUserid("u-tv");
            user.setToken("token-u-tv");
            UserManager2.login(user);
            TVActivity.start4(home);
            driver.follow();
            driver.await("the coming programmes", () -> driver.texts().contains("Ask the Nurse"));
            // The first tap books the programme, and the row's icon shows the result once the
            // answer is back.
            driver.click("Ask the Nurse");
            // the row shows the booking once the answer is back (a tap before that would book again)
            driver.await("the booked row", () -> rowIcon(driver, "Ask the Nurse") == R.drawable.icon_a_cancellation_tv);
            // The server's subscriptions for u-tv must include programme 9002.
            assertTrue(String.valueOf(driver.server.store().get("media_tv_subscriptions", "u-tv")).contains("9002"));
            // A second tap on the booked row cancels it, which the free icon and the store both
            // confirm.
            driver.click("Ask the Nurse");
            driver.await("the row free again", () -> rowIcon(driver, "Ask the Nurse") == R.drawable.icon_make_an_appointment_tv);
            assertFalse(String.valueOf(driver.server.store().get("media_tv_subscriptions", "u-tv")).contains("9002"));
        }
    }

    /**
     * The download mode on a film's detail, from picking an episode to a finished download.
     */
    @Test
    public void anEpisodeChosenInTheFilmsDownloadModeIsDownloaded() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Activity home = driver.launch();
            // Wi-Fi is set so that confirming the episodes starts the service without a question.
            ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            MoviesDetailActivity.start(home, 5002, "");
            driver.follow();
            driver.await("the episodes", () -> driver.texts().contains("11-20"));
            driver.click("download_layout");
            // Entering download mode shows the confirm bar; after one episode is picked, its
            // formatted label carries the count 1.
            driver.await("the download bar", () -> driver.texts().contains(home.getString(R.string.affirm_download)));
            driver.awaitShown("3");
            driver.click("3");
            driver.await("the chosen episode", () -> driver.texts().contains(home.getString(R.string.format_affirm_download, 1)));
            driver.click("download");
            // The top activity's shadow returns and removes the queued start, so the queued intent
            // can be read here.
            Intent started = shadowOf(driver.top()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
            // 50023 is the file id of episode 3 of film 5002, the episode that was picked.
            assertEquals(50023, ((DownloadUrl) started.getSerializableExtra("downloadUrl")).getFile_id());
            // ended here: a download left running into the teardown can lose a queued write and hold the downloaders' lock
            awaitDownload(driver, home, 50023, 4);
        }
    }

    /**
     * Each opened push must land on the matching detail screen.
     */
    @Test
    public void anOpenedPushOfAFilmAnAppOrANovelOpensItsDetail() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            driver.launch();
            // Product type "01" opens a film detail, "03" an app detail, and "04" a novel detail.
            assertTrue(pushed(driver, "01", "5002") instanceof MoviesDetailActivity);
            driver.await("the film", () -> driver.texts().contains("River Clinic"));
            assertTrue(pushed(driver, "03", "3001") instanceof AppDetailActivity);
            driver.await("the app", () -> driver.texts().contains("Pocket Notes for everyday use"));
            assertTrue(pushed(driver, "04", "7002") instanceof NovelDetailActivity);
            driver.await("the novel", () -> driver.texts().contains("作者:Zhou Ping"));
        }
    }

    @Test
    public void theOlderLiveTvListPlaysAFreeChannelIntoTheHistoryAndOffersTheCardForACharged() throws Exception {
        // The user id keys the server's watch history, so login comes first.
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Activity home = driver.launch();
            User user = new User();
            user.setUserid("u-tv-old");
            user.setToken("token-u-tv-old");
            UserManager2.login(user);
            home.startActivity(new Intent(home, LiveTelevisionActivity.class));
            driver.follow();
            driver.await("the channels", () -> driver.texts().containsAll(java.util.Arrays.asList("Health Channel", "City News")));
            // The free filter hides City News, the charged channel, from the list.
            driver.click("free_linearlayout");
            assertFalse(driver.texts().contains("City News"));
            driver.click(home.getString(R.string.media_live_play));
            // Playing the free channel opens PlayPPTActivity, which must show the channel's name.
            assertTrue(driver.top() instanceof PlayPPTActivity);
            driver.find("Health Channel");
            // The server records the play in the user's history.
            driver.await("the history", () -> String.valueOf(driver.server.store().get("media_tv_history", "u-tv-old")).contains("1"));
            // no tuner box here: the player reports an error and offers the network settings
            assertEquals(home.getString(R.string.live_error_dialog_message_text),
                    shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
            // Two backs close the player and its dialog, returning to the channel list.
            driver.back();
            driver.back();
            // The record tab lists the channel that was just played.
            driver.click("record_linearlayout");
            driver.awaitShown("Health Channel");
            // a charged channel without a TV card offers the card
            driver.click("hot_linearlayout");
            driver.awaitShown("City News");
            driver.click(home.getString(R.string.media_live_play));
            assertTrue(driver.top() instanceof TVLiveDredgeActivity);
        }
    }

    /** The subscribe icon of the coming programme's row titled title. */
    private static int rowIcon(AppDriver driver, String title) {
        // Starts at the view showing the title and walks up its parents until it reaches the row
        // that holds it.
        View row = driver.find(title);
        while (!(row instanceof ItemSubscribeChannelView)) row = (View) row.getParent();
        // The drawable's source resource id identifies which icon the row shows.
        return shadowOf(((ImageView) row.findViewById(R.id.subscribe_button)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Blocks until the record for fileId has the given status, then returns it from the database.
     */
    private static DownloadInfo awaitDownload(AppDriver driver, Context context, int fileId, int status) throws InterruptedException {
        // Each poll reads the record again and returns false while it is missing, so a download
        // that has not yet written its record just keeps the wait going.
        driver.await("download " + fileId + " in state " + status, () -> {
            DownloadInfo info = DownloadDatabaseManager.getInstance().getDownloadById(context, fileId);
            return info != null && info.getStatus() == status;
        });
        // Read once more after the wait, so the returned record reflects the state the wait saw.
        return DownloadDatabaseManager.getInstance().getDownloadById(context, fileId);
    }

    /**
     * Sends an opened-notification broadcast whose extra is the JSON payload, and returns the
     * activity the driver finds on top afterwards.
     */
    private static Activity pushed(AppDriver driver, String productType, String productId) {
        return driver.broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"type\":\"5\",\"productType\":\"" + productType + "\",\"productId\":\"" + productId + "\"}"));
    }

    /**
     * After an unpaid order, the server must still have no card stored for the user.
     */
    @Test
    public void aTvCardIsOrderedAndLeftUnpaidSoTheTrialStaysInForce() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Activity home = driver.launch();
            User user = new User();
            user.setUserid("u-tv-card");
            user.setToken("token-u-tv-card");
            UserManager2.login(user);
            TVLiveDredgeActivity.start(home);
            driver.follow();
            driver.await("the TV cards", () -> driver.texts().contains("电视月卡"));
            // The 30-day card is a different kind of card and must not be listed among the TV
            // cards.
            assertFalse(driver.texts().contains("30天加速卡"));
            // Both amounts are shown: the card's current price and its old price.
            assertTrue(driver.texts().containsAll(java.util.Arrays.asList("15元", "20元"))); // its price and its old price
            driver.click("电视月卡");
            driver.click("pay");
            // its payment screen, over the order waiting unpaid in my orders
            driver.await("the pay screen", () -> driver.top() instanceof OrderPayActivity);
            driver.back();
            // Back from payment, my orders list shows the card with the waiting-for-payment label.
            driver.await("the unpaid order", () -> driver.texts().contains("电视月卡") && driver.texts().contains("待支付"));
            // No card stored for u-tv-card means an order left unpaid grants nothing, so the trial
            // still applies.
            assertNull(driver.server.store().get("media_tv_cards", "u-tv-card"));
        }
    }

    /**
     * Collects the texts under the filtered film list, or returns an empty list while that list is
     * not shown.
     */
    private static List<String> chosen(AppDriver driver) {
        List<String> texts = new ArrayList<>();
        try {
            // find throws IllegalArgumentException when the container is not on screen; the empty
            // result then makes the caller's wait try again.
            AppDriver.collectTexts(driver.find("classifyquery_realcontent"), texts);
        } catch (IllegalArgumentException notYet) {
            // the chosen filters' list is not shown yet
        }
        return texts;
    }
}
