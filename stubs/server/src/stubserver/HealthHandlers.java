// Part of the backend stand-in server: health management: smart devices, the health archive, weather, plan history, my plan, questionnaire records, evaluation reports, blood pressure, sleep, body temperature, weight, blood sugar, the health tab, the plan of the week, traces, service codes, medical records, the archive's signs and records.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart devices: a catalogue of known equipment ids (data/health-devices.json); each user binds and
 * unbinds devices (kept per user); device notices (data/health-device-notices.json) are those of the
 * equipment types the user has bound. The health archive (data/health-archives.json, by user id) tells
 * whether the user filled it in, which binding requires. Weather with its health reminders comes by
 * city from data/health-weather.json.
 */
public final class HealthHandlers {

    private static final String DEVICES = "health.devices";
    private static final String PRESSURES = "health.bloodPressure";
    private static final String SLEEPS = "health.sleep";
    private static final String TEMPERATURES = "health.temperature";
    private static final String WEIGHTS = "health.weight";
    private static final String SUGARS = "health.bloodSugar";
    private static final String ARCHIVES = "health.archives";

    private HealthHandlers() {
    }

    public static void register(Router r) {
        Store store = r.store();

        // HealthApi.getDevices: the user's bound devices, latest first.
        r.get("/app/equipment/list", req -> bound(store, req.requireUser()));

        // HealthApi.findDevice: what the equipment id is; status 0 can be bound, 1 unknown, 2 bound already.
        r.post("/app/equipment/find", req -> {
            String uid = req.requireUser();
            String equipmentId = req.body().getString("equipmentId");
            JSONObject device = catalogue(equipmentId);
            if (device == null) {
                JSONObject unknown = new JSONObject(true);
                unknown.put("equipmentId", equipmentId);
                unknown.put("status", 1);
                return unknown;
            }
            device.put("status", find(bound(store, uid), equipmentId) != null ? 2 : 0);
            return device;
        });

        // HealthApi.getDeviceBinding: binds the equipment id to the user; answers the new device id.
        r.get("/app/equipment/binding/{equipmentId}", req -> {
            String uid = req.requireUser();
            String equipmentId = req.var("equipmentId");
            JSONObject device = catalogue(equipmentId);
            if (device == null) {
                throw new Router.ApiError(404, "无法识别的设备: " + equipmentId);
            }
            JSONArray devices = bound(store, uid);
            if (find(devices, equipmentId) != null) {
                throw new Router.ApiError(409, "设备已绑定");
            }
            long id = store.increment(DEVICES, "nextId", 1);
            device.put("id", id);
            device.put("status", 2);
            devices.add(0, device);
            store.put(DEVICES, uid, devices);
            return id;
        });

        // HealthApi.deleteDevice: unbinds one of the user's devices by its id.
        r.get("/app/equipment/delete/{id}", req -> {
            String uid = req.requireUser();
            int id = req.intVar("id");
            JSONArray devices = bound(store, uid);
            for (int i = 0; i < devices.size(); i++) {
                if (devices.getJSONObject(i).getIntValue("id") == id) {
                    devices.remove(i);
                    store.put(DEVICES, uid, devices);
                    return "解绑成功";
                }
            }
            throw new Router.ApiError(404, "没有这台设备");
        });

        // HealthApi.getDeviceNotices: notices of the equipment types the user has bound, paged.
        r.get("/app/equipment/inform/list/{pageNum}/{pageSize}", req ->
                Seed.page(deviceNotices(store, req.requireUser()), req.intVar("pageNum"), req.intVar("pageSize")));

        // HealthApi.getArchivesInfo: the user's health archive; is_fillin 0 when never filled in.
        r.get("/app/user/getUserRecord", req -> archive(store, req.requireUser()));

        // BloodPressureRepository.saveArchivesInfo: the archive's input form; kept for the user, now filled in.
        r.post("/app/user/saveUserRecord", req -> {
            String uid = req.requireUser();
            JSONObject a = req.body();
            a.put("user_id", archive(store, uid).get("user_id"));
            a.put("is_fillin", 1);
            store.put(ARCHIVES, uid, a);
            WelfareHandlers.finishTask(store, uid, WelfareHandlers.TASK_ID_HEALTHRECORD);
            return a;
        });

        // HealthApi.getPlanHistory: the user's carried-out health plans (data/health-plan-history.json), latest first, paged.
        r.get("/app/health/plan/history/{pageNo}/{pageSize}", req -> {
            String uid = req.requireUser();
            List<JSONObject> plans = new ArrayList<>();
            for (JSONObject p : Seed.list("health-plan-history")) {
                if (uid.equals(String.valueOf(p.get("user_id")))) {
                    plans.add(0, p);
                }
            }
            return Seed.page(plans, req.intVar("pageNo"), req.intVar("pageSize"));
        });

        // HealthApi.getHealthPlan: the user's current plan (planId 0) or one of the user's plans by its
        // id (data/health-plans.json).
        r.get("/app/health/plan/detail", req -> {
            String uid = req.requireUser();
            int planId = req.intParam("planId", 0);
            for (JSONObject p : Seed.list("health-plans")) {
                if (uid.equals(String.valueOf(p.get("user_id")))
                        && (planId == 0 ? p.getBooleanValue("current") : p.getIntValue("cfgId") == planId)) {
                    return p;
                }
            }
            throw new Router.ApiError(404, "暂无健康计划");
        });

        // HealthApi.getQuestionnaireRecords: the user's filled-in questionnaires
        // (data/health-questionnaire-records.json), latest first, each with its result page on this server.
        r.get("/app/health/questionnaire/records", req -> {
            String uid = req.requireUser();
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject q : Seed.list("health-questionnaire-records")) {
                if (uid.equals(String.valueOf(q.get("user_id")))) {
                    JSONObject record = Seed.pick(q, "userSurveyId", "surveyName", "submitTime");
                    record.put("resultUrl", "http://" + req.header("Host") + "/h5/questionnaire/result.html?id=" + q.get("userSurveyId"));
                    records.add(0, record);
                }
            }
            return records;
        });

        // The result page of a filled-in questionnaire, which the records open in the web container.
        r.get("/h5/questionnaire/result.html", req -> {
            for (JSONObject q : Seed.list("health-questionnaire-records")) {
                if (req.param("id", "").equals(String.valueOf(q.get("userSurveyId")))) {
                    return new Router.Html("<html><body><h3>" + q.getString("surveyName") + "</h3><p>提交于 "
                            + q.getString("submitTime") + "</p></body></html>");
                }
            }
            throw new Router.ApiError(404, "没有这份问卷");
        });

        // HealthApi.getEvaluationRecords: the evaluation reports made for the user
        // (data/health-evaluation-records.json), latest first; their paths open under the H5 host.
        r.get("/app/health/evaluation/records", req -> {
            String uid = req.requireUser();
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject e : Seed.list("health-evaluation-records")) {
                if (uid.equals(String.valueOf(e.get("user_id")))) {
                    records.add(0, Seed.pick(e, "title", "model", "constitutor", "auditor", "skipType", "reportUrl"));
                }
            }
            return records;
        });

        // An evaluation report's page.
        r.get("/h5/evaluation/report.html", req -> {
            for (JSONObject e : Seed.list("health-evaluation-records")) {
                if (req.param("id", "").equals(String.valueOf(e.get("id")))) {
                    return new Router.Html("<html><body><h3>" + e.getString("title") + "</h3></body></html>");
                }
            }
            throw new Router.ApiError(404, "没有这份报告");
        });

        // HealthApi.getWeather: the weather and its health reminders for a city (data/health-weather.json);
        // the name is Chinese (nameType 1) or pinyin (2, matched against the seed's pinyin).
        r.post("/app/health/weather", req -> {
            String city = req.body().getString("cityName");
            if (city == null || city.trim().isEmpty()) {
                throw new Router.ApiError(400, "请选择城市");
            }
            for (JSONObject w : Seed.list("health-weather")) {
                if (city.trim().equals(w.getString("cityName"))) {
                    return Seed.pick(w, "weather", "list");
                }
            }
            throw new Router.ApiError(404, "暂无" + city + "的天气");
        });
        // HealthApi.saveBloodPressure: today's reading at the given time (HH:mm); values outside the
        // recordable limits of data/health-vitals.json, or a systolic not above the diastolic, are refused.
        r.post("/app/health/bloodPressure/save", req -> {
            String uid = req.requireUser();
            JSONObject body = req.body();
            JSONObject reading = new JSONObject(true);
            for (String item : new String[]{"hyperpiesia", "hypotension", "rate"}) {
                JSONObject range = range(item);
                Integer value = body.getInteger(item);
                if (value == null || value < range.getIntValue("lowest") || value > range.getIntValue("highest")) {
                    throw new Router.ApiError(400, "请录入" + range.getIntValue("lowest") + "到"
                            + range.getIntValue("highest") + "之间的" + range.getString("name"));
                }
                reading.put(item, value);
            }
            if (reading.getIntValue("hyperpiesia") <= reading.getIntValue("hypotension")) {
                throw new Router.ApiError(400, "收缩压应高于舒张压");
            }
            String time = body.getString("surveyingTime");
            if (time == null || !time.matches("\\d{2}:\\d{2}")) {
                throw new Router.ApiError(400, "请选择时间");
            }
            reading.put("user_id", uid);
            reading.put("date", java.time.LocalDate.now() + " " + time);
            reading.put("isEquipment", 0);
            store.add(PRESSURES, reading);
            return "保存成功";
        });

        // HealthApi.getBloodPressureMonth: the month's (yyyy-MM) readings, latest first, each with its
        // status (1 within the normal range of data/health-vitals.json), and the month's statistics.
        r.get("/app/health/bloodPressure/month", req -> {
            List<JSONObject> list = pressures(store, req.requireUser(), req.param("month"));
            JSONObject month = new JSONObject(true);
            month.put("total", list.size());
            month.put("list", list);
            if (list.isEmpty()) {
                return month;
            }
            JSONObject max = list.get(0);
            JSONObject min = list.get(0);
            int[] sums = new int[3];
            for (JSONObject p : list) {
                sums[0] += p.getIntValue("hyperpiesia");
                sums[1] += p.getIntValue("hypotension");
                sums[2] += p.getIntValue("rate");
                max = p.getIntValue("hyperpiesia") > max.getIntValue("hyperpiesia") ? p : max;
                min = p.getIntValue("hyperpiesia") < min.getIntValue("hyperpiesia") ? p : min;
            }
            month.put("avgHyperpiesia", sums[0] / list.size());
            month.put("avgHypotension", sums[1] / list.size());
            month.put("avgRate", sums[2] / list.size());
            for (String side : new String[]{"max", "min"}) {
                JSONObject p = side.equals("max") ? max : min;
                month.put(side + "ValueHyperpiesia", p.get("hyperpiesia"));
                month.put(side + "ValueHypotension", p.get("hypotension"));
                month.put(side + "ValueRate", p.get("rate"));
                month.put(side + "Time", p.get("date"));
            }
            return month;
        });

        // HealthApi.getBloodPressureDays: the days (yyyy-MM-dd) from start to end with a reading.
        r.get("/app/health/bloodPressure/days", req -> days(pressures(store, req.requireUser(), null), req.param("start"), req.param("end")));

        registerSleep(r, store);
        registerTemperature(r, store);
        registerWeight(r, store);
        registerBloodSugar(r, store);
        registerHome(r, store);
        registerPlan(r, store);
        registerMedicalRecords(r, store);
        registerArchives(r, store);
    }

    /** Sleep: saved with the day of getting up; listed by month with statistics, and by days. */
    private static void registerSleep(Router r, Store store) {
        // HealthApi.saveSleep: a night from beginTime to endTime (ms); a length outside the
        // recordable limits of data/health-vitals.json is refused.
        r.post("/app/health/sleep/save", req -> {
            String uid = req.requireUser();
            JSONObject body = req.body();
            JSONObject range = range("sleep");
            double hours = body.getDoubleValue("sleep");
            if (hours < range.getDoubleValue("lowest") || hours > range.getDoubleValue("highest")) {
                throw new Router.ApiError(400, "请选择" + range.getString("lowest") + "到" + range.getString("highest") + "小时之间的睡眠");
            }
            java.time.ZoneId zone = java.time.ZoneId.systemDefault();
            java.time.LocalDateTime begin = java.time.Instant.ofEpochMilli(body.getLongValue("beginTime")).atZone(zone).toLocalDateTime();
            java.time.LocalDateTime end = java.time.Instant.ofEpochMilli(body.getLongValue("endTime")).atZone(zone).toLocalDateTime();
            JSONObject sleep = new JSONObject(true);
            sleep.put("user_id", uid);
            sleep.put("date", end.toLocalDate().toString());
            sleep.put("beginTime", begin.toLocalTime().withSecond(0).withNano(0).toString());
            sleep.put("endTime", end.toLocalTime().withSecond(0).withNano(0).toString());
            sleep.put("sleep", String.valueOf(hours));
            store.add(SLEEPS, sleep);
            return "保存成功";
        });

        // HealthApi.getSleepMonth: the month's (yyyy-MM) records, latest first, each with its status
        // (1 within the normal range), and the month's average, longest and shortest.
        r.get("/app/health/sleep/month", req -> {
            return month(sleeps(store, req.requireUser(), req.param("month")), "sleep");
        });

        // HealthApi.getSleepDays: the days (yyyy-MM-dd) from start to end with a record.
        r.get("/app/health/sleep/days", req -> days(sleeps(store, req.requireUser(), null), req.param("start"), req.param("end")));
    }

    /** Body temperature: saved at the current time; a day's latest with its tip, months, days. */
    private static void registerTemperature(Router r, Store store) {
        // HealthApi.saveTemperature: a value outside the recordable limits of data/health-vitals.json is refused.
        r.post("/app/health/temperature/save", req -> {
            String uid = req.requireUser();
            double value = recordable("temperature", req.param("temperature", "0"), "℃之间的体温");
            JSONObject t = new JSONObject(true);
            t.put("user_id", uid);
            t.put("date", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            t.put("temperature", String.valueOf(Math.round(value * 10) / 10.0));
            return daily(store.add(TEMPERATURES, t));
        });

        // HealthApi.getDailyTemperature: the day's latest temperature with its tip; {} when none.
        r.get("/app/health/temperature/day", req -> {
            List<JSONObject> list = temperatures(store, req.requireUser(), req.param("day"));
            return list.isEmpty() ? new JSONObject() : daily(list.get(0));
        });

        // HealthApi.getTemperatureMonth: the month's (yyyy-MM) temperatures, latest first, with the
        // average, highest and lowest.
        r.get("/app/health/temperature/month", req -> {
            return month(temperatures(store, req.requireUser(), req.param("month") + "-"), "temperature");
        });

        // HealthApi.getTemperatureDays: the days (yyyy-MM-dd) from start to end with a temperature.
        r.get("/app/health/temperature/days", req -> days(temperatures(store, req.requireUser(), ""), req.param("start"), req.param("end")));
    }

    /** The user's temperatures whose date starts with the prefix, latest first. */
    private static List<JSONObject> temperatures(Store store, String uid, String prefix) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : store.records(TEMPERATURES)) {
            if (uid.equals(t.getString("user_id")) && t.getString("date").startsWith(prefix)) {
                list.add(0, Seed.pick(t, "id", "date", "temperature"));
            }
        }
        return list;
    }

    /** A temperature with its tip against the normal range of data/health-vitals.json. */
    private static JSONObject daily(JSONObject t) {
        JSONObject range = range("temperature");
        double value = t.getDoubleValue("temperature");
        JSONObject daily = new JSONObject(true);
        daily.put("temperature", value);
        daily.put("caption", value > range.getDoubleValue("normalMax") ? "体温偏高，请多喝水注意休息，持续发热请就医"
                : value < range.getDoubleValue("normalMin") ? "体温偏低，请注意保暖" : "体温正常");
        return daily;
    }

    /** Weight: saved at the current time, each with its BMI from the archive's height; months, days. */
    private static void registerWeight(Router r, Store store) {
        // HealthApi.saveWeight: a value outside the recordable limits of data/health-vitals.json is refused.
        r.post("/app/health/weight/save", req -> {
            String uid = req.requireUser();
            double value = recordable("weight", req.param("weight", "0"), "kg之间的体重");
            JSONObject w = new JSONObject(true);
            w.put("user_id", uid);
            w.put("date", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            w.put("weight", String.valueOf(Math.round(value * 10) / 10.0));
            store.add(WEIGHTS, w);
            return "保存成功";
        });

        // HealthApi.getWeightMonth: the month's (yyyy-MM) weights, latest first, each with its BMI
        // (status 1 within the normal BMI range) and tip, and the month's average, highest, lowest.
        r.get("/app/health/weight/month", req -> {
            String uid = req.requireUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject w : store.records(WEIGHTS)) {
                if (uid.equals(w.getString("user_id")) && w.getString("date").startsWith(req.param("month") + "-")) {
                    list.add(0, withBmi(store, uid, Seed.pick(w, "id", "date", "weight")));
                }
            }
            return month(list, "weight");
        });

        // HealthApi.getWeightDays: the days (yyyy-MM-dd) from start to end with a weight.
        r.get("/app/health/weight/days", req -> {
            String uid = req.requireUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject w : store.records(WEIGHTS)) {
                if (uid.equals(w.getString("user_id"))) {
                    list.add(w);
                }
            }
            return days(list, req.param("start"), req.param("end"));
        });
    }

    /** Blood sugar: saved at the current time with its period (0 before the meal, 1 after, 3 random); days, months. */
    private static void registerBloodSugar(Router r, Store store) {
        // HealthApi.saveBloodSugar: a value outside the recordable limits of data/health-vitals.json, or another period, is refused.
        r.post("/app/health/bloodsugar/save", req -> {
            String uid = req.requireUser();
            double value = recordable("bloodsugar", req.param("amount", "0"), "mmol/L之间的血糖");
            int period = Integer.parseInt(req.param("surveyingTime", "-1"));
            if (!SUGAR_PERIODS.contains(period)) {
                throw new Router.ApiError(400, "请选择测量时段");
            }
            JSONObject b = new JSONObject(true);
            b.put("user_id", uid);
            b.put("date", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            b.put("surveyingTime", period);
            b.put("amount", String.valueOf(Math.round(value * 10) / 10.0));
            store.add(SUGARS, b);
            return "保存成功";
        });

        // HealthApi.getBloodSugarDaily: the day's latest reading of each period (an empty amount
        // without one), each with its status (2 outside the normal range), and the day's tip.
        r.get("/app/health/bloodsugar/daily", req -> {
            List<JSONObject> day = sugarDay(sugars(store, req.requireUser(), req.param("date")));
            String caption = "";
            for (JSONObject b : day) {
                if (b.getIntValue("status") == 2) {
                    caption = "血糖不在" + range("bloodsugar").getString("normalMin") + "到" + range("bloodsugar").getString("normalMax") + "mmol/L之间，请注意饮食，必要时就医";
                } else if (b.getIntValue("status") == 1 && caption.isEmpty()) {
                    caption = "血糖正常，请继续保持";
                }
            }
            JSONObject daily = new JSONObject(true);
            daily.put("caption", caption);
            daily.put("list", day);
            return daily;
        });

        // HealthApi.getBloodSugarMonth: the month's (yyyy-MM) count, average, highest and lowest.
        r.get("/app/health/bloodsugar/month", req -> {
            JSONObject month = month(sugars(store, req.requireUser(), req.param("month") + "-"), "amount");
            month.remove("list");
            return month;
        });

        // HealthApi.getBloodSugarDays: the days (yyyy-MM-dd) from start to end with a blood sugar.
        r.get("/app/health/bloodsugar/days", req -> days(sugars(store, req.requireUser(), ""), req.param("start"), req.param("end")));

        // HealthApi.getBloodSugarTable: from start to end, each day's three periods as in the daily answer.
        r.get("/app/health/bloodsugar/table", req -> {
            String uid = req.requireUser();
            List<JSONObject> table = new ArrayList<>();
            java.time.LocalDate end = java.time.LocalDate.parse(req.param("end"));
            for (java.time.LocalDate d = java.time.LocalDate.parse(req.param("start")); !d.isAfter(end); d = d.plusDays(1)) {
                table.addAll(sugarDay(sugars(store, uid, d.toString())));
            }
            return table;
        });
    }

    private static final List<Integer> SUGAR_PERIODS = java.util.Arrays.asList(0, 1, 3);

    /** The user's blood sugars whose date starts with the prefix, latest first. */
    private static List<JSONObject> sugars(Store store, String uid, String prefix) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : store.records(SUGARS)) {
            if (uid.equals(b.getString("user_id")) && b.getString("date").startsWith(prefix)) {
                list.add(0, Seed.pick(b, "id", "date", "surveyingTime", "amount"));
            }
        }
        return list;
    }

    /** One day's (its readings latest first) latest reading of each period, with its status. */
    private static List<JSONObject> sugarDay(List<JSONObject> readings) {
        JSONObject range = range("bloodsugar");
        List<JSONObject> day = new ArrayList<>();
        for (int period : SUGAR_PERIODS) {
            JSONObject cell = new JSONObject(true);
            cell.put("surveyingTime", period);
            cell.put("amount", "");
            cell.put("isEquipment", 0);
            for (JSONObject b : readings) {
                if (b.getIntValue("surveyingTime") == period) {
                    double value = b.getDoubleValue("amount");
                    cell.put("amount", b.getString("amount"));
                    cell.put("status", value < range.getDoubleValue("normalMin") || value > range.getDoubleValue("normalMax") ? 2 : 1);
                    break;
                }
            }
            day.add(cell);
        }
        return day;
    }

    /** The weight with its BMI (weight / height², height from the archive; "0" without one), status and tip. */
    private static JSONObject withBmi(Store store, String uid, JSONObject w) {
        JSONObject range = range("weight");
        double height = Double.parseDouble(String.valueOf(archive(store, uid).getOrDefault("body_height", "0"))) / 100;
        double bmi = height > 0 ? Math.round(w.getDoubleValue("weight") / (height * height) * 10) / 10.0 : 0;
        boolean normal = bmi >= range.getDoubleValue("normalMin") && bmi <= range.getDoubleValue("normalMax");
        w.put("bmi", String.valueOf(bmi));
        w.put("status", normal ? 1 : 2);
        w.put("isEquipment", 0);
        w.put("caption", height <= 0 ? "请在健康档案中填写身高，以计算BMI" : normal ? "体重正常，请继续保持"
                : bmi < range.getDoubleValue("normalMin") ? "体重偏轻，请注意营养" : "体重偏重，请注意饮食和运动");
        return w;
    }

    /** A month of records (latest first) with their count and the field's average, highest and lowest. */
    private static JSONObject month(List<JSONObject> list, String field) {
        JSONObject month = new JSONObject(true);
        month.put("total", list.size());
        month.put("list", list);
        if (list.isEmpty()) {
            return month;
        }
        JSONObject max = list.get(0);
        JSONObject min = list.get(0);
        double sum = 0;
        for (JSONObject record : list) {
            sum += record.getDoubleValue(field);
            max = record.getDoubleValue(field) > max.getDoubleValue(field) ? record : max;
            min = record.getDoubleValue(field) < min.getDoubleValue(field) ? record : min;
        }
        month.put("avg", Math.round(sum / list.size() * 10) / 10.0);
        month.put("maxValue", max.getString(field));
        month.put("maxTime", max.getString("date"));
        month.put("minValue", min.getString(field));
        month.put("minTime", min.getString("date"));
        return month;
    }

    /** The user's sleeps of a month (all when null), latest first, with their statuses. */
    private static List<JSONObject> sleeps(Store store, String uid, String month) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject range = range("sleep");
        for (JSONObject s : store.records(SLEEPS)) {
            if (uid.equals(s.getString("user_id")) && (month == null || s.getString("date").startsWith(month + "-"))) {
                JSONObject bean = Seed.copy(s);
                double hours = s.getDoubleValue("sleep");
                boolean normal = hours >= range.getDoubleValue("normalMin") && hours <= range.getDoubleValue("normalMax");
                bean.put("status", normal ? 1 : 2);
                bean.put("caption", normal ? "睡眠时长正常，请继续保持" : "睡眠时长不在" + range.getString("normalMin") + "到"
                        + range.getString("normalMax") + "小时之间，请注意作息");
                list.add(bean);
            }
        }
        list.sort((a, b) -> b.getLongValue("id") > a.getLongValue("id") ? 1 : -1);
        return list;
    }

    /** The distinct days (the first ten characters of "date") from start to end. */
    private static List<String> days(List<JSONObject> records, String start, String end) {
        List<String> days = new ArrayList<>();
        for (JSONObject p : records) {
            String day = p.getString("date").substring(0, 10);
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0 && !days.contains(day)) {
                days.add(day);
            }
        }
        return days;
    }

    /** The user's blood pressures of a month (all when null), latest first, with their statuses. */
    private static List<JSONObject> pressures(Store store, String uid, String month) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : store.records(PRESSURES)) {
            if (uid.equals(p.getString("user_id")) && (month == null || p.getString("date").startsWith(month + "-"))) {
                JSONObject bean = Seed.copy(p);
                boolean pressureNormal = normal("hyperpiesia", p) && normal("hypotension", p);
                bean.put("pressureStatus", pressureNormal ? 1 : 2);
                bean.put("rateStatus", normal("rate", p) ? 1 : 2);
                bean.put("caption", pressureNormal ? "血压正常，请继续保持" : "血压超出正常范围，请注意休息并咨询医生");
                list.add(bean);
            }
        }
        // Latest first; two saved in one minute: the later saved (higher id) first.
        list.sort((a, b) -> a.getString("date").equals(b.getString("date")) ? Long.compare(b.getLongValue("id"), a.getLongValue("id"))
                : b.getString("date").compareTo(a.getString("date")));
        return list;
    }

    private static boolean normal(String item, JSONObject reading) {
        JSONObject range = range(item);
        int value = reading.getIntValue(item);
        return value >= range.getIntValue("normalMin") && value <= range.getIntValue("normalMax");
    }

    /** The value, refused (with the message "请录入<lowest>到<highest><unit>") beyond the item's recordable limits. */
    private static double recordable(String item, String text, String unit) {
        JSONObject range = range(item);
        double value = Double.parseDouble(text);
        if (value < range.getDoubleValue("lowest") || value > range.getDoubleValue("highest")) {
            throw new Router.ApiError(400, "请录入" + range.getString("lowest") + "到" + range.getString("highest") + unit);
        }
        return value;
    }

    private static JSONObject range(String item) {
        for (JSONObject range : Seed.list("health-vitals")) {
            if (item.equals(range.getString("item"))) {
                return range;
            }
        }
        throw new IllegalStateException("no range for " + item);
    }

    /** The archive the user saved, else the seed's, else an empty one (never filled in). */
    static JSONObject archive(Store store, String uid) {
        Object saved = store.get(ARCHIVES, uid);
        if (saved != null) {
            return (JSONObject) saved;
        }
        for (JSONObject a : Seed.list("health-archives")) {
            if (uid.equals(String.valueOf(a.get("user_id")))) {
                return a;
            }
        }
        JSONObject empty = new JSONObject(true);
        empty.put("user_id", Long.parseLong(uid.replaceAll("\\D", "0")));
        empty.put("is_fillin", 0);
        return empty;
    }

    /** The notices of the equipment types the user has bound (data/health-device-notices.json). */
    static List<JSONObject> deviceNotices(Store store, String uid) {
        JSONArray devices = bound(store, uid);
        List<JSONObject> notices = new ArrayList<>();
        for (JSONObject n : Seed.list("health-device-notices")) {
            for (int i = 0; i < devices.size(); i++) {
                if (devices.getJSONObject(i).getIntValue("equipmentType") == n.getIntValue("equipmentType")) {
                    notices.add(n);
                    break;
                }
            }
        }
        return notices;
    }

    /** The notices of the user's plan (data/health-plan-notices.json), latest first. */
    static List<JSONObject> planNotices(String uid) {
        List<JSONObject> notices = new ArrayList<>();
        for (JSONObject n : Seed.list("health-plan-notices")) {
            if (uid.equals(String.valueOf(n.get("user_id")))) {
                notices.add(0, n);
            }
        }
        return notices;
    }

    private static JSONArray bound(Store store, String uid) {
        Object kept = store.get(DEVICES, uid);
        return kept instanceof JSONArray ? (JSONArray) kept : new JSONArray();
    }

    private static JSONObject find(JSONArray devices, String equipmentId) {
        for (int i = 0; i < devices.size(); i++) {
            if (devices.getJSONObject(i).getString("equipmentId").equals(equipmentId)) {
                return devices.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject catalogue(String equipmentId) {
        for (JSONObject d : Seed.list("health-devices")) {
            if (d.getString("equipmentId").equals(equipmentId)) {
                return d;
            }
        }
        return null;
    }

    // ---- the health tab, the plan of the week and its tasks, traces (data/health-home.json) ----

    private static final String PLAN_START = "health.planStart";
    private static final String TASK_DONE = "health.taskDone";
    private static final String STEPS = "health.steps";
    private static final String SIGN_ORDER = "health.signOrder";
    private static final String TRACES = "health.traces";
    private static final String REMINDS_READ = "health.remindRead";
    private static final String SERVICE_CODES = "health.serviceCodes";
    private static final String SERVICE_ORDERS = "health.serviceOrders";
    private static final String[] SIGN_NAMES = {"心率", "血压", "血糖", "体重", "睡眠", "体温"};
    private static final String[] SIGN_UNITS = {"次/分", "mmHg", "mmol/L", "kg", "小时", "℃"};
    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    private static void registerHome(Router r, Store store) {
        // HealthApi.getHomeLevel: the user's health level; an unrated user gets rated false.
        r.get("/app/health/home/level", req -> {
            JSONObject home = home(req.requireUser());
            JSONObject level = Seed.copy(home.getJSONObject("level"));
            level.put("userId", home.get("user_id"));
            return level;
        });

        // HealthApi.getHomePlan: the plan's state (0 none, 1 running, 3 over) with this week and today's tasks.
        r.get("/app/health/home/plan", req -> {
            String uid = req.requireUser();
            JSONObject plan = home(uid).getJSONObject("plan");
            JSONObject child = Seed.pick(plan, "configId", "planName", "title", "target", "addPlanUrl", "newPlanUrl", "updatePlanUrl");
            JSONObject homePlan = new JSONObject(true);
            java.time.LocalDate start = planStart(store, uid, plan);
            java.time.LocalDate today = java.time.LocalDate.now();
            int status = today.isBefore(start.plusWeeks(plan.getIntValue("weeks"))) ? 1 : 3;
            if (status == 1) {
                java.time.LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
                JSONArray week = new JSONArray();
                for (int i = 0; i < 7; i++) {
                    java.time.LocalDate day = monday.plusDays(i);
                    JSONObject w = new JSONObject(true);
                    w.put("time", millis(day));
                    w.put("week", i + 1);
                    w.put("status", dayDone(store, uid, plan, day) ? 1 : 0);
                    week.add(w);
                }
                child.put("dateList", week);
                child.put("infoList", tasks(store, uid, plan, today));
            }
            homePlan.put("status", status);
            homePlan.put("result", child);
            return homePlan;
        });

        // HealthApi.getHomeSigns: the tiles the user shows, in order, each with its latest value.
        r.get("/app/health/home/signs", req -> {
            String uid = req.requireUser();
            JSONArray out = new JSONArray();
            for (Object type : signOrder(store, uid).getJSONArray("show")) {
                out.add(sign(store, uid, (Integer) type));
            }
            return out;
        });

        // HealthApi.getHomeSignConfig: the shown and the hidden tiles.
        r.get("/app/health/home/signConfig", req -> {
            String uid = req.requireUser();
            JSONObject order = signOrder(store, uid);
            JSONObject config = new JSONObject(true);
            for (String list : new String[]{"show", "hide"}) {
                JSONArray signs = new JSONArray();
                for (Object type : order.getJSONArray(list)) {
                    signs.add(sign(store, uid, (Integer) type));
                }
                config.put(list + "List", signs);
            }
            return config;
        });

        // HealthApi.saveHomeSignConfig: keeps which tiles show, in which order; at least two show.
        r.post("/app/health/home/signConfig", req -> {
            String uid = req.requireUser();
            JSONArray show = req.body().getJSONArray("showList");
            JSONArray hide = req.body().getJSONArray("hideList");
            if (show == null || show.size() < 2) {
                throw new Router.ApiError(400, "至少显示两项体征数据");
            }
            JSONObject order = new JSONObject(true);
            order.put("show", show);
            order.put("hide", hide == null ? new JSONArray() : hide);
            store.put(SIGN_ORDER, uid, order);
            return "保存成功";
        });

        // HealthApi.uploadStepCount: today's steps (the pedometer task is done once they reach its goal).
        r.post("/app/health/step/upload", req -> {
            String uid = req.requireUser();
            int steps = req.intParam("stepCount", 0);
            String key = uid + "|" + java.time.LocalDate.now();
            Object before = store.get(STEPS, key);
            store.put(STEPS, key, Math.max(steps, before == null ? 0 : (Integer) before));
            return "ok";
        });

        // HealthApi.readRemind: a weather tip read by the user.
        r.post("/app/health/remind/read/{id}", req -> {
            store.put(REMINDS_READ, req.requireUser() + "|" + req.intVar("id"), true);
            return "ok";
        });

        // HealthApi.bindServiceCode: adds a service by its code (data/health-service-codes.json), once.
        r.post("/app/usable/bind", req -> {
            String uid = req.requireUser();
            String code = req.param("code", "").trim().toUpperCase();
            for (JSONObject c : Seed.list("health-service-codes")) {
                if (c.getString("code").equals(code)) {
                    if (store.get(SERVICE_CODES, code) != null) {
                        throw new Router.ApiError(409, "该服务码已被使用");
                    }
                    store.put(SERVICE_CODES, code, uid);
                    JSONObject order = new JSONObject(true);
                    order.put("user_id", uid);
                    order.put("code", code);
                    store.add(SERVICE_ORDERS, order);
                    return c.getString("name");
                }
            }
            throw new Router.ApiError(404, "服务码无效");
        });

        // HealthApi.getServiceOrders: the services the user added by code, latest first, as orders.
        r.get("/app/usable/orders", req -> {
            String uid = req.requireUser();
            JSONArray out = new JSONArray();
            for (JSONObject order : store.records(SERVICE_ORDERS)) {
                if (!uid.equals(order.getString("user_id"))) {
                    continue;
                }
                for (JSONObject c : Seed.list("health-service-codes")) {
                    if (c.getString("code").equals(order.getString("code"))) {
                        JSONObject bean = new JSONObject(true);
                        bean.put("id", order.getLongValue("id"));
                        bean.put("goodsTitle", c.getString("name"));
                        bean.put("goodsDesc", c.getString("desc"));
                        bean.put("orderMoney", c.getString("money"));
                        bean.put("orderStatus", 1);
                        bean.put("createTime", order.getString("createdAt"));
                        out.add(0, bean);
                    }
                }
            }
            return out;
        });
    }

    private static void registerPlan(Router r, Store store) {
        // HealthApi.getPlanWeek: a week of the plan (0 the current one, 1 its first) with its days' state.
        r.get("/app/health/plan/week", req -> {
            String uid = req.requireUser();
            JSONObject plan = home(uid).getJSONObject("plan");
            java.time.LocalDate start = planStart(store, uid, plan);
            java.time.LocalDate today = java.time.LocalDate.now();
            int total = plan.getIntValue("weeks");
            int week = req.intParam("week", 0);
            if (week <= 0) {
                week = (int) Math.min(total, Math.max(1, java.time.temporal.ChronoUnit.DAYS.between(start, today) / 7 + 1));
            }
            if (week > total) {
                throw new Router.ApiError(404, "计划没有第" + week + "周");
            }
            java.time.LocalDate begin = start.plusWeeks(week - 1);
            JSONObject status = new JSONObject(true);
            JSONArray days = new JSONArray();
            for (int i = 0; i < 7; i++) {
                java.time.LocalDate day = begin.plusDays(i);
                JSONObject d = new JSONObject(true);
                d.put("day", String.valueOf(day.getDayOfMonth()));
                d.put("time", millis(day));
                d.put("week", day.getDayOfWeek().getValue());
                d.put("today", day.equals(today));
                d.put("status", dayDone(store, uid, plan, day) ? 1 : 0);
                days.add(d);
                if (day.equals(today)) {
                    status.put("todayBean", d);
                }
            }
            status.put("planName", plan.getString("planName"));
            status.put("overviewUrl", plan.getString("overviewUrl"));
            status.put("manyWeeks", week);
            status.put("weekTotal", total);
            status.put("manyWeekName", "第" + week + "周");
            status.put("beginTime", millis(begin));
            status.put("endTime", millis(begin.plusDays(6)));
            status.put("dateList", days);
            return status;
        });

        // HealthApi.getPlanNotices: the notices of the user's plan (data/health-plan-notices.json), latest first.
        r.get("/app/health/plan/notices", req -> planNotices(req.requireUser()));

        // HealthApi.getPlanTasks: the plan's tasks of one day, each with its state that day.
        r.get("/app/health/plan/tasks", req -> {
            String uid = req.requireUser();
            long time = Long.parseLong(req.param("time", "0"));
            java.time.LocalDate day = java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
            return tasks(store, uid, home(uid).getJSONObject("plan"), day);
        });

        // HealthApi.finishPlanTask: marks one of today's plain tasks done and pays its gold coins.
        r.post("/app/health/plan/task/finish", req -> {
            String uid = req.requireUser();
            JSONObject task = task(home(uid).getJSONObject("plan"), req.intParam("taskId", 0));
            if (task.getIntValue("correlationFunctionsId") != 0) {
                throw new Router.ApiError(400, "该任务需要记录数据后完成");
            }
            return done(store, uid, task);
        });

        // HealthApi.restartPlan: starts a plan that is over again from today.
        r.post("/app/health/plan/restart", req -> {
            String uid = req.requireUser();
            JSONObject plan = home(uid).getJSONObject("plan");
            java.time.LocalDate today = java.time.LocalDate.now();
            if (today.isBefore(planStart(store, uid, plan).plusWeeks(plan.getIntValue("weeks")))) {
                throw new Router.ApiError(400, "计划尚未结束");
            }
            store.put(PLAN_START, uid, today.toString());
            return "计划已重新开始";
        });

        // HealthApi.finishTrace: keeps a walk or run of a trace task of today and, when its goal is met, does the task.
        r.post("/app/health/trace/finish", req -> {
            String uid = req.requireUser();
            JSONObject body = req.body();
            JSONObject task = task(home(uid).getJSONObject("plan"), body.getIntValue("taskId"));
            int function = task.getIntValue("correlationFunctionsId");
            if (function < 2000 || function > 5000) {
                throw new Router.ApiError(400, "不是运动轨迹任务");
            }
            float metres = body.getFloatValue("distance");
            long seconds = body.getLongValue("lastTime");
            double goal = Double.parseDouble(task.getString("functionParam"));
            boolean distanceTask = function == 3000 || function == 5000;
            boolean reached = distanceTask ? metres >= goal * 1000 : seconds >= goal * 60;
            JSONObject trace = new JSONObject(true);
            trace.put("user_id", uid);
            trace.put("taskId", task.getIntValue("taskId"));
            trace.put("userTaskId", body.getIntValue("userTaskId"));
            trace.put("taskName", task.getString("taskName"));
            trace.put("taskType", function);
            trace.put("moveType", function / 1000 - 1);
            trace.put("pathUrl", body.getString("pathUrl"));
            trace.put("distance", String.format("%.2f", metres / 1000));
            trace.put("lastTime", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            trace.put("speed", String.format("%.2f", body.getFloatValue("speed")));
            trace.put("calorie", body.getIntValue("calorie"));
            trace.put("createTime", String.valueOf(System.currentTimeMillis()));
            trace.put("coins", reached && !taskDone(store, uid, task, java.time.LocalDate.now()) ? done(store, uid, task) : 0);
            store.add(TRACES, trace);
            return "保存成功";
        });

        // HealthApi.getTraceRecord: a kept trace by its id, or the latest of a task.
        r.get("/app/health/trace/record", req -> {
            String uid = req.requireUser();
            int recordId = req.intParam("recordId", 0);
            int taskId = req.intParam("taskId", 0);
            JSONObject found = null;
            for (JSONObject t : store.records(TRACES)) {
                if (uid.equals(t.getString("user_id"))
                        && (recordId != 0 ? t.getIntValue("id") == recordId : t.getIntValue("taskId") == taskId)) {
                    found = t;
                }
            }
            if (found == null) {
                throw new Router.ApiError(404, "没有这条运动记录");
            }
            return found;
        });
    }

    private static JSONObject home(String uid) {
        for (JSONObject h : Seed.list("health-home")) {
            if (uid.equals(String.valueOf(h.get("user_id")))) {
                return h;
            }
        }
        throw new Router.ApiError(404, "暂无健康计划");
    }

    private static java.time.LocalDate planStart(Store store, String uid, JSONObject plan) {
        Object restarted = store.get(PLAN_START, uid);
        return restarted != null ? java.time.LocalDate.parse((String) restarted)
                : java.time.LocalDate.now().minusDays(plan.getIntValue("startDaysAgo"));
    }

    private static long millis(java.time.LocalDate day) {
        return day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static JSONObject task(JSONObject plan, int taskId) {
        for (Object t : plan.getJSONArray("tasks")) {
            if (((JSONObject) t).getIntValue("taskId") == taskId) {
                return (JSONObject) t;
            }
        }
        throw new Router.ApiError(404, "没有这个任务");
    }

    /** The plan's tasks of a day, each done (status 1) when marked, recorded or walked that day. */
    private static JSONArray tasks(Store store, String uid, JSONObject plan, java.time.LocalDate day) {
        JSONArray out = new JSONArray();
        for (Object o : plan.getJSONArray("tasks")) {
            JSONObject task = Seed.copy((JSONObject) o);
            task.put("userTaskId", task.getIntValue("taskId") * 1000 + day.getDayOfYear());
            task.put("status", taskDone(store, uid, task, day) ? 1 : 0);
            out.add(task);
        }
        return out;
    }

    private static boolean dayDone(Store store, String uid, JSONObject plan, java.time.LocalDate day) {
        for (Object task : plan.getJSONArray("tasks")) {
            if (!taskDone(store, uid, (JSONObject) task, day)) {
                return false;
            }
        }
        return true;
    }

    private static boolean taskDone(Store store, String uid, JSONObject task, java.time.LocalDate day) {
        int function = task.getIntValue("correlationFunctionsId");
        if (function >= 3 && function <= 7) {
            JSONObject latest = latest(store, SIGN_KINDS[function - 3], uid, day.toString());
            return latest != null;
        }
        if (function == 1000) {
            Object steps = store.get(STEPS, uid + "|" + day);
            return steps != null && (Integer) steps >= Integer.parseInt(task.getString("functionParam"));
        }
        return store.get(TASK_DONE, uid + "|" + day + "|" + task.getIntValue("taskId")) != null;
    }

    /** Marks a task done today and pays its gold coins; a task is done once a day. */
    private static int done(Store store, String uid, JSONObject task) {
        String key = uid + "|" + java.time.LocalDate.now() + "|" + task.getIntValue("taskId");
        if (store.get(TASK_DONE, key) != null) {
            throw new Router.ApiError(409, "今日任务已完成");
        }
        store.put(TASK_DONE, key, true);
        int coins = task.getIntValue("prizeScore");
        WelfareHandlers.earnCoins(store, uid, coins, "健康计划：" + task.getString("taskName"));
        return coins;
    }

    /** The record kinds of blood pressure, blood sugar, weight, temperature and sleep (plan functions 3 to 7). */
    private static final String[] SIGN_KINDS = {PRESSURES, SUGARS, WEIGHTS, TEMPERATURES, SLEEPS};

    /** The user's latest record of a kind (of a day when given: its date begins with it). */
    private static JSONObject latest(Store store, String kind, String uid, String day) {
        JSONObject latest = null;
        for (JSONObject rec : store.records(kind)) {
            if (uid.equals(rec.getString("user_id")) && (day == null || rec.getString("date").startsWith(day))
                    && (latest == null || rec.getString("date").compareTo(latest.getString("date")) >= 0)) {
                latest = rec;
            }
        }
        return latest;
    }

    private static JSONObject signOrder(Store store, String uid) {
        Object kept = store.get(SIGN_ORDER, uid);
        return kept != null ? (JSONObject) kept : home(uid).getJSONObject("signs");
    }

    /** A tile: the type's name and unit with its latest value (none: isNew). */
    private static JSONObject sign(Store store, String uid, int type) {
        JSONObject sign = new JSONObject(true);
        sign.put("type", type);
        sign.put("name", SIGN_NAMES[type]);
        sign.put("unit", SIGN_UNITS[type]);
        sign.put("backgroundUrl", "");
        String[] kinds = {null, PRESSURES, SUGARS, WEIGHTS, SLEEPS, TEMPERATURES};
        String[] fields = {null, "hyperpiesia", "amount", "weight", "sleep", "temperature"};
        JSONObject latest = kinds[type] == null ? null : latest(store, kinds[type], uid, null);
        sign.put("isNew", latest == null);
        if (latest != null) {
            sign.put("value", type == 1 ? latest.getString("hyperpiesia") + "/" + latest.getString("hypotension")
                    : latest.getString(fields[type]));
        }
        return sign;
    }

    private static final String RECORDS = "health.medicalRecords";

    private static void registerMedicalRecords(Router r, Store store) {
        // HealthApi.getMedicalRecords: the user's medical records, latest first, paged.
        r.get("/app/medical/record/list/{pageNo}/{pageSize}", req -> {
            String uid = req.requireUser();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject rec : store.records(RECORDS)) {
                if (uid.equals(rec.getString("user_id"))) {
                    JSONObject row = Seed.pick(rec, "id", "stationName", "department", "treatmentTime", "imgList", "callbackParam");
                    row.put("treatmentName", rec.getString("stationName") + rec.getString("department") + "病历");
                    mine.add(0, row);
                }
            }
            return Seed.page(mine, req.intVar("pageNo"), req.intVar("pageSize"));
        });

        // HealthApi.getMedicalRecord: one of the user's records.
        r.get("/app/medical/record/detail/{id}", req -> Seed.pick(record(store, req.requireUser(), req.intVar("id")),
                "id", "stationName", "department", "treatmentTime", "imgList", "callbackParam"));

        // HealthApi.saveMedicalRecord: a new record (no id; one per callbackParam, so a resent one is
        // not kept twice) or a change of one; hospital, department, day and pictures are required.
        r.post("/app/medical/record/save", req -> {
            String uid = req.requireUser();
            JSONObject body = req.body();
            for (String field : new String[]{"stationName", "department", "treatmentTime"}) {
                if (body.getString(field) == null || body.getString(field).trim().isEmpty()) {
                    throw new Router.ApiError(400, "请填写完整的病历信息");
                }
            }
            JSONArray images = body.getJSONArray("imgList");
            if (images == null || images.isEmpty() || images.size() > 9) {
                throw new Router.ApiError(400, "病历照片需要1到9张");
            }
            long id = body.getLongValue("id");
            JSONObject rec = id != 0 ? record(store, uid, id) : null;
            if (rec == null) {
                for (JSONObject kept : store.records(RECORDS)) {
                    if (uid.equals(kept.getString("user_id")) && body.getString("callbackParam") != null
                            && body.getString("callbackParam").equals(kept.getString("callbackParam"))) {
                        return kept.getLongValue("id");
                    }
                }
                rec = new JSONObject(true);
                rec.put("user_id", uid);
                rec.put("callbackParam", body.getString("callbackParam"));
                rec = store.add(RECORDS, rec);
            }
            rec.put("stationName", body.getString("stationName"));
            rec.put("department", body.getString("department"));
            rec.put("treatmentTime", body.getString("treatmentTime"));
            rec.put("imgList", images);
            return rec.getLongValue("id");
        });
    }

    private static JSONObject record(Store store, String uid, long id) {
        for (JSONObject rec : store.records(RECORDS)) {
            if (uid.equals(rec.getString("user_id")) && rec.getLongValue("id") == id) {
                return rec;
            }
        }
        throw new Router.ApiError(404, "没有这份病历");
    }

    private static void registerArchives(Router r, Store store) {
        // BloodPressureRepository.getArchiveSigns: the latest value of each vital sign (none: "").
        r.get("/app/health/archives/signs", req -> {
            String uid = req.requireUser();
            JSONArray out = new JSONArray();
            for (int type : new int[]{1, 0, 2, 4, 5, 3}) {
                JSONObject tile = sign(store, uid, type);
                JSONObject s = new JSONObject(true);
                s.put("id", type);
                s.put("name", tile.getString("name"));
                s.put("signValue", tile.getString("value") == null ? "" : tile.getString("value"));
                s.put("signUnit", tile.getString("unit"));
                out.add(s);
            }
            return out;
        });

        // BloodPressureRepository.getArchiveForms: the archive's records of a kind (4: medical records), latest first, paged.
        r.get("/app/health/archives/forms/{reportId}/{pageNo}/{pageSize}", req -> {
            String uid = req.requireUser();
            List<JSONObject> forms = new ArrayList<>();
            if (req.intVar("reportId") == 4) {
                for (JSONObject rec : store.records(RECORDS)) {
                    if (uid.equals(rec.getString("user_id")) && rec.getString("stationName") != null) {
                        JSONObject f = new JSONObject(true);
                        f.put("id", rec.getLongValue("id"));
                        f.put("reportId", 4);
                        f.put("treatmentName", rec.getString("stationName") + rec.getString("department") + "病历");
                        f.put("treatmentTime", rec.getString("treatmentTime"));
                        forms.add(0, f);
                    }
                }
            }
            return Seed.page(forms, req.intVar("pageNo"), req.intVar("pageSize"));
        });

        // HealthApi.getTraceRecords: the user's kept walks and runs, latest first, paged; each with its date (yyyy-MM-dd HH:mm).
        r.get("/app/health/trace/records/{pageNo}/{pageSize}", req -> {
            String uid = req.requireUser();
            List<JSONObject> runs = new ArrayList<>();
            for (JSONObject t : store.records(TRACES)) {
                if (uid.equals(t.getString("user_id"))) {
                    JSONObject run = Seed.pick(t, "id", "taskName", "moveType");
                    run.put("createTime", java.time.Instant.ofEpochMilli(t.getLongValue("createTime")).atZone(java.time.ZoneId.systemDefault())
                            .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
                    run.put("moveValue", t.getString("distance"));
                    run.put("userId", Long.parseLong(uid));
                    runs.add(0, run);
                }
            }
            return Seed.page(runs, req.intVar("pageNo"), req.intVar("pageSize"));
        });
    }
}
