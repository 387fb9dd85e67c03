package com.garlevel.app;

import static com.garlevel.app.AccountSteps.await;
import static com.garlevel.app.AccountSteps.awaitShown;
import static com.garlevel.app.AccountSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.CardCenterRepository;
import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.bean.HMCard;
import com.garlevel.app.healthmanage.card.CardCenterContract;
import com.garlevel.app.healthmanage.card.CardCenterPresenter;
import com.garlevel.app.session.UserManager2;
import com.melritix.health.api.modules.user.bean.User;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The card centre (/app/myCardList) and its rules: its presenter pages the user's
 * cards from the server (usable first, the last short page ends loading more), an empty first page
 * shows the empty state, and a failed first page shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardCenterTest {

    /** What the presenter told the screen, in order. */
    static class Screen implements CardCenterContract.CardCenterView {
        final List<String> calls = new ArrayList<>();
        final List<HMCard> cards = new ArrayList<>();

        public void showEmpty() { calls.add("empty"); }
        public void showError(String msg) { calls.add("error " + msg); }
        public void showCards(List<HMCard> data, boolean isNewData) {
            if (isNewData) cards.clear();
            cards.addAll(data);
            calls.add("cards " + data.size() + (isNewData ? " new" : " more"));
        }
        public void onLoadMoreFailed() { calls.add("more failed"); }
        public void onLoadMoreEnd() { calls.add("end"); }
        public void onLoadMoreComplete() { calls.add("complete"); }
        public void setLoadingIndicator(boolean active) { calls.add("loading " + active); }
    }

    /** From its route (as a page's router link opens it): my cards, their buttons, my services. */
    @Test
    public void myCardsOpenFromTheirRouteAndLeadOn() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("10001");
            ARouter.getInstance().build("/app/myCardList").navigation();
            app.follow();
            awaitShown(app, "体检抵用卡");
            app.click("去使用");
            await("the check-up packages", () -> top(app).endsWith("ExaminationListActivity"), app);
            // Back only once the screen's loading dialog is gone (a back key would close the dialog).
            app.await("the packages loaded", () -> app.windows().size() == 1);
            app.back();
            app.await("my cards again", () -> top(app).endsWith("CardCenterActivity") && app.windows().size() == 1);
            // A kit card binds the kit by its code on the gene-kit screen.
            app.click("去绑定");
            await("the kit binding", () -> top(app).endsWith("GeneBindActivity"), app);
            app.await("the kit screen settled", () -> app.windows().size() == 1);
            app.click("返回"); // the older bar's back
            app.await("my cards again", () -> top(app).endsWith("CardCenterActivity") && app.windows().size() == 1);
            app.click("look_layout");
            await("my services", () -> top(app).endsWith("MyServiceActivity"), app);
        }
    }

    @Test
    public void cardsArePagedUsableFirstAndAnEmptyOrRefusedListIsShownSo() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            Screen screen = new Screen();
            CardCenterPresenter presenter = new CardCenterPresenter(screen,
                    new CardCenterRepository(Api.initService(HealthApi.class, 2)));

            // Nobody logged in: the server answers 401 and the first page shows its message.
            presenter.refresh();
            await("the refusal", () -> screen.calls.contains("loading false"), app);
            assertEquals("[loading true, error 请先登录, loading false]", screen.calls.toString());

            login("10001");
            screen.calls.clear();
            presenter.refresh();
            await("the first page", () -> screen.calls.contains("loading false"), app);
            presenter.loadMore();
            await("the second page", () -> screen.calls.contains("end"), app);
            assertEquals("[loading true, cards 10 new, complete, loading false, cards 2 more, end]",
                    screen.calls.toString());
            assertEquals(12, screen.cards.size());
            // Usable cards (status 0) come before used-up (1) and expired (2) ones.
            int firstSpent = 0;
            while (screen.cards.get(firstSpent).getStatus() == 0) firstSpent++;
            assertTrue(firstSpent > 0);
            assertTrue(screen.cards.subList(firstSpent, 12).stream().allMatch(c -> c.getStatus() != 0));
            assertTrue(screen.cards.stream().anyMatch(c -> c.getStatus() == 1));
            assertTrue(screen.cards.stream().anyMatch(c -> c.getStatus() == 2));
            assertEquals("2801", screen.cards.get(0).getCard_href_id());

            // A user with no cards: the empty state.
            login("10002");
            screen.calls.clear();
            presenter.refresh();
            await("the empty state", () -> screen.calls.contains("loading false"), app);
            assertEquals("[loading true, empty, loading false]", screen.calls.toString());
        }
    }

    private static void login(String uid) {
        User user = new User();
        user.setUserid(uid);
        user.setToken("card-" + uid);
        UserManager2.login(user);
    }
}
