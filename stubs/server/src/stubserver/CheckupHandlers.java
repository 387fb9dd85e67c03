// Part of the backend stand-in server: check-up services (bought services, appointments and their list).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * Every user holds the services of data/checkup-services.json (itemType 10 check-up, 11 gene kit, 4 risk
 * assessment). What a user does with them (an appointment, a bound kit, an assessment) is kept in
 * the store under the user's id, so the lists below are computed from it.
 */
public final class CheckupHandlers {

    /** Store kind of the appointments, keyed "uid:userModuleId". */
    static final String RESERVATIONS = "checkup_reservation";

    private CheckupHandlers() {
    }

    public static void register(Router r) {
        Store store = r.store();
        registerInterpretations(r);
        registerReports(r);
        registerOcr(r);
        registerCredit(r);
        registerOlderLists(r);

        // HealthApi.getReservationRecords(pageNo, pageSize): GET app/market/reserve/list; the
        // user's check-ups bought in the mall (data/checkup-orders.json: serviceStatus 10 with the web
        // booking page until booked) and the appointments made for the user's services, paged;
        // a booked one is 30 up to its day, then 50.
        r.get("/app/market/reserve/list", req -> {
            String uid = req.requireUser();
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject o : Seed.list("checkup-orders")) {
                if (uid.equals(o.getString("uid"))) {
                    all.add(record(o, o.getString("reserveDay") == null ? null : o));
                }
            }
            for (JSONObject s : services(uid)) {
                JSONObject booked = reservation(store, uid, s);
                if (booked != null) {
                    all.add(record(s, booked));
                }
            }
            return Seed.page(all, req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });

        // HealthApi.getMyServices: GET app/usable/list; MyService per service with its status
        // (check-up 0 to book / 1 booked; gene 0 to bind / 1 bound; risk 0 to assess / 2 assessed).
        r.get("/app/usable/list", req -> {
            String uid = req.requireUser();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : services(uid)) {
                out.add(service(store, uid, s));
            }
            return out;
        });

        // HealthApi.getReservationPackages(userModuleId): GET app/physical/examination/pkg/listByMdId/{id};
        // the packages a check-up service may be booked with (ReservationPackage).
        r.get("/app/physical/examination/pkg/listByMdId/{userModuleId}", req -> {
            String uid = req.requireUser();
            JSONObject s = owned(uid, req.var("userModuleId"));
            List<JSONObject> out = new ArrayList<>();
            for (Object id : s.getJSONArray("pkgIds")) {
                JSONObject p = packageById(String.valueOf(id));
                JSONObject o = new JSONObject(true);
                o.put("pkgId", p.getIntValue("id"));
                o.put("pkgName", p.getString("goodsName"));
                o.put("iconUrl", p.getString("thumbnail"));
                o.put("suitableDesc", p.getString("suitableLabels"));
                o.put("h5Url", p.getString("webUrl"));
                out.add(o);
            }
            return out;
        });

        // HealthApi.getPackageDetail(pkgId): GET app/physical/examination/pkg/detail/{pkgId};
        // ExaminationPackageDetail of a package on sale, 404 otherwise.
        r.get("/app/physical/examination/pkg/detail/{pkgId}", req -> {
            JSONObject p = packageById(req.var("pkgId"));
            JSONObject o = new JSONObject(true);
            o.put("pkgId", p.getIntValue("id"));
            o.put("pkgName", p.getString("goodsName"));
            o.put("pkgDesc", p.getString("goodsDesc"));
            o.put("iconUrl", p.getString("thumbnail"));
            o.put("pkgPrice", p.getIntValue("salePrice"));
            o.put("suitableDesc", p.getString("suitableLabels"));
            return o;
        });

        // HealthApi.getExaminationUser: GET app/physical/examination/user; the person of the
        // user's last appointment (empty fields before the first one), for the booking form.
        r.get("/app/physical/examination/user", req -> {
            String uid = req.requireUser();
            JSONObject last = null;
            for (JSONObject s : services(uid)) {
                JSONObject b = reservation(store, uid, s);
                if (b != null && (last == null || b.getIntValue("reserveId") > last.getIntValue("reserveId"))) {
                    last = b;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("account", uid);
            o.put("realName", last == null ? "" : last.getString("realName"));
            o.put("mobile", last == null ? "" : last.getString("mobile"));
            o.put("idnumber", last == null ? "" : last.getString("idnumber"));
            o.put("gender", last == null ? 0 : last.getIntValue("gender"));
            o.put("isCorp", false);
            o.put("corpName", "");
            return o;
        });

        // HealthApi.getReservationSlots(pkgId, areaCode, reserveDay): GET
        // app/physical/examination/reserve/{pkgId}?areaCode&reserveDay; the hospitals of that city
        // offering the package, as MakeReservation {areaCode, areaName, instList}; an institution
        // is full that day when it is closed on that weekday or its daily places are all booked.
        r.get("/app/physical/examination/reserve/{pkgId}", req -> {
            JSONObject p = packageById(req.var("pkgId"));
            LocalDate day = parseDay(req.param("reserveDay"));
            String area = req.param("areaCode", "");
            List<JSONObject> insts = new ArrayList<>();
            String areaName = "";
            for (JSONObject h : Catalog.hospitals().values()) {
                if (!p.getJSONArray("stationIds").contains(h.getString("stationId")) || !Catalog.sameCity(h.getString("areaCode"), area)) {
                    continue;
                }
                JSONObject cap = capacity(h.getString("stationId"));
                JSONObject i = new JSONObject(true);
                i.put("instId", cap.getIntValue("instId"));
                i.put("instName", h.getString("name"));
                i.put("areaDetail", h.getString("address"));
                i.put("areaCode", h.getIntValue("areaCode"));
                i.put("latitude", h.getString("latitude"));
                i.put("longitude", h.getString("longitude"));
                i.put("isFull", isFull(store, cap, day));
                insts.add(i);
                areaName = h.getString("cityName");
            }
            List<JSONObject> out = new ArrayList<>();
            if (!insts.isEmpty()) {
                JSONObject a = new JSONObject(true);
                a.put("areaCode", area.isEmpty() ? 0 : Integer.parseInt(area));
                a.put("areaName", areaName);
                a.put("instList", insts);
                out.add(a);
            }
            return out;
        });

        // HealthApi.getAvailableStores(areaCode, pkgId, pageNo, pageSize): GET
        // app/examination/institutions/getInstByPkg/{areaCode}/{pkgId}/{pageNo}/{pageSize}; the
        // package's hospitals in that city, paged (AvailableStore).
        r.get("/app/examination/institutions/getInstByPkg/{areaCode}/{pkgId}/{pageNo}/{pageSize}", req -> {
            JSONObject p = packageById(req.var("pkgId"));
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject h : Catalog.hospitals().values()) {
                if (!p.getJSONArray("stationIds").contains(h.getString("stationId")) || !Catalog.sameCity(h.getString("areaCode"), req.var("areaCode"))) {
                    continue;
                }
                JSONObject o = new JSONObject(true);
                o.put("instId", capacity(h.getString("stationId")).getIntValue("instId"));
                o.put("instName", h.getString("name"));
                o.put("areaDetail", h.getString("address"));
                o.put("areaCode", h.getIntValue("areaCode"));
                o.put("instTypeName", h.getString("level"));
                all.add(o);
            }
            return Seed.page(all, req.intVar("pageNo"), req.intVar("pageSize"));
        });

        // HealthApi.createReservation: POST app/physical/examination/reserve, body
        // ReservationRequest; books the user's check-up service (usableModuleId) with one of its
        // packages at an institution offering it, two days ahead or later, on a day it is not
        // full; answers the new reserveId.
        r.post("/app/physical/examination/reserve", req -> {
            String uid = req.requireUser();
            JSONObject b = req.body();
            JSONObject s = owned(uid, b.getString("usableModuleId"));
            if (s.getIntValue("itemType") != 10) {
                throw new Router.ApiError(400, "该服务不能预约体检");
            }
            if (reservation(store, uid, s) != null) {
                throw new Router.ApiError(400, "该服务已预约");
            }
            if (!s.getJSONArray("pkgIds").contains(b.getIntValue("pkgId"))) {
                throw new Router.ApiError(400, "该服务不含此套餐");
            }
            if (isBlank(b.getString("realName")) || isBlank(b.getString("mobile"))) {
                throw new Router.ApiError(400, "请填写体检人姓名和手机号");
            }
            LocalDate day = parseDay(b.getString("reserveDay"));
            if (day.isBefore(LocalDate.now().plusDays(2))) {
                throw new Router.ApiError(400, "请选择两天后的日期");
            }
            JSONObject p = packageById(b.getString("pkgId"));
            JSONObject cap = null;
            for (JSONObject c : Seed.list("checkup")) {
                if ("capacity".equals(c.getString("kind")) && c.getIntValue("instId") == b.getIntValue("instId")) {
                    cap = c;
                }
            }
            if (cap == null || !p.getJSONArray("stationIds").contains(cap.getString("stationId"))) {
                throw new Router.ApiError(400, "该机构不提供此套餐");
            }
            if (isFull(store, cap, day)) {
                throw new Router.ApiError(400, "该机构当日已约满");
            }
            JSONObject h = Catalog.hospitals().get(cap.getString("stationId"));
            JSONObject kept = store.add(RESERVATIONS, Seed.pick(b, "realName", "mobile", "idnumber", "gender", "married", "pkgId", "instId"));
            kept.put("reserveId", kept.getIntValue("id"));
            kept.put("reserveDay", day.toString());
            kept.put("pkgName", p.getString("goodsName"));
            kept.put("instName", h.getString("name"));
            kept.put("stationId", cap.getString("stationId"));
            kept.put("uid", uid);
            store.put(RESERVATIONS, uid + ":" + s.getString("userModuleId"), kept);
            return String.valueOf(kept.getIntValue("reserveId"));
        });

        // HealthApi.getServiceDetail(userModuleId): GET app/usable/detail/{userModuleId};
        // ServiceDetail of the user's service with what was done with it (appointment, bound kit
        // and its progress, assessment).
        r.get("/app/usable/detail/{userModuleId}", req -> {
            String uid = req.requireUser();
            JSONObject s = owned(uid, req.var("userModuleId"));
            return detail(store, uid, s);
        });

        // HealthApi.bindGeneTest: POST app/genetest/bindGeneTest, body GeneBindRequest; binds a
        // sampling kit (a known code not bound yet) to the user's gene service; GeneBindResult.
        r.post("/app/genetest/bindGeneTest", req -> {
            String uid = req.requireUser();
            JSONObject b = req.body();
            String code = b.getString("equipmentId");
            boolean known = false;
            for (JSONObject c : Seed.list("checkup")) {
                known |= "genekit".equals(c.getString("kind")) && c.getString("equipmentId").equals(code);
            }
            if (!known) {
                throw new Router.ApiError(400, "采样盒编码无效，请核对后重新输入");
            }
            if (store.get("checkup_gene_kit", code) != null) {
                throw new Router.ApiError(400, "该采样盒已被绑定");
            }
            for (JSONObject s : services(uid)) {
                String key = uid + ":" + s.getString("userModuleId");
                if (s.getIntValue("itemType") == 11 && store.get("checkup_gene", key) == null) {
                    JSONObject kept = store.add("checkup_gene", Seed.pick(b, "equipmentId", "realName", "sex", "birthday", "areaCode"));
                    store.put("checkup_gene", key, kept);
                    store.put("checkup_gene_kit", code, uid);
                    JSONObject o = new JSONObject(true);
                    o.put("userModuleId", s.getIntValue("userModuleId"));
                    return o;
                }
            }
            throw new Router.ApiError(400, "没有待绑定的基因检测服务");
        });

        // HealthApi.getSurveyList: GET app/risk/assessment/findSurveyList; the questionnaires of
        // the assessment with the user's own filled-in one (userSurveyId, null if not started).
        r.get("/app/risk/assessment/findSurveyList", req -> {
            String uid = req.requireUser();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : Seed.list("checkup")) {
                if ("survey".equals(c.getString("kind"))) {
                    JSONObject o = Seed.pick(c, "surveyId", "surveyName", "surveyImg", "buttonName", "isRequired");
                    o.put("userSurveyId", store.get("checkup_survey", uid + ":" + c.getString("surveyId")));
                    out.add(o);
                }
            }
            return out;
        });

        // HealthApi.initSurvey(surveyId): GET app/survey/initSurvey/{surveyId}; starts (or
        // reopens) the user's questionnaire: SurveyResult {userSurveyId, webUrl}.
        r.get("/app/survey/initSurvey/{surveyId}", req -> {
            String uid = req.requireUser();
            String key = uid + ":" + req.var("surveyId");
            Object id = store.get("checkup_survey", key);
            if (id == null) {
                id = store.add("checkup_survey", new JSONObject()).getIntValue("id");
                store.put("checkup_survey", key, id);
            }
            JSONObject o = new JSONObject(true);
            o.put("userSurveyId", String.valueOf(id));
            o.put("webUrl", "http://127.0.0.1/h5/survey.html?userSurveyId=" + id);
            return o;
        });

        // HealthApi.addRiskAssessment: POST app/risk/assessment/add, body AddRiskAssessmentRequest
        // {testReportId, surveyInfoList[{surveyId, userSurveyId}]}; every required questionnaire
        // must be the user's own, and a report is needed; marks the user's risk service assessed.
        r.post("/app/risk/assessment/add", req -> {
            String uid = req.requireUser();
            JSONObject b = req.body();
            JSONArray given = b.getJSONArray("surveyInfoList");
            for (JSONObject c : Seed.list("checkup")) {
                if (!"survey".equals(c.getString("kind")) || !c.getBooleanValue("isRequired")) {
                    continue;
                }
                Object mine = store.get("checkup_survey", uid + ":" + c.getString("surveyId"));
                boolean found = false;
                for (int i = 0; given != null && i < given.size(); i++) {
                    JSONObject g = given.getJSONObject(i);
                    found |= g.getIntValue("surveyId") == c.getIntValue("surveyId") && mine != null && String.valueOf(mine).equals(g.getString("userSurveyId"));
                }
                if (!found) {
                    throw new Router.ApiError(400, "请先完成" + c.getString("surveyName"));
                }
            }
            if (b.getIntValue("testReportId") == 0) {
                throw new Router.ApiError(20160, "请先选择体检报告");
            }
            for (JSONObject s : services(uid)) {
                if (s.getIntValue("itemType") == 4) {
                    JSONObject kept = store.add("checkup_risk", Seed.pick(b, "testReportId"));
                    store.put("checkup_risk", uid + ":" + s.getString("userModuleId"), kept);
                    return "http://127.0.0.1/h5/risk/result.html?id=" + kept.getIntValue("id");
                }
            }
            throw new Router.ApiError(400, "没有风险评估服务");
        });

        // HealthApi.confirmAuthentication: POST app/report/v2/confirmReport {reportDate, uuid};
        // the hospital's reports of that visit on that day: code 20107 for an unknown visit, 20218
        // when none is of that day, else {reportNumber, structReportId, uuid}.
        r.post("/app/report/v2/confirmReport", req -> {
            req.requireUser();
            JSONObject b = req.body();
            List<JSONObject> visit = hisReports(b.getString("uuid"));
            if (visit.isEmpty()) {
                throw new Router.ApiError(20107, "未找到该就诊记录");
            }
            List<JSONObject> sameDay = new ArrayList<>();
            for (JSONObject h : visit) {
                if (parseDay(b.getString("reportDate")).toString().equals(h.getString("reportDate"))) {
                    sameDay.add(h);
                }
            }
            if (sameDay.isEmpty()) {
                throw new Router.ApiError(20218, "所选日期没有您的报告，请核对体检日期");
            }
            JSONObject o = new JSONObject(true);
            o.put("reportNumber", sameDay.size());
            o.put("structReportId", sameDay.get(0).getString("structReportId"));
            o.put("uuid", b.getString("uuid"));
            return o;
        });

        // HealthApi.saveAuthentication: POST app/report/v2/confirmReportSave {structReportId,
        // userName, uuid}; the named person must be the visit's patient; the report joins the
        // user's reports (checkup_report) once.
        r.post("/app/report/v2/confirmReportSave", req -> {
            String uid = req.requireUser();
            JSONObject b = req.body();
            JSONObject found = null;
            for (JSONObject h : hisReports(b.getString("uuid"))) {
                if (h.getString("structReportId").equals(b.getString("structReportId"))) {
                    found = h;
                }
            }
            if (found == null) {
                throw new Router.ApiError(404, "报告不存在");
            }
            if (!found.getString("patientName").equals(b.getString("userName"))) {
                throw new Router.ApiError(400, "身份信息与就诊人不一致");
            }
            String key = uid + ":" + found.getString("structReportId");
            JSONObject kept = (JSONObject) store.get("checkup_report_by_struct", key);
            if (kept == null) {
                JSONObject report = new JSONObject(true);
                report.put("uid", uid);
                report.put("reportTitle", found.getString("reportTitle"));
                report.put("examinationDay", found.getString("reportDate"));
                report.put("reportFrom", "医院同步");
                report.put("reportType", 1);
                kept = store.add("checkup_report", report);
                kept.put("reportId", kept.getIntValue("id"));
                kept.put("reportCode", "R" + kept.getIntValue("id"));
                store.put("checkup_report_by_struct", key, kept);
            }
            JSONObject o = new JSONObject(true);
            o.put("reportId", kept.getIntValue("reportId"));
            o.put("reportCode", kept.getString("reportCode"));
            o.put("reportNumber", 1);
            o.put("singleReportId", found.getString("structReportId"));
            o.put("reportUrl", "http://127.0.0.1/h5/report.html?id=" + kept.getIntValue("reportId"));
            return o;
        });
    }

    /**
     * Report interpretations (data/checkup-interpretations.json): the user's records, with a rating the
     * user gave kept in the store (checkup_rating by analyzeId), which turns a done one (30) into rated (40).
     */
    static void registerInterpretations(Router r) {
        Store store = r.store();

        // HealthApi.getInterpretationRecords(userId): GET app/analyze/list/{userId}; the user's own
        // records, newest appointment first.
        r.get("/app/analyze/list/{userId}", req -> {
            String uid = req.requireUser();
            if (!uid.equals(req.var("userId"))) {
                throw new Router.ApiError(403, "无权查看");
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : Seed.list("checkup-interpretations")) {
                if ("record".equals(c.getString("kind")) && uid.equals(c.getString("uid"))) {
                    JSONObject o = Seed.copy(c);
                    o.remove("kind");
                    o.remove("uid");
                    if (store.get("checkup_rating", c.getString("analyzeId")) != null) {
                        o.put("analyzeStatus", 40);
                    }
                    out.add(o);
                }
            }
            out.sort((a, b) -> b.getString("reserveDateStr").compareTo(a.getString("reserveDateStr")));
            return out;
        });

        // HealthApi.getEvaluationScores: GET app/report/analysis/getScoreList; the rating levels.
        r.get("/app/report/analysis/getScoreList", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : Seed.list("checkup-interpretations")) {
                if ("score".equals(c.getString("kind"))) {
                    out.add(Seed.pick(c, "scoreType"));
                }
            }
            return out;
        });

        // HealthApi.submitEvaluation: POST app/analyze/evaluation, body EvaluationRequest; rates
        // one of the user's done interpretations (status 30) once, with one of the levels.
        r.post("/app/analyze/evaluation", req -> {
            String uid = req.requireUser();
            JSONObject b = req.body();
            JSONObject record = null;
            boolean level = false;
            for (JSONObject c : Seed.list("checkup-interpretations")) {
                if ("record".equals(c.getString("kind")) && uid.equals(c.getString("uid")) && c.getIntValue("analyzeId") == b.getIntValue("analyzeId")) {
                    record = c;
                }
                level |= "score".equals(c.getString("kind")) && c.getString("scoreType").equals(b.getString("analyzeScore"));
            }
            if (record == null) {
                throw new Router.ApiError(404, "解读记录不存在");
            }
            if (record.getIntValue("analyzeStatus") != 30 || store.get("checkup_rating", record.getString("analyzeId")) != null) {
                throw new Router.ApiError(400, "该解读不能评价");
            }
            if (!level) {
                throw new Router.ApiError(400, "请选择评分");
            }
            JSONObject kept = store.add("checkup_rating", Seed.pick(b, "analyzeId", "analyzeScore", "evaluation", "tagsIds"));
            store.put("checkup_rating", record.getString("analyzeId"), kept);
            return "评价成功";
        });
    }

    /**
     * The user's exam reports (store kind checkup_report): imported from photos or a PDF, or joined by
     * the ID check of a hospital report. Uploaded files are kept under checkup_report_files.
     */
    static void registerReports(Router r) {
        Store store = r.store();

        // HealthApi.uploadReportFile: POST app/report/uploadFile (multipart "file"); keeps the file
        // and answers its address (ImageUploadResponseBean {url}).
        r.post("/app/report/uploadFile", req -> {
            JSONObject o = new JSONObject(true);
            o.put("url", keepFile(store, req, "文件为空"));
            return o;
        });

        r.get("/app/report/file/{name}", req -> {
            Object file = store.get("checkup_report_files", req.var("name"));
            if (file == null) {
                throw new Router.ApiError(404, "文件不存在");
            }
            return file;
        });

        // HealthApi.saveReport: POST app/report/save, body PhysicalReportRequest; a report needs at
        // least one uploaded file of this server; answers the new reportId.
        r.post("/app/report/save", req -> {
            String uid = req.requireUser();
            JSONObject b = req.body();
            JSONArray files = b.getJSONArray("listFile");
            if (files == null || files.isEmpty()) {
                throw new Router.ApiError(400, "请上传报告图片或文件");
            }
            for (int i = 0; i < files.size(); i++) {
                String url = String.valueOf(files.getJSONObject(i).getString("fileUrl"));
                if (store.get("checkup_report_files", url.substring(url.lastIndexOf('/') + 1)) == null) {
                    throw new Router.ApiError(400, "报告文件未上传");
                }
            }
            int type = b.getIntValue("reportType");
            JSONObject report = new JSONObject(true);
            report.put("uid", uid);
            report.put("reportType", type == 3 || type == 5 ? type : 2);
            report.put("reportTitle", type == 3 ? "基因检测报告" : type == 5 ? "体适能报告" : "体检报告");
            report.put("reportFormat", b.getIntValue("reportMimeType"));
            report.put("userInfo", Seed.pick(b, "userName", "sex", "birthday")); // the patient the form names
            report.put("reportFrom", "手动上传");
            report.put("examinationDay", b.getLongValue("examinationDay") == 0 ? LocalDate.now().toString()
                    : java.time.Instant.ofEpochMilli(b.getLongValue("examinationDay")).atZone(ZoneId.systemDefault()).toLocalDate().toString());
            report.put("listFile", files);
            report.put("isNewReport", true);
            JSONObject kept = store.add("checkup_report", report);
            kept.put("reportId", kept.getIntValue("id"));
            kept.put("reportCode", "R" + kept.getIntValue("id"));
            return String.valueOf(kept.getIntValue("reportId"));
        });

        // HealthApi.listAnalysisReports(reportType): GET app/report/reportListByAnalysis; the
        // user's reports, newest first, of that type when one is given.
        r.get("/app/report/reportListByAnalysis", req -> {
            String uid = req.requireUser();
            String type = req.param("reportType");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject rep : store.records("checkup_report")) {
                if (uid.equals(rep.getString("uid")) && (type == null || type.equals(rep.getString("reportType")))) {
                    out.add(0, rep);
                }
            }
            return out;
        });

        // HealthApi.cancelReport(reportCode): POST wx/api/report/cancel/reportNew; the list's
        // "new" mark of one of the user's reports is taken off.
        r.post("/wx/api/report/cancel/reportNew", req -> {
            String uid = req.requireUser();
            for (JSONObject rep : store.records("checkup_report")) {
                if (uid.equals(rep.getString("uid")) && rep.getString("reportCode").equals(req.param("reportCode"))) {
                    rep.put("isNewReport", false);
                    return "";
                }
            }
            throw new Router.ApiError(404, "报告不存在");
        });
    }

    /**
     * Report reading (com.melritix.ocrcamera, Api type 4). The stand-in reads nothing from a
     * picture: it keeps the picture and answers the rows of its index catalogue
     * (data/checkup-ocr-indices.json) with blank values, which the user fills in by hand; each edited row
     * is checked against the catalogue; a saved reading becomes one of the user's reports
     * (reportFormat 5) with a page that marks each value high, low or normal.
     */
    static void registerOcr(Router r) {
        Store store = r.store();

        // OcrApiService.recognize: POST app/ocr/report/recognize (multipart "file"); OcrData.
        r.post("/app/ocr/report/recognize", req -> {
            String url = keepFile(store, req, "图片为空");
            JSONArray rows = new JSONArray();
            for (JSONObject c : Seed.list("checkup-ocr-indices")) {
                String range = c.getString("rangeLow").isEmpty() ? "<" + c.getString("rangeUp")
                        : c.getString("rangeLow") + "-" + c.getString("rangeUp");
                JSONObject row = new JSONObject(true);
                row.put("indexName", ocrValue(c.getString("name"), true));
                row.put("indexValue", ocrValue("", false));
                row.put("range", ocrValue(range, true));
                row.put("rangeLow", ocrValue(c.getString("rangeLow"), true));
                row.put("rangeUp", ocrValue(c.getString("rangeUp"), true));
                row.put("unit", ocrValue(c.getString("unit"), true));
                rows.add(row);
            }
            JSONObject o = new JSONObject(true);
            o.put("imgUrl", url);
            o.put("list", rows);
            return o;
        });

        // OcrApiService.updateItem: POST app/ocr/report/item/check, body OcrDataItemRequest; the row
        // with each field matched or not: a catalogue name, a number, a numeric bound, a unit.
        r.post("/app/ocr/report/item/check", req -> {
            req.requireUser();
            JSONObject b = req.body();
            boolean known = false;
            for (JSONObject c : Seed.list("checkup-ocr-indices")) {
                known |= c.getString("name").equalsIgnoreCase(String.valueOf(b.getString("indexName")).trim());
            }
            boolean bound = number(b.getString("rangeLow")) != null || number(b.getString("rangeUp")) != null;
            JSONObject row = new JSONObject(true);
            row.put("indexName", ocrValue(b.getString("indexName"), known));
            row.put("indexValue", ocrValue(b.getString("indexValue"), number(b.getString("indexValue")) != null));
            row.put("range", ocrValue(b.getString("range"), bound));
            row.put("rangeLow", ocrValue(b.getString("rangeLow"), true));
            row.put("rangeUp", ocrValue(b.getString("rangeUp"), true));
            row.put("unit", ocrValue(b.getString("unit"), !isBlank(b.getString("unit"))));
            return row;
        });

        // OcrApiService.querySuggestions: GET app/ocr/index/suggest?keyword=; catalogue names and
        // units holding the keyword (all names for an empty one).
        r.get("/app/ocr/index/suggest", req -> {
            req.requireUser();
            String k = req.param("keyword") == null ? "" : req.param("keyword").trim().toLowerCase();
            List<String> out = new ArrayList<>();
            for (JSONObject c : Seed.list("checkup-ocr-indices")) {
                for (String v : new String[]{c.getString("name"), c.getString("unit")}) {
                    if (v.toLowerCase().contains(k) && !out.contains(v) && (!k.isEmpty() || v.equals(c.getString("name")))) {
                        out.add(v);
                    }
                }
            }
            return out;
        });

        // OcrApiService.saveResult: POST app/ocr/report/save, body OcrImageSaveRequest; the readings
        // of pictures kept here become one report; answers its page (OcrImageSaveResult {url}).
        r.post("/app/ocr/report/save", req -> {
            String uid = req.requireUser();
            JSONArray list = req.body().getJSONArray("list");
            if (list == null || list.isEmpty()) {
                throw new Router.ApiError(400, "没有可保存的识别结果");
            }
            JSONArray files = new JSONArray();
            JSONArray rows = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                String url = String.valueOf(list.getJSONObject(i).getString("imgUrl"));
                if (store.get("checkup_report_files", url.substring(url.lastIndexOf('/') + 1)) == null) {
                    throw new Router.ApiError(400, "报告图片未上传");
                }
                JSONObject f = new JSONObject(true);
                f.put("fileUrl", url);
                files.add(f);
                rows.addAll(list.getJSONObject(i).getJSONArray("list"));
            }
            JSONObject report = new JSONObject(true);
            report.put("uid", uid);
            report.put("reportType", 2);
            report.put("reportTitle", "体检报告");
            report.put("reportFormat", 5);
            report.put("reportFrom", "拍照识别");
            report.put("examinationDay", LocalDate.now().toString());
            report.put("listFile", files);
            report.put("isNewReport", true);
            JSONObject kept = store.add("checkup_report", report);
            kept.put("reportId", kept.getIntValue("id"));
            kept.put("reportCode", "R" + kept.getIntValue("id"));
            kept.put("reportUrl", "http://" + req.header("Host") + "/app/ocr/report/page/" + kept.getIntValue("id"));
            store.put("checkup_ocr_rows", kept.getString("id"), rows);
            JSONObject o = new JSONObject(true);
            o.put("url", kept.getString("reportUrl"));
            return o;
        });

        r.get("/app/ocr/report/page/{id}", req -> {
            JSONArray rows = (JSONArray) store.get("checkup_ocr_rows", req.var("id"));
            if (rows == null) {
                throw new Router.ApiError(404, "报告不存在");
            }
            StringBuilder page = new StringBuilder("<html><body><h3>报告解读</h3><table>");
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                Double v = number(target(row, "indexValue"));
                Double low = number(target(row, "rangeLow"));
                Double up = number(target(row, "rangeUp"));
                String mark = v == null ? "未填写" : low != null && v < low ? "偏低" : up != null && v > up ? "偏高" : "正常";
                page.append("<tr><td>").append(target(row, "indexName")).append("</td><td>").append(target(row, "indexValue"))
                        .append(' ').append(target(row, "unit")).append("</td><td>").append(mark).append("</td></tr>");
            }
            return new Router.Html(page.append("</table></body></html>").toString());
        });
    }

    /** Keeps the user's uploaded file (multipart "file") under checkup_report_files; answers its address. */
    static String keepFile(Store store, Router.Req req, String emptyMessage) throws Exception {
        String uid = req.requireUser();
        byte[] file = AccountHandlers.filePart(req.raw());
        if (file.length == 0) {
            throw new Router.ApiError(400, emptyMessage);
        }
        String name = uid + "-" + store.increment("checkup_report_file_ids", "next", 1);
        store.put("checkup_report_files", name, file);
        return "http://" + req.header("Host") + "/app/report/file/" + name;
    }

    static JSONObject ocrValue(String value, boolean matched) {
        JSONObject o = new JSONObject(true);
        o.put("targetValue", value == null ? "" : value);
        o.put("originalValue", value == null ? "" : value);
        o.put("matched", matched);
        o.put("modify", true);
        return o;
    }

    static String target(JSONObject row, String field) {
        JSONObject v = row.getJSONObject(field);
        return v == null || v.getString("targetValue") == null ? "" : v.getString("targetValue");
    }

    static Double number(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The user's services (data/checkup-services.json by uid). */
    static List<JSONObject> services(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : Seed.list("checkup-services")) {
            if (uid.equals(s.getString("uid"))) {
                out.add(s);
            }
        }
        return out;
    }

    /** The user's service of that id, else 404. */
    static JSONObject owned(String uid, String userModuleId) {
        for (JSONObject s : services(uid)) {
            if (s.getString("userModuleId").equals(userModuleId)) {
                return s;
            }
        }
        throw new Router.ApiError(404, "服务不存在");
    }

    static JSONObject packageById(String pkgId) {
        for (JSONObject p : Seed.list("packages")) {
            if (p.getString("id").equals(pkgId)) {
                return p;
            }
        }
        throw new Router.ApiError(404, "套餐不存在");
    }

    /** The five credit items in the order the app lists them (type, name), each scored out of 100. */
    private static final Object[][] CREDIT_ITEMS = {
        {1, "基本信息"}, {2, "体征数据"}, {3, "行为数据"}, {5, "体检报告"}, {4, "基因检测"}};

    /**
     * The health credit, computed from what the user has recorded: the signed-in account (basic
     * information), sign records (20 each), walking traces (25 each), reports (50 each) and a
     * bound gene kit; the total is their average, graded, with a tip naming the weakest item.
     */
    static void registerCredit(Router r) {
        Store store = r.store();

        // HealthApi.getCredit: GET app/health/credit.
        r.get("/app/health/credit", req -> {
            String uid = req.requireUser();
            int signs = 0;
            for (String kind : new String[] {"health.bloodPressure", "health.bloodSugar", "health.weight", "health.temperature", "health.sleep"}) {
                signs += countBy(store.records(kind), "user_id", uid);
            }
            int genes = 0;
            for (String key : store.values("checkup_gene").keySet()) {
                genes += key.startsWith(uid + ":") ? 1 : 0;
            }
            int[] values = {100, 20 * signs, 25 * countBy(store.records("health.traces"), "user_id", uid),
                50 * countBy(store.records("checkup_report"), "uid", uid), 100 * genes};
            JSONArray list = new JSONArray();
            int total = 0;
            int weakest = 0;
            for (int i = 0; i < CREDIT_ITEMS.length; i++) {
                JSONObject item = new JSONObject(true);
                item.put("type", CREDIT_ITEMS[i][0]);
                item.put("value", Math.min(100, values[i]));
                item.put("maxValue", 100);
                item.put("caption", CREDIT_ITEMS[i][1] + "：" + Math.min(100, values[i]) + "分");
                list.add(item);
                total += item.getIntValue("value");
                weakest = item.getIntValue("value") < list.getJSONObject(weakest).getIntValue("value") ? i : weakest;
            }
            total /= CREDIT_ITEMS.length;
            JSONObject o = new JSONObject(true);
            o.put("totalValue", total);
            o.put("grade", total >= 80 ? "优秀" : total >= 60 ? "良好" : total >= 40 ? "一般" : "较差");
            o.put("creditCaption", total == 100 ? "您的健康信用已满分" : "完善" + CREDIT_ITEMS[weakest][1] + "可提升健康信用");
            o.put("list", list);
            return o;
        });
    }

    private static int countBy(List<JSONObject> records, String field, String value) {
        int n = 0;
        for (JSONObject o : records) {
            n += value.equals(o.getString(field)) ? 1 : 0;
        }
        return n;
    }

    /**
     * The older package and institution lists (HealthApi.getInstPackage, listOrganizations,
     * listPackageDetails) over the same catalogue: an institution is a hospital of
     * data/hospitals.json (instId that of its capacity in data/checkup.json; instType 3 or 2 by its level), a
     * package one on sale there; sexType and suitableType are ids of the package's filter groups 2
     * and 1 (0: any).
     */
    static void registerOlderLists(Router r) {
        r.get("/app/examination/institutions/pkgs/{instId}", req -> {
            JSONObject h = null;
            for (JSONObject c : Catalog.hospitals().values()) {
                h = capacity(c.getString("stationId")).getString("instId").equals(req.var("instId")) ? c : h;
            }
            if (h == null) {
                throw new Router.ApiError(404, "体检机构不存在");
            }
            JSONArray list = new JSONArray();
            for (JSONObject p : Catalog.onSale()) {
                if (p.getJSONArray("stationIds").contains(h.getString("stationId"))) {
                    list.add(packageDetail(p));
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("institutionsInfo", organization(h, null));
            o.put("packageList", list);
            return o;
        });

        r.post("/app/examination/institutions/list", req -> {
            JSONObject b = req.body();
            int instType = b.getIntValue("instType");
            int secondType = b.getIntValue("secondType");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject h : Catalog.hospitals().values()) {
                JSONObject o = organization(h, b);
                if (Catalog.sameCity(o.getString("areaCode"), b.getString("areaCode"))
                        && (instType == 0 || o.getIntValue("instType") == instType)
                        && (secondType == 0 || h.getIntValue("secondType") == secondType)) {
                    out.add(o);
                }
            }
            out.sort(java.util.Comparator.comparingDouble(o -> o.getDoubleValue("distanceDouble")));
            return Seed.page(out, Math.max(1, b.getIntValue("pageNum")), b.getIntValue("pageSize") > 0 ? b.getIntValue("pageSize") : 10);
        });

        r.post("/app/examination/pkg/list", req -> {
            JSONObject b = req.body();
            java.util.Map<String, JSONObject> hospitals = Catalog.hospitals();
            List<JSONObject> out = new ArrayList<>();
            List<JSONObject> packages = Catalog.onSale();
            packages.sort(Catalog.order(0));
            for (JSONObject p : packages) {
                JSONObject filters = p.getJSONObject("filters");
                if (Catalog.hospitalIn(p, b.getString("areaCode"), hospitals) != null
                        && inGroup(filters, "2", b.getIntValue("sexType")) && inGroup(filters, "1", b.getIntValue("suitableType"))) {
                    out.add(packageDetail(p));
                }
            }
            return Seed.page(out, Math.max(1, b.getIntValue("pageNum")), b.getIntValue("pageSize") > 0 ? b.getIntValue("pageSize") : 10);
        });
    }

    private static boolean inGroup(JSONObject filters, String group, int id) {
        return id == 0 || (filters != null && filters.getJSONArray(group) != null && filters.getJSONArray(group).contains(String.valueOf(id)));
    }

    /** The hospital as an institution; its distance from the request's place when one is given. */
    private static JSONObject organization(JSONObject h, JSONObject from) {
        JSONObject o = new JSONObject(true);
        o.put("instId", capacity(h.getString("stationId")).getIntValue("instId"));
        o.put("instName", h.getString("name"));
        o.put("areaCode", h.getString("areaCode"));
        o.put("areaDetail", h.getString("address"));
        o.put("instType", "三级".equals(h.getString("level")) ? 3 : 2);
        o.put("instTypeName", h.getString("level"));
        o.put("latitude", h.getDoubleValue("latitude"));
        o.put("longitude", h.getDoubleValue("longitude"));
        if (from != null && from.getDoubleValue("latitude") != 0) {
            double km = km(from.getDoubleValue("latitude"), from.getDoubleValue("longitude"),
                    h.getDoubleValue("latitude"), h.getDoubleValue("longitude"));
            o.put("distanceDouble", km);
            o.put("distance", String.format("%.1fkm", km));
        }
        return o;
    }

    /** Great-circle distance in km between two points given in degrees. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static JSONObject packageDetail(JSONObject p) {
        JSONObject d = new JSONObject(true);
        d.put("pkgId", p.getIntValue("id"));
        d.put("name", p.getString("goodsName"));
        d.put("pkgDesc", p.getString("goodsDesc"));
        d.put("iconUrl", p.getString("thumbnail"));
        d.put("pkgUrl", p.getString("webUrl"));
        d.put("price", Seed.money(p.getDoubleValue("salePrice")));
        d.put("suitableTypeName", p.getString("suitableLabels").split(",")[0]);
        return d;
    }


    static JSONObject reservation(Store store, String uid, JSONObject service) {
        return (JSONObject) store.get(RESERVATIONS, uid + ":" + service.getString("userModuleId"));
    }

    static JSONObject service(Store store, String uid, JSONObject s) {
        JSONObject o = Seed.pick(s, "userModuleId", "itemType", "moduleName", "moduleImgUrl", "createTime");
        int type = s.getIntValue("itemType");
        boolean done;
        if (type == 10) {
            JSONObject booked = reservation(store, uid, s);
            done = booked != null;
            o.put("reserveTime", done ? booked.getString("reserveDay") : "");
            o.put("statusName", done ? "已预约" : "待预约");
        } else {
            String kind = type == 11 ? "checkup_gene" : "checkup_risk";
            done = store.get(kind, uid + ":" + s.getString("userModuleId")) != null;
            o.put("statusName", done ? (type == 11 ? "已绑定" : "已评估") : s.getBooleanValue("failed") ? "评估失败"
                    : (type == 11 ? "待绑定" : "待评估"));
        }
        // A risk assessment with its report is status 2 (the detail then offers the report); one
        // the seed marks failed is -1 (the detail offers a new assessment) until assessed anew.
        o.put("status", done ? (type == 4 ? 2 : 1) : s.getBooleanValue("failed") ? -1 : 0);
        return o;
    }

    /** A ReservationRecord of a mall order or a service (s), booked or not. */
    static JSONObject record(JSONObject s, JSONObject booked) {
        String id = s.containsKey("orderId") ? s.getString("orderId") : s.getString("userModuleId");
        JSONObject o = new JSONObject(true);
        o.put("reserveId", booked == null ? 0 : booked.getIntValue("reserveId"));
        o.put("listSmallImage", s.containsKey("moduleImgUrl") ? s.getString("moduleImgUrl") : packageById(s.getString(s.containsKey("pkgId") ? "pkgId" : "orderId")).getString("thumbnail"));
        o.put("isGroup", 0);
        o.put("directTarget", 0);
        o.put("reserveUrl", "http://127.0.0.1/h5/reserve.html?id=" + id);
        o.put("reserveDetailUrl", "http://127.0.0.1/h5/reserve/detail.html?id=" + id);
        if (booked == null) {
            o.put("pkgName", packageById(s.getString("pkgId")).getString("goodsName"));
            o.put("instName", s.getString("moduleName"));
            o.put("serviceStatus", 10);
            o.put("tradeStatus", 20);
            o.put("reserveDayStr", "");
            return o;
        }
        LocalDate day = LocalDate.parse(booked.getString("reserveDay"));
        o.put("pkgName", booked.containsKey("pkgName") ? booked.getString("pkgName") : packageById(booked.getString("pkgId")).getString("goodsName"));
        o.put("instName", booked.getString("instName"));
        o.put("stationId", booked.getString("stationId"));
        o.put("reserveDay", day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        o.put("reserveDayStr", booked.getString("reserveDay"));
        o.put("serviceStatus", day.isBefore(LocalDate.now()) ? 50 : 30);
        o.put("tradeStatus", 30);
        return o;
    }

    static JSONObject capacity(String stationId) {
        for (JSONObject c : Seed.list("checkup")) {
            if ("capacity".equals(c.getString("kind")) && c.getString("stationId").equals(stationId)) {
                return c;
            }
        }
        throw new Router.ApiError(404, "体检机构不存在");
    }

    /** Closed on that weekday, or as many appointments that day as places. */
    static boolean isFull(Store store, JSONObject cap, LocalDate day) {
        if (cap.getJSONArray("closedOn").contains(day.getDayOfWeek().name())) {
            return true;
        }
        int booked = 0;
        for (JSONObject b : store.records(RESERVATIONS)) {
            booked += b.getIntValue("instId") == cap.getIntValue("instId") && day.toString().equals(b.getString("reserveDay")) ? 1 : 0;
        }
        return booked >= cap.getIntValue("perDay");
    }

    /** yyyy-MM-dd or yyyy/MM/dd (the app's date symbol), else 400. */
    static LocalDate parseDay(String day) {
        try {
            return LocalDate.parse(String.valueOf(day).replace('/', '-').replace('.', '-'));
        } catch (RuntimeException e) {
            throw new Router.ApiError(400, "日期无效: " + day);
        }
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static JSONObject item(String name, Object value) {
        JSONObject o = new JSONObject(true);
        o.put("name", name);
        o.put("value", value == null ? "" : String.valueOf(value));
        return o;
    }

    static JSONObject detail(Store store, String uid, JSONObject s) {
        JSONObject o = service(store, uid, s);
        o.put("remark", s.getString("remark"));
        o.put("moduleUrl", "http://127.0.0.1/h5/service.html?userModuleId=" + s.getString("userModuleId"));
        List<JSONObject> user = new ArrayList<>();
        List<JSONObject> test = new ArrayList<>();
        String key = uid + ":" + s.getString("userModuleId");
        int type = s.getIntValue("itemType");
        if (type == 10) {
            JSONObject b = reservation(store, uid, s);
            if (b != null) {
                user.add(item("体检人", b.getString("realName")));
                user.add(item("手机号", b.getString("mobile")));
                test.add(item("体检套餐", b.getString("pkgName")));
                test.add(item("体检机构", b.getString("instName")));
                test.add(item("体检日期", b.getString("reserveDay")));
            }
        } else if (type == 11) {
            JSONObject g = (JSONObject) store.get("checkup_gene", key);
            List<JSONObject> steps = new ArrayList<>();
            String[] titles = {"绑定采样盒", "寄回样本", "实验室检测", "出具报告"};
            for (int i = 0; i < titles.length; i++) {
                JSONObject step = new JSONObject(true);
                step.put("processTitle", titles[i]);
                step.put("processStatus", i == 0 && g != null ? 1 : 0);
                steps.add(step);
            }
            o.put("geneList", steps);
            if (g != null) {
                user.add(item("姓名", g.getString("realName")));
                user.add(item("性别", g.getIntValue("sex") == 1 ? "男" : "女"));
                user.add(item("出生日期", g.getString("birthday")));
                test.add(item("采样盒编码", g.getString("equipmentId")));
            }
            o.put("processStatus", g == null ? 0 : 1);
        } else {
            JSONObject a = (JSONObject) store.get("checkup_risk", key);
            if (a != null) {
                test.add(item("评估报告", a.getString("testReportId")));
                o.put("reportUrl", "http://127.0.0.1/h5/risk/result.html?id=" + a.getIntValue("id"));
            }
        }
        o.put("userInfoList", user);
        o.put("testInfoList", test);
        return o;
    }

    static List<JSONObject> hisReports(String uuid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Seed.list("checkup")) {
            if ("hisreport".equals(c.getString("kind")) && c.getString("uuid").equals(uuid)) {
                out.add(c);
            }
        }
        return out;
    }
}
