// Part of the backend stand-in server: welfare (pedometer steps and their gold-coin reward, the user's wallet).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Steps are kept per user and day as the app reports them; yesterday's steps earn gold coins once,
 * one coin for every full 1000 steps. Coins and balance live in the user's wallet, with a flow record
 * for every change.
 */
public final class WelfareHandlers {

    /** Fewer steps than this earn nothing. */
    static final int REWARD_STEPS = 1000;
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    private WelfareHandlers() {
    }

    public static void register(Router r) {
        Store store = r.store();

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
}
