// Part of the backend stand-in server: welfare (pedometer steps and their gold-coin reward, the user's wallet).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Steps are kept per user and day as the app reports them; yesterday's steps earn gold coins once,
 * one coin for every full 1000 steps. Coins and balance live in the user's wallet, with a flow record
 * for every change. Daily sign-in follows the seven-day reward table in data/welfare.json: the streak
 * goes on while the user signs on consecutive days and starts again after a gap or a full week.
 */
public final class WelfareHandlers {

    /** Fewer steps than this earn nothing. */
    static final int REWARD_STEPS = 1000;
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    private WelfareHandlers() {
    }

    public static void register(Router r) {
        Store store = r.store();
        registerHome(r, store);
        registerLottery(r, store);
        registerTasks(r, store);

        // ApiConstants.REPORT_CURRENT_STEPS: stepNum = today's steps so far. Keeps the highest count of
        // the day and answers yesterday's recorded steps as a plain number.
        r.any("/V2.0/task/getDailySportStep.json", req -> {
            String uid = req.requireUser();
            int steps = req.intParam("stepNum", 0);
            String today = key(uid, LocalDate.now());
            Object kept = store.get("steps", today);
            if (!(kept instanceof Integer) || (Integer) kept < steps) {
                store.put("steps", today, steps);
            }
            Object yesterday = store.get("steps", key(uid, LocalDate.now().minusDays(1)));
            return String.valueOf(yesterday == null ? 0 : yesterday);
        });

        // GET_DAILY_SPORT_INFO: stepNum = yesterday's steps. receive 1 = received, 2 = can receive,
        // 3 = cannot (too few steps, or nobody logged in).
        r.any("/V2.0/task/getDailySportInfo.json", req -> {
            String uid = req.uid();
            int steps = Math.max(req.intParam("stepNum", 0), yesterdaySteps(store, uid));
            JSONObject info = new JSONObject(true);
            String prize = LocalDate.now().minusDays(1).format(DAY);
            info.put("prizeId", Integer.parseInt(prize));
            info.put("endTime", LocalDate.now().atTime(23, 59, 59).format(Seed.TIME));
            Object received = uid == null ? null : store.get("sport_reward", uid + "|" + prize);
            if (received != null) {
                info.put("receive", 1);
                info.put("amount", received);
            } else {
                info.put("receive", uid != null && steps >= REWARD_STEPS ? 2 : 3);
                info.put("amount", steps / REWARD_STEPS);
            }
            info.put("share_money", "0");
            return info;
        });

        // RECEIVE_DAILY_SPORT_AMOUNT: stepNum, prizeId (yesterday as yyyyMMdd). The server computes the
        // coins itself; a prize is paid once.
        r.any("/V2.0/task/receiveDailySportAmount.json", req -> {
            String uid = req.requireUser();
            String prize = req.param("prizeId", "");
            if (!prize.equals(LocalDate.now().minusDays(1).format(DAY))) {
                throw new Router.ApiError(4001, "奖励已过期");
            }
            if (store.get("sport_reward", uid + "|" + prize) != null) {
                throw new Router.ApiError(4002, "今日奖励已领取");
            }
            int steps = Math.max(req.intParam("stepNum", 0), yesterdaySteps(store, uid));
            if (steps < REWARD_STEPS) {
                throw new Router.ApiError(4003, "步数不足" + REWARD_STEPS + "步");
            }
            int coins = steps / REWARD_STEPS;
            store.put("sport_reward", uid + "|" + prize, coins);
            earnCoins(store, uid, coins, "运动奖励");
            return String.valueOf(coins);
        });
    }

    private static void registerHome(Router r, Store store) {
        // WelfareApi.getWealthTotal (apiType 2): the wallet's gold coins and balance.
        r.get("/app/user/wealth/total", req -> {
            String uid = req.requireUser();
            JSONObject wealth = new JSONObject(true);
            wealth.put("gold", String.valueOf(coins(store, uid)));
            wealth.put("balance", Seed.money(balance(store, uid)));
            return wealth;
        });

        // WelfareApi.getGoldCoinFlow: the user's coin changes, newest first, paged.
        r.get("/app/user/wealth/coin/list", req -> {
            String uid = req.requireUser();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject f : store.records("coin_flow")) {
                if (uid.equals(f.getString("uid"))) {
                    JSONObject row = new JSONObject(true);
                    long coins = f.getLongValue("coins");
                    row.put("coins", Math.abs(coins));
                    row.put("operationType", coins >= 0 ? 1 : 2);
                    row.put("sourceDesc", f.getString("title"));
                    row.put("gmtCreatetime", LocalDateTime.parse(f.getString("createdAt"), Seed.TIME)
                            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                    mine.add(row);
                }
            }
            Collections.reverse(mine);
            JSONObject flow = new JSONObject(true);
            flow.put("userId", uid);
            flow.put("total", mine.size());
            flow.put("totalCoins", coins(store, uid));
            flow.put("userCoinDetailList", Seed.page(mine, req.intParam("pageNo", 1), req.intParam("pageSize", 20)));
            return flow;
        });

        // FortuneRecordApi.getAccountFlowList (apiType 0): the balance's changes, newest first, paged.
        r.get("/V2.0/task/myAccountFlowList.json", req -> {
            String uid = req.requireUser();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject f : store.records("balance_flow")) {
                if (uid.equals(f.getString("uid"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("title", f.getString("title"));
                    double money = f.getDoubleValue("money");
                    row.put("moneyStr", (money >= 0 ? "+" : "") + Seed.money(money));
                    row.put("create_time", f.getString("createdAt"));
                    mine.add(row);
                }
            }
            Collections.reverse(mine);
            return Seed.page(mine, req.intParam("pageNo", 1), req.intParam("pageSize", 20));
        });

        // WelfareApi.getCompanyGoods: the company mall's goods from the seed data.
        r.get("/app/mall/company/goods/getlist", req -> {
            JSONObject dto = new JSONObject(true);
            dto.put("companyMallName", "企业福利商城");
            dto.put("androidUrl", "http://127.0.0.1/h5/mall/company.html");
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject g : Seed.list("welfare")) {
                if ("company_goods".equals(g.getString("kind"))) {
                    g.remove("kind");
                    goods.add(g);
                }
            }
            dto.put("list", goods);
            return dto;
        });

        // WelfareApi.getTodaySignStatus: today's state and the seven-day table with the streak.
        r.post("/app/user/sign/v3/today", req -> signStatus(store, req.requireUser()));

        // WelfareApi.manualSignIn: one sign-in a day; it pays the coins of the streak's day.
        r.post("/app/user/sign/v2/manual", req -> {
            String uid = req.requireUser();
            if (LocalDate.now().toString().equals(store.get("sign_last", uid))) {
                throw new Router.ApiError(4101, "今天已经签到过了");
            }
            int day = streak(store, uid) % 7 + 1;
            store.put("sign_streak", uid, day);
            store.put("sign_last", uid, LocalDate.now().toString());
            int coins = reward(day).getIntValue("coins");
            earnCoins(store, uid, coins, "签到奖励");
            return "签到成功，获得" + coins + "金币";
        });

        // WelfareApi.shareCheckIn: sharing the sign-in page earns a bonus once a day, after signing in.
        r.post("/app/user/sign/share", req -> {
            String uid = req.requireUser();
            if (!LocalDate.now().toString().equals(store.get("sign_last", uid))) {
                throw new Router.ApiError(4102, "请先签到");
            }
            JSONObject result = new JSONObject(true);
            result.put("signCount", streak(store, uid));
            result.put("shareImgUrl", "http://127.0.0.1/img/welfare/share.png");
            List<String> rewards = new ArrayList<>();
            if (!LocalDate.now().toString().equals(store.get("share_sign_last", uid))) {
                store.put("share_sign_last", uid, LocalDate.now().toString());
                earnCoins(store, uid, SHARE_COINS, "分享签到奖励");
                rewards.add("+" + SHARE_COINS + "金币");
            }
            result.put("rewardList", rewards);
            return result;
        });
    }

    private static void registerLottery(Router r, Store store) {
        // LotteryApi.requestEachIssue: the issues from the seed data, the current one marked.
        r.any("/V2.0/yiyuan/getActivityList.json", req -> {
            List<JSONObject> issues = new ArrayList<>();
            for (JSONObject issue : lotteryIssues()) {
                JSONObject row = Seed.pick(issue, "issue", "starttime", "join_count", "lottery_count", "lottery_date",
                        "all_money", "person_time");
                row.put("is_cur_issue", issue.getBooleanValue("current"));
                issues.add(row);
            }
            return issues;
        });

        // LotteryApi.requestLotteryInfo: the current issue's pool and counts.
        r.any("/V2.0/yiyuan/getAllLotteryInfo.json", req -> {
            JSONObject current = null;
            for (JSONObject issue : lotteryIssues()) {
                if (issue.getBooleanValue("current")) {
                    current = issue;
                }
            }
            JSONObject info = new JSONObject(true);
            info.put("issue_id", current.getIntValue("issue_id"));
            info.put("issue", current.getString("issue"));
            info.put("lottery_intr", "每期一元，按期开奖");
            info.put("all_money", Seed.money(current.getDoubleValue("all_money")));
            info.put("join_count", current.getString("join_count"));
            info.put("person_time", current.getIntValue("person_time"));
            info.put("lottery_date", current.getString("lottery_date"));
            info.put("role_url", "http://127.0.0.1/h5/lottery/rules.html");
            return info;
        });

        // LotteryApi.requestMyFortune: the balance and the last withdrawal account.
        r.any("/V2.0/yiyuan/getMyRestTreasure.json", req -> {
            String uid = req.requireUser();
            JSONObject fortune = new JSONObject(true);
            fortune.put("restMoney", Seed.money(balance(store, uid)));
            fortune.put("account", store.get("withdraw_account", uid));
            fortune.put("payeeRealName", store.get("withdraw_name", uid));
            fortune.put("help_url", "http://127.0.0.1/h5/lottery/fortune.html");
            return fortune;
        });

        // LotteryApi.requestMyFortuneRecordList: rewards (type 1) and withdrawals (type 2), newest first.
        r.any("/V2.0/yiyuan/getMyTreasureList.json", req -> {
            String uid = req.requireUser();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject f : store.records("balance_flow")) {
                if (uid.equals(f.getString("uid"))) {
                    JSONObject row = new JSONObject(true);
                    double money = f.getDoubleValue("money");
                    row.put("content", f.getString("title"));
                    row.put("date", f.getString("createdAt"));
                    row.put("money", Seed.money(Math.abs(money)));
                    row.put("type", money >= 0 ? 1 : 2);
                    if (money < 0) {
                        row.put("pay_status", 0);
                        row.put("pay_status_name", "提现中");
                        row.put("account", f.getString("account"));
                    }
                    mine.add(row);
                }
            }
            Collections.reverse(mine);
            return Seed.page(mine, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });

        // LotteryApi.requestAddWithdraw: account, realName, money; no more than the balance.
        r.any("/V2.0/yiyuan/addWithDraw.json", req -> {
            String uid = req.requireUser();
            String account = req.param("account");
            if (account == null || account.trim().isEmpty()) {
                throw new Router.ApiError(4201, "请填写提现账号");
            }
            double money;
            try {
                money = Double.parseDouble(req.param("money", ""));
            } catch (NumberFormatException e) {
                throw new Router.ApiError(4202, "提现金额不正确");
            }
            if (money <= 0 || money > balance(store, uid)) {
                throw new Router.ApiError(4203, "余额不足");
            }
            store.put("withdraw_account", uid, account);
            store.put("withdraw_name", uid, req.param("realName"));
            JSONObject flow = new JSONObject(true);
            flow.put("uid", uid);
            flow.put("title", "提现");
            flow.put("money", -money);
            flow.put("account", account);
            store.add("balance_flow", flow);
            store.put("balance", uid, balance(store, uid) - money);
            return "提现申请已提交";
        });
    }

    private static List<JSONObject> lotteryIssues() {
        List<JSONObject> issues = new ArrayList<>();
        for (JSONObject w : Seed.list("welfare")) {
            if ("lottery_issue".equals(w.getString("kind"))) {
                issues.add(w);
            }
        }
        return issues;
    }

    /** Coins for sharing the sign-in page, once a day. */
    static final int SHARE_COINS = 5;

    /** Days signed in a row up to today or yesterday; 0 once a day was missed. */
    private static int streak(Store store, String uid) {
        Object last = store.get("sign_last", uid);
        if (last == null || LocalDate.parse((String) last).isBefore(LocalDate.now().minusDays(1))) {
            return 0;
        }
        return (Integer) store.get("sign_streak", uid);
    }

    private static JSONObject reward(int day) {
        for (JSONObject w : Seed.list("welfare")) {
            if ("sign_reward".equals(w.getString("kind")) && w.getIntValue("signNum") == day) {
                return w;
            }
        }
        throw new IllegalStateException("no sign reward for day " + day);
    }

    private static JSONObject signStatus(Store store, String uid) {
        boolean signed = LocalDate.now().toString().equals(store.get("sign_last", uid));
        int count = streak(store, uid);
        JSONObject status = new JSONObject(true);
        status.put("signStatus", signed ? 1 : 0);
        status.put("signCount", count);
        // Today's coins: those paid if signed, else those a sign-in now would pay.
        int today = signed ? count : count % 7 + 1;
        status.put("signCoins", reward(today).getIntValue("coins"));
        status.put("firstSign", !signed);
        status.put("shareImgUrl", "http://127.0.0.1/img/welfare/share.png");
        status.put("smallImgUrl", "http://127.0.0.1/img/welfare/sign.png");
        JSONArray list = new JSONArray();
        for (JSONObject w : Seed.list("welfare")) {
            if ("sign_reward".equals(w.getString("kind"))) {
                w.remove("kind");
                list.add(w);
            }
        }
        status.put("signList", list);
        return status;
    }

    static long coins(Store store, String uid) {
        Object coins = store.get("coins", uid);
        return coins instanceof Number ? ((Number) coins).longValue() : 0;
    }

    static double balance(Store store, String uid) {
        Object money = store.get("balance", uid);
        return money instanceof Number ? ((Number) money).doubleValue() : 0;
    }

    private static String key(String uid, LocalDate day) {
        return uid + "|" + day.format(DAY);
    }

    private static int yesterdaySteps(Store store, String uid) {
        Object steps = uid == null ? null : store.get("steps", key(uid, LocalDate.now().minusDays(1)));
        return steps instanceof Integer ? (Integer) steps : 0;
    }

    /** Adds (or, negative, takes) gold coins and records the flow; answers the new total. */
    static long earnCoins(Store store, String uid, long coins, String title) {
        JSONObject flow = new JSONObject(true);
        flow.put("uid", uid);
        flow.put("title", title);
        flow.put("coins", coins);
        store.add("coin_flow", flow);
        return store.increment("coins", uid, coins);
    }

    /** Points a sign-in pays on the first day of a streak; one more each further day, at most SIGN_POINTS_MAX. */
    static final int SIGN_POINTS = 5;
    static final int SIGN_POINTS_MAX = 10;
    /** Health score (experience) a sign-in adds. */
    static final int SIGN_H_SCORE = 10;
    static final int TASK_ID_LOGIN = 10000;
    /** The seed's other tasks, by the ids of the app's HealthTaskDetail. */
    static final int TASK_ID_REGISTE = 1, TASK_ID_SETAVATAR = 2, TASK_ID_HEALTHRECORD = 3, TASK_ID_TOPICREPLY = 4, TASK_ID_HEALTHREAD = 5;

    /**
     * Health tasks and points (older welfare screens): task list with what the user finished, daily sign-in
     * (once a day) that pays points and health score, levels from the health score, medals earned by sign-ins
     * or health score, time-limited tasks paid once in gold coins, exchange cards turned into balance, and the
     * wallet with its balance and coin records. Catalogues come from data/welfare-tasks.json.
     */
    private static void registerTasks(Router r, Store store) {
        r.any("/V2.0/task/getTaskList.json", req -> {
            String uid = req.requireUser();
            JSONArray groups = new JSONArray();
            for (JSONObject g : kind("health_task")) {
                g.remove("kind");
                for (Object o : g.getJSONArray("list")) {
                    JSONObject task = (JSONObject) o;
                    String done = taskDone(store, uid, task.getIntValue("id"));
                    task.put("finish", done != null);
                    task.put("finish_time", done);
                }
                groups.add(g);
            }
            return groups;
        });

        r.any("/V2.0/task/signIn.json", req -> {
            String uid = req.requireUser();
            if (LocalDate.now().toString().equals(store.get("task_sign_last", uid))) {
                throw new Router.ApiError(4301, "今日已签到");
            }
            Object last = store.get("task_sign_last", uid);
            int days = last != null && LocalDate.parse((String) last).equals(LocalDate.now().minusDays(1))
                    ? (Integer) store.get("task_sign_days", uid) + 1 : 1;
            store.put("task_sign_last", uid, LocalDate.now().toString());
            store.put("task_sign_days", uid, days);
            store.increment("task_sign_total", uid, 1);
            finishTask(store, uid, TASK_ID_LOGIN);
            int points = signPoints(days);
            JSONObject result = new JSONObject(true);
            result.put("day_count", days);
            result.put("score", points);
            result.put("next_score", store.increment("points", uid, points));
            long hScore = store.increment("h_score", uid, SIGN_H_SCORE);
            result.put("h_score", SIGN_H_SCORE);
            JSONObject next = nextLevel(hScore);
            result.put("next_h_score", next == null ? 0 : next.getIntValue("h_score") - hScore);
            return result;
        });

        r.any("/V2.0/user/getScore.json", req -> (double) store.increment("points", req.requireUser(), 0));

        r.any("/V2.0/task/getHealthScore.json", req -> {
            long hScore = store.increment("h_score", req.requireUser(), 0);
            JSONObject info = new JSONObject(true);
            info.put("h_score", hScore);
            info.put("content", "Lv." + level(hScore).getIntValue("level"));
            return info;
        });

        r.any("/V2.0/task/getLevelList.json", req -> {
            String uid = req.requireUser();
            long hScore = store.increment("h_score", uid, 0);
            JSONObject next = nextLevel(hScore);
            JSONArray levels = new JSONArray();
            for (JSONObject l : kind("health_level")) {
                levels.add(Seed.pick(l, "level", "h_score"));
            }
            Object last = store.get("task_sign_last", uid);
            int days = last == null || LocalDate.parse((String) last).isBefore(LocalDate.now().minusDays(1)) ? 0
                    : (Integer) store.get("task_sign_days", uid);
            JSONObject lv = new JSONObject(true);
            lv.put("h_score", String.valueOf(hScore));
            lv.put("nextHscore", String.valueOf(next == null ? hScore : next.getIntValue("h_score")));
            lv.put("nowLevel", String.valueOf(level(hScore).getIntValue("level")));
            lv.put("nextSignScore", signPoints(days + 1));
            lv.put("nextSignHscore", SIGN_H_SCORE);
            lv.put("list", levels);
            return lv;
        });

        r.any("/V2.0/task/getLevelEquity.json", req -> {
            String now = String.valueOf(level(store.increment("h_score", req.requireUser(), 0)).getIntValue("level"));
            JSONArray equity = new JSONArray();
            for (JSONObject e : kind("level_equity")) {
                e.remove("kind");
                e.put("userLevel", now);
                equity.add(e);
            }
            return equity;
        });

        r.any("/V2.0/task/getExchangeEntry.json", req -> strip(kind("point_entry")));

        r.any("/V2.0/task/getWelfareList.json", req -> {
            String uid = req.uid();
            JSONArray groups = new JSONArray();
            for (JSONObject g : kind("welfare_group")) {
                JSONArray tasks = new JSONArray();
                for (Object id : g.getJSONArray("tasks")) {
                    tasks.add(limitedTask(store, uid, (Integer) id));
                }
                JSONObject group = Seed.pick(g, "name", "title", "wtype");
                group.put("wlist", tasks);
                groups.add(group);
            }
            JSONObject info = new JSONObject(true);
            info.put("href_url", "http://127.0.0.1/h5/welfare/rules.html");
            info.put("welfare_list", groups);
            return info;
        });

        r.any("/V2.0/task/getLimitTask.json", req -> {
            JSONArray tasks = new JSONArray();
            for (JSONObject t : kind("limited_task")) {
                tasks.add(marked(store, req.uid(), t));
            }
            return tasks;
        });

        r.any("/V2.0/task/commitLimitTask.json", req -> {
            String uid = req.requireUser();
            JSONObject task = limitedTask(store, uid, req.intParam("taskId", 0));
            if (task.getIntValue("action_status") != 0) {
                throw new Router.ApiError(4302, "任务奖励已领取");
            }
            store.put("limited_done", uid + "|" + task.getIntValue("task_id"), LocalDateTime.now().format(Seed.TIME));
            earnCoins(store, uid, task.getIntValue("coins"), task.getString("task_name"));
            return "领取成功";
        });

        // MY_FORTUNE_RECORD: type 1 = balance records, 2 = gold-coin records; newest first, paged.
        r.any("/V2.0/task/myWalletRecord.json", req -> {
            String uid = req.requireUser();
            boolean coins = req.intParam("type", 1) == 2;
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject f : store.records(coins ? "coin_flow" : "balance_flow")) {
                if (uid.equals(f.getString("uid"))) {
                    double amount = f.getDoubleValue(coins ? "coins" : "money");
                    JSONObject row = new JSONObject(true);
                    row.put("title", f.getString("title"));
                    row.put("moneyStr", (amount >= 0 ? "+" : "") + (coins ? String.valueOf((long) amount) : Seed.money(amount)));
                    row.put("create_time", f.getString("createdAt"));
                    mine.add(row);
                }
            }
            Collections.reverse(mine);
            return Seed.page(mine, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });

        r.any("/V2.0/task/myWalletInfo.json", req -> {
            String uid = req.requireUser();
            JSONObject wallet = new JSONObject(true);
            wallet.put("account", store.get("withdraw_account", uid));
            wallet.put("balance", balance(store, uid));
            JSONArray list = new JSONArray();
            list.add(walletRow("余额", 1, balance(store, uid)));
            list.add(walletRow("健康金", 2, coins(store, uid)));
            wallet.put("walletList", list);
            JSONObject card = new JSONObject(true);
            card.put("desc", unusedCards(store, uid) + "张兑换卡可用");
            card.put("h5_url", "http://127.0.0.1/h5/welfare/cards.html");
            wallet.put("cardInfo", card);
            return wallet;
        });

        r.any("/V2.0/task/myExchangeCard.json", req -> {
            String uid = req.requireUser();
            JSONArray cards = new JSONArray();
            for (JSONObject c : kind("exchange_card")) {
                c.remove("kind");
                c.put("is_used", store.get("card_used", uid + "|" + c.getIntValue("cardId")) != null ? 1 : 0);
                c.put("is_expired", LocalDate.parse(c.getString("end_time")).isBefore(LocalDate.now()) ? 1 : 0);
                cards.add(c);
            }
            JSONObject info = new JSONObject(true);
            info.put("desc", "兑换卡可兑换为余额");
            info.put("cardList", cards);
            return info;
        });

        r.any("/V2.0/task/useExchangeCard.json", req -> {
            String uid = req.requireUser();
            String id = req.param("cardId", "");
            for (JSONObject c : kind("exchange_card")) {
                if (!id.equals(c.getString("cardId"))) continue;
                if (store.get("card_used", uid + "|" + id) != null) {
                    throw new Router.ApiError(4303, "兑换卡已使用");
                }
                if (LocalDate.parse(c.getString("end_time")).isBefore(LocalDate.now())) {
                    throw new Router.ApiError(4304, "兑换卡已过期");
                }
                store.put("card_used", uid + "|" + id, LocalDateTime.now().format(Seed.TIME));
                double money = c.getDoubleValue("exchange_money");
                JSONObject flow = new JSONObject(true);
                flow.put("uid", uid);
                flow.put("title", c.getString("prize_name"));
                flow.put("money", money);
                store.add("balance_flow", flow);
                store.put("balance", uid, balance(store, uid) + money);
                return Seed.money(balance(store, uid));
            }
            throw new Router.ApiError(404, "没有这张兑换卡");
        });

        // WELFARE_MESSAGE_LIST: the user's welfare notices, computed from what the user has reached: one per
        // medal earned (type 2, with its honor id) and one per health level above 0 (type 3); paged.
        r.any("/V2.0/helpTalk/getFuLiSheList.json", req -> {
            String uid = req.requireUser();
            List<JSONObject> notices = new ArrayList<>();
            for (JSONObject m : kind("medal")) {
                JSONObject medal = medal(store, uid, m);
                if (!medal.getBooleanValue("finished")) continue;
                JSONObject honor = new JSONObject(true);
                honor.put("honorId", medal.getString("id"));
                notices.add(notice("2", "获得勋章：" + medal.getString("name"), medal.getString("conditions"), honor));
            }
            long hScore = store.increment("h_score", uid, 0);
            for (JSONObject l : kind("health_level")) {
                if (l.getIntValue("level") > 0 && l.getIntValue("h_score") <= hScore) {
                    notices.add(notice("3", "生命值提升到Lv." + l.getIntValue("level"), "新的等级权益已开放", null));
                }
            }
            return Seed.page(notices, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });

        r.any("/hos/honor/getHonor.json", req -> {
            JSONArray medals = new JSONArray();
            for (JSONObject m : kind("medal")) {
                medals.add(medal(store, req.requireUser(), m));
            }
            return medals;
        });

        r.any("/hos/honor/honorInfoById.json", req -> {
            for (JSONObject m : kind("medal")) {
                if (m.getString("id").equals(req.param("id"))) return medal(store, req.requireUser(), m);
            }
            throw new Router.ApiError(404, "没有这枚勋章");
        });
    }

    private static List<JSONObject> kind(String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Seed.list("welfare-tasks")) {
            if (kind.equals(o.getString("kind"))) out.add(o);
        }
        return out;
    }

    private static JSONArray strip(List<JSONObject> list) {
        JSONArray out = new JSONArray();
        for (JSONObject o : list) {
            o.remove("kind");
            out.add(o);
        }
        return out;
    }

    /** When the user finished the task: once for good, or today for a daily (type 2) task; null if not. */
    private static String taskDone(Store store, String uid, int taskId) {
        Object once = store.get("task_done", uid + "|" + taskId);
        return (String) (once != null ? once : store.get("task_done", uid + "|" + taskId + "|" + LocalDate.now()));
    }

    /**
     * The user (none: nothing) did a seed task by the request that does it: marked done for good, or for
     * today in the daily group (id 2), and its points and health score paid the first time; the daily
     * sign-in pays its own, by the run of days.
     */
    static synchronized void finishTask(Store store, String uid, int taskId) {
        if (uid == null) return;
        for (JSONObject g : kind("health_task")) {
            String key = uid + "|" + taskId + (g.getIntValue("id") == 2 ? "|" + LocalDate.now() : "");
            for (Object o : g.getJSONArray("list")) {
                JSONObject t = (JSONObject) o;
                if (t.getIntValue("id") != taskId || store.get("task_done", key) != null) continue;
                store.put("task_done", key, LocalDateTime.now().format(Seed.TIME));
                if (taskId != TASK_ID_LOGIN) {
                    store.increment("points", uid, t.getIntValue("score"));
                    store.increment("h_score", uid, t.getIntValue("h_score"));
                }
            }
        }
    }

    private static int signPoints(int days) {
        return Math.min(SIGN_POINTS + days - 1, SIGN_POINTS_MAX);
    }

    private static JSONObject level(long hScore) {
        JSONObject now = null;
        for (JSONObject l : kind("health_level")) {
            if (l.getIntValue("h_score") <= hScore) now = l;
        }
        return now;
    }

    private static JSONObject nextLevel(long hScore) {
        for (JSONObject l : kind("health_level")) {
            if (l.getIntValue("h_score") > hScore) return l;
        }
        return null;
    }

    private static JSONObject limitedTask(Store store, String uid, int id) {
        for (JSONObject t : kind("limited_task")) {
            if (t.getIntValue("task_id") == id) {
                return marked(store, uid, t);
            }
        }
        throw new Router.ApiError(404, "没有这个任务");
    }

    /** A time-limited task as the app reads it: done (action_status 1) once the user has done it. */
    private static JSONObject marked(Store store, String uid, JSONObject t) {
        t.remove("kind");
        t.put("action_status", uid != null && store.get("limited_done", uid + "|" + t.getIntValue("task_id")) != null ? 1 : 0);
        return t;
    }

    private static JSONObject walletRow(String title, int type, double amount) {
        JSONObject row = new JSONObject(true);
        row.put("wallet_title", title);
        row.put("wallet_type", type);
        row.put("wallet_num", amount);
        return row;
    }

    private static int unusedCards(Store store, String uid) {
        int n = 0;
        for (JSONObject c : kind("exchange_card")) {
            if (store.get("card_used", uid + "|" + c.getIntValue("cardId")) == null
                    && !LocalDate.parse(c.getString("end_time")).isBefore(LocalDate.now())) n++;
        }
        return n;
    }

    /** A medal with finished set: earned by total sign-ins or by health score, as the seed says. */
    private static JSONObject notice(String type, String title, String content, JSONObject honor) {
        JSONObject notice = new JSONObject(true);
        notice.put("type", type);
        notice.put("title", title);
        notice.put("content", content);
        notice.put("honor", honor);
        return notice;
    }

    private static JSONObject medal(Store store, String uid, JSONObject m) {
        long have = "sign".equals(m.getString("by")) ? store.increment("task_sign_total", uid, 0)
                : store.increment("h_score", uid, 0);
        JSONObject medal = Seed.pick(m, "id", "name", "conditions", "img_url");
        medal.put("finished", have >= m.getIntValue("need"));
        return medal;
    }
}
