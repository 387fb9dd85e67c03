/*
 * Robolectric tests that drive the health information screens through AppDriver against a local
 * server, checking both what each screen shows and what the server's store keeps. Each test opens
 * its own AppDriver, launches the app to get a top activity, then starts or routes to the screen
 * under test. It then polls with AddressTest.await until the expected text, list size or activity
 * appears. Server state is read, and in one test seeded, through app.server.store(), keyed by
 * collection name. Ordering checks compare positions in app.texts(), so they depend on the order
 * texts are laid out on screen.
 */
package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.garlevel.health.activity.HealthEatColumnActivity;
import com.garlevel.health.activity.HealthEatPageActivity;
import com.garlevel.health.activity.HealthEverydayInformationActivity;
import com.garlevel.health.activity.HealthInformationActivity;
import com.garlevel.health.activity.HealthNoticeActivity;
import com.garlevel.health.activity.ZzbkActivity;
import com.garlevel.health.activity.HealthWarActivity;
import com.garlevel.app.net.webviewbridge.HostJsScope;
import com.garlevel.app.ui.activity.CollectActivity;
import com.garlevel.health.activity.HealthInformationSearchResultActivity;
import com.garlevel.health.activity.HealthSearchResultActivity;
import com.garlevel.health.activity.HealthServiceSearchResultActivity;
import com.garlevel.health.activity.HealthSymptomCyclopediaSearchResultActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.garlevel.health.activity.HealthWarHeroesActivity;
import com.garlevel.health.activity.MyLaberActivity;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItem;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The health information screens against the stand-in's information endpoints. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InformationTest {

    /** Pick my interest labels; the server keeps them and they come back as mine. */
    @Test
    public void pickMyLabels() throws Exception {
        // The driver is closed when the block ends, even when an await or assertion throws.
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), MyLaberActivity.class));
            // The labels load asynchronously, so the clicks below would miss their targets before
            // "心理" is on screen.
            AddressTest.await(app, "the labels", () -> AddressTest.has(app, "心理"));
            app.click("运动");
            app.click("心理");
            // The two taps above select both labels; "确定" submits them and closes the screen,
            // which is what the next await polls for.
            app.click("确定");
            AddressTest.await(app, "the screen closed", () -> !(app.top() instanceof MyLaberActivity));
            // The server keeps the picked labels as one comma-joined string under this device's
            // id, here "运动,心理".
            assertEquals("运动,心理", app.server.store().get("information-labels", DeviceUtils.getDeviceId()));

            // On reopening, the kept selection is shown again, so tapping "运动" a second time
            // deselects it and only "心理" is submitted.
            app.start(new Intent(app.top(), MyLaberActivity.class));
            AddressTest.await(app, "the labels again", () -> AddressTest.has(app, "养生"));
            app.click("运动");
            app.click("确定");
            AddressTest.await(app, "the screen closed", () -> !(app.top() instanceof MyLaberActivity));
            // The stored value is replaced, not merged with the earlier one.
            assertEquals("心理", app.server.store().get("information-labels", DeviceUtils.getDeviceId()));
        }
    }

    /** Healthy-eating columns, then a column's articles. */
    @Test
    public void healthyEatingColumns() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), HealthEatColumnActivity.class));
            // The adapter must hold exactly two columns before a column is opened.
            AddressTest.await(app, "the columns", () -> ((BaseRecyclerView) app.find("recycler_view")).getAdapter().getItemCount() == 2);
            app.click("image_view");
            // The column page has loaded when its title text is shown and its list holds one
            // article.
            AddressTest.await(app, "the column's articles", () -> app.top() instanceof HealthEatPageActivity
                    && AddressTest.has(app, "控糖饮食")
                    && ((BaseRecyclerView) app.find("recycler_view")).getAdapterList().size() == 1);
        }
    }

    /** Daily information, on opening, one block a day with its articles. */
    @Test
    public void dailyInformation() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            // The title_key extra supplies the screen's title text.
            app.start(new Intent(app.top(), HealthEverydayInformationActivity.class).putExtra("title_key", "每日资讯"));
            // A date heading and an article under it must both be shown, which proves a day block
            // was filled with its articles.
            AddressTest.await(app, "the days", () -> AddressTest.has(app, "2026-12-15") && AddressTest.has(app, "高血压患者的饮食禁忌"));
        }
    }

    /** The health PK heroes, highest score first. */
    @Test
    public void healthWarHeroes() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), HealthWarHeroesActivity.class));
            // The masked phone appears only after the ranking has loaded.
            AddressTest.await(app, "the ranking", () -> AddressTest.has(app, "139****0002"));
            java.util.List<String> texts = app.texts();
            // The rank "1" text comes directly before this phone in layout order, so this user
            // holds first place.
            assertEquals(texts.indexOf("1") + 1, texts.indexOf("139****0002"));
            // A lower score is listed further down.
            assertTrue(texts.indexOf("139****0002") < texts.indexOf("136****0004"));
        }
    }

    /** Search the health services by a word; a word nothing has shows the empty state. */
    @Test
    public void searchHealthServices() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            // The keyword is URL-encoded before it is handed to the screen.
            HealthServiceSearchResultActivity.launch(app.top(), java.net.URLEncoder.encode("体检", "UTF-8"));
            AddressTest.await(app, "the services found", () -> AddressTest.has(app, "预约体检") && AddressTest.has(app, "体检报告解读"));
            // A service that does not match the word must not be listed.
            assertTrue(!AddressTest.has(app, "检验报告查询"));

            HealthServiceSearchResultActivity.launch(app.top(), java.net.URLEncoder.encode("挂号", "UTF-8"));
            // The null check keeps getString from being called while no activity is on top.
            AddressTest.await(app, "the empty state", () -> app.top() != null
                    && AddressTest.has(app, app.top().getString(R.string.prompt_search_empty_content)));
        }
    }

    /** The services' next page fails (no network for it); 重新加载 shows page 1 once, each service in one row. */
    @Test
    public void healthServicesReloadedAfterAFailedNextPage() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            HealthServiceSearchResultActivity.launch(app.top(), java.net.URLEncoder.encode("门诊", "UTF-8"));
            app.follow();
            CustomRecyclerView list = (CustomRecyclerView) app.find("recycler_view");
            // The first page holds ten services; the reload below must give back exactly this
            // count.
            AddressTest.await(app, "page 1", () -> list.getAdapterList().size() == 10);
            // Requests for this endpoint fail while the field is set. The finally block clears it,
            // so the reload and later tests reach the server.
            AppDriver.unreachable = "search_service.json"; // page 2: no network for it
            try {
                // Swipes up at most four times to trigger the next page, stopping as soon as
                // "重新加载" is shown.
                for (int i = 0; i < 4 && !AddressTest.has(app, "重新加载"); i++) app.swipe("up");
                app.awaitShown("refresh_bt");
            } finally {
                AppDriver.unreachable = null;
            }
            // Tapping reload happens after the endpoint is reachable again, so page 1 is fetched
            // afresh.
            app.click("refresh_bt");
            // The list is settled once no request is pending and it is not empty.
            AddressTest.await(app, "page 1 again", () -> MedicalToolsTest.requests().isEmpty() && !list.getAdapterList().isEmpty());
            // Ten rows, not twenty, means page 1 replaced the list rather than being appended to
            // the rows already shown.
            assertEquals(10, list.getAdapterList().size());
        }
    }

    /** Search the symptom encyclopedia; a disease opens its page from this machine. */
    @Test
    public void searchSymptomsAndOpenADisease() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            HealthSymptomCyclopediaSearchResultActivity.launch(app.top(), java.net.URLEncoder.encode("头痛", "UTF-8"));
            AddressTest.await(app, "the diseases found", () -> AddressTest.has(app, "偏头痛") && AddressTest.has(app, "紧张性头痛"));
            // A disease that does not match the word must not be listed.
            assertTrue(!AddressTest.has(app, "胃食管反流"));
            app.click("偏头痛");
            AddressTest.await(app, "the disease's page", () -> app.top() instanceof WebBridgeActivity);
            String url = app.top().getIntent().getStringExtra("webbridgeactivity.mUrl");
            // The disease page is a web page served from the local server's base URL, with the
            // disease id as the query.
            assertEquals(app.server.baseUrl() + "h5/zzbk.html?id=301", url);
        }
    }

    /** Search the information (also from its search entry); a word no article has shows the empty state. */
    @Test
    public void searchInformation() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            HealthInformationSearchResultActivity.launch(app.top(), java.net.URLEncoder.encode("高血压", "UTF-8"));
            AddressTest.await(app, "the article found", () -> AddressTest.has(app, "高血压患者的饮食禁忌"));
            // An article without the word must not be listed.
            assertTrue(!AddressTest.has(app, "失眠了怎么办"));
            // the information screen's own search entry opens the results of the word typed
            app.start(new Intent(app.top(), HealthInformationActivity.class));
            // This title-bar icon is the information screen's search entry.
            app.click("common_title_right_img2");
            app.type("search_edit", "感冒");
            // Submitting opens the results screen for the typed word.
            app.click("search");
            AddressTest.await(app, "the search's results", () -> app.top() instanceof HealthInformationSearchResultActivity
                    && AddressTest.has(app, "冬季如何预防感冒") && !AddressTest.has(app, "失眠了怎么办"));

            // A word no article contains leads to the empty-state prompt.
            HealthInformationSearchResultActivity.launch(app.top(), java.net.URLEncoder.encode("针灸", "UTF-8"));
            AddressTest.await(app, "the empty state", () -> app.top() instanceof HealthInformationSearchResultActivity
                    && AddressTest.has(app, app.top().getString(R.string.prompt_search_empty_content)));
        }
    }

    /** The grouped health search (started by name): one group per kind found, its "more" opens that kind's screen. */
    @Test
    public void groupedHealthSearch() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            // The third argument is passed as "health"; each search below uses it.
            HealthSearchResultActivity.launch(app.top(), java.net.URLEncoder.encode("医院", "UTF-8"), "health");
            AddressTest.await(app, "the hospital group", () -> AddressTest.has(app, "宁波市中医院") && AddressTest.has(app, "更多医院"));
            HealthSearchResultActivity.launch(app.top(), java.net.URLEncoder.encode("头痛", "UTF-8"), "health");
            AddressTest.await(app, "the symptom group", () -> AddressTest.has(app, "紧张性头痛") && AddressTest.has(app, "更多症状"));
            // Groups appear only for kinds that matched, so this word shows no hospital or article
            // "more" link.
            assertTrue(!AddressTest.has(app, "更多医院") && !AddressTest.has(app, "更多文章"));
            // A group's "more" link opens that kind's own screen; for symptoms this is
            // ZzbkActivity.
            app.click("更多症状");
            AddressTest.await(app, "the encyclopedia", () -> app.top() instanceof ZzbkActivity);
            HealthSearchResultActivity.launch(app.top(), java.net.URLEncoder.encode("针灸", "UTF-8"), "health");
            AddressTest.await(app, "the empty state", () -> app.top() instanceof HealthSearchResultActivity
                    && AddressTest.has(app, app.top().getString(R.string.prompt_search_empty_content)));
        }
    }

    /** Information by label: a tab per label, each listing its articles; recommended ones most read first. */
    @Test
    public void informationByLabel() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), HealthInformationActivity.class));
            // Waits for the label tab and for the visible page to hold articles, since both load
            // separately.
            AddressTest.await(app, "the label tabs and articles", () -> AddressTest.has(app, "运动") && !shownArticles(app).isEmpty());
            // The most-read recommended article comes first.
            assertEquals("高血压患者的饮食禁忌", shownArticles(app).get(0));
            app.click("运动");
            // After switching tabs, the visible page must list exactly this one article.
            AddressTest.await(app, "the label's articles", () -> shownArticles(app).equals(Arrays.asList("每天走多少步最健康")));
        }
    }

    /** Titles listed on the information page on screen. */
    private static List<String> shownArticles(AppDriver app) {
        // Reads titles only from the page now on screen, because the pager also keeps neighbouring
        // pages as children.
        ViewPager pager = (ViewPager) app.find("multiple_view_pager");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page is on screen when its left edge equals the pager's horizontal scroll; a page
            // whose left edge is not at that offset is off screen.
            if (page.getLeft() == pager.getScrollX()) {
                CustomRecyclerView list = page.findViewById(R.id.recycler_view);
                // Each item's data is cast to HealthInformationInfo; an item holding another type
                // would throw ClassCastException.
                for (RecyclerItem item : list.<RecyclerItem>getAdapterList()) {
                    titles.add(((HealthInformationInfo) item.getData()).getTitle());
                }
            }
        }
        // Returns an empty list while no page is aligned or the visible list has not loaded, which
        // the callers' awaits treat as not ready.
        return titles;
    }

    /** The exam home's article (its route) names its doctor with position. */
    @Test
    public void anArticleNamesItsDoctorWithPosition() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            // Opens the article detail through the ARouter route with id 504, starting from the
            // top activity.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/infoDetail").withString("id", "504").navigation(app.top());
            app.follow();
            // The doctor's name and position are shown as one text, separated by a space.
            AddressTest.await(app, "the doctor line", () -> AddressTest.has(app, "赵雷 主任医师"));
        }
    }

    /** The notice list, newest first. */
    @Test
    public void notices() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            // The title_key extra supplies the screen's title.
            app.start(new Intent(app.top(), HealthNoticeActivity.class).putExtra("title_key", "通知"));
            AddressTest.await(app, "the notices", () -> AddressTest.has(app, "健康资讯每日更新"));
            List<String> texts = app.texts();
            // Newer notices are laid out above older ones, so their texts come earlier in the
            // list.
            assertTrue(texts.indexOf("计步器活动开始了") < texts.indexOf("会员等级特权升级通知"));
            assertTrue(texts.indexOf("会员等级特权升级通知") < texts.indexOf("健康资讯每日更新"));
        }
    }

    /** Collect an article from its page, find it in my collections, delete it there. */
    @Test
    public void collectAnArticle() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            // Logs in first, so the collection record belongs to this user.
            AddressTest.login("12001");
            app.start(new Intent(app.top(), HealthInformationActivity.class));
            AddressTest.await(app, "the articles", () -> !shownArticles(app).isEmpty());
            app.click("高血压患者的饮食禁忌");
            AddressTest.await(app, "the article's page", () -> app.top() instanceof WebBridgeActivity);
            // Hands the web bridge the article id 902, which the collect button then acts on.
            HostJsScope.sendHosInfoId(null, new org.json.JSONObject().put("hosInfoId", "902"));
            // The collect button is a TextView whose text is the icon_collection glyph; gray text
            // means not yet collected.
            String collect = app.top().getString(R.string.icon_collection);
            int notCollected = app.top().getResources().getColor(R.color.gray);
            AddressTest.await(app, "the collect button", () -> AddressTest.has(app, collect)
                    && ((android.widget.TextView) app.find(collect)).getCurrentTextColor() == notCollected);
            app.click(collect);
            // Exactly one collection record must reach the server.
            AddressTest.await(app, "kept on the server", () -> app.server.store().records("information-collection").size() == 1);

            // Opens the collections screen with the argument 1, which here lists collected
            // articles.
            CollectActivity.start(app.top(), 1);
            app.follow();
            AddressTest.await(app, "my collections", () -> AddressTest.has(app, "高血压患者的饮食禁忌"));
            // Delete needs edit mode and a selected row, hence this order of taps.
            app.click(app.top().getString(R.string.edit));
            app.click("高血压患者的饮食禁忌");
            app.click(app.top().getString(R.string.delete));
            AddressTest.await(app, "the empty collections", () -> AddressTest.has(app, app.top().getString(R.string.empty_fav_title)));
            // The server keeps the record and marks it deleted, so it is still found at index 0.
            assertTrue(app.server.store().records("information-collection").get(0).getBooleanValue("deleted"));
        }
    }

    /** Deleting a collection already removed elsewhere (another phone): the server removes nothing, the screen says so and stays usable. */
    @Test
    public void deleteACollectionRemovedElsewhere() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            AddressTest.login("12002");
            // Seeds a collection for user 12002 straight into the store. The returned object is
            // kept so it can be changed after the screen has loaded it.
            com.alibaba.fastjson.JSONObject article = new com.alibaba.fastjson.JSONObject();
            article.put("uid", "12002");
            article.put("id", "902");
            com.alibaba.fastjson.JSONObject collected = app.server.store().add("information-collection", article);
            CollectActivity.start(app.top(), 1);
            app.follow();
            AddressTest.await(app, "my collections", () -> AddressTest.has(app, "高血压患者的饮食禁忌"));
            // Marked deleted only after the list is shown, so the screen still offers a row the
            // server no longer counts.
            collected.put("deleted", true); // removed on another phone
            app.click(app.top().getString(R.string.edit));
            app.click("高血压患者的饮食禁忌");
            app.click(app.top().getString(R.string.delete));
            // The refusal is reported as the "操作失败" toast.
            AddressTest.await(app, "the answer", () -> "操作失败".equals(AddressTest.toast()));
            // A single window means no dialog or progress window was left open over the screen.
            assertEquals(1, app.windows().size());
        }
    }

    /** Symptoms by body part: a part's diseases, then a disease's page from this machine, shared (the stand-in cancels). */
    @Test
    public void symptomsByBodyPart() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), ZzbkActivity.class));
            // The screen opens on the head part, whose diseases include "偏头痛".
            AddressTest.await(app, "the head's diseases", () -> AddressTest.has(app, "偏头痛"));
            app.click("胸部");
            // Switching to the chest part replaces the list, so the head's disease must be gone.
            AddressTest.await(app, "the chest's diseases", () -> AddressTest.has(app, "慢性支气管炎") && !AddressTest.has(app, "偏头痛"));
            RegistrationTest.tapRow(app, "慢性支气管炎");
            AddressTest.await(app, "the disease's page", () -> app.top() instanceof WebBridgeActivity);
            // Opened from this list, the page URL carries platform_os=1 before the id, unlike the
            // URL opened from the search results.
            assertEquals(app.server.baseUrl() + "h5/zzbk.html?platform_os=1&id=304",
                    app.top().getIntent().getStringExtra("webbridgeactivity.mUrl"));
            // Share from the title bar: the sheet, a platform; the share stand-in cancels.
            app.click("common_title_right_img2");
            app.click("share_wechat_layout");
            // The cancelled share is reported as the "分享已取消" toast.
            AddressTest.await(app, "the cancelled share", () -> "分享已取消".equals(AddressTest.toast()));
        }
    }

    /** Health-war campaigns by category, most joined first; one opens its page. */
    @Test
    public void healthWarCampaigns() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), HealthWarActivity.class));
            AddressTest.await(app, "the campaigns", () -> AddressTest.has(app, "戒烟") && AddressTest.has(app, "860人已参加"));
            List<String> texts = app.texts();
            // Campaigns with more participants are laid out first.
            assertTrue(texts.indexOf("1280人已参加") < texts.indexOf("860人已参加"));
            // Picks the category tab, then the campaign identified by its participant count.
            app.click("戒烟");
            app.click("342人已参加");
            AddressTest.await(app, "the campaign's page", () -> app.top() instanceof WebBridgeActivity);
            // The campaign page is a web page served from the local server's base URL.
            assertEquals(app.server.baseUrl() + "h5/war-21.html", app.top().getIntent().getStringExtra("webbridgeactivity.mUrl"));
        }
    }
}
