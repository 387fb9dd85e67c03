/*
 * Gives the health-manage screens one place to call the health API and to read and write local
 * caches. Most methods take a service call and compose it with RxHelper.handleResult for the
 * payload type and then RxSchedulers.io_main. A few keep local state: exam filters and cities are
 * first read from disk caches, then fetched from the server and cached again. The last saved blood
 * pressure, temperature and weight are kept in SPManager as starting values for the next input.
 * The location and the time the city-switch question was asked live in shared preferences. Report
 * and trace uploads send their images first and then the record that points at them.
 */
package com.garlevel.app.healthmanage;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.bean.BannerItem;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.BitmapUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.health.api.ACache;
import com.melritix.health.api.bean.ArchivesInfo;
import com.garlevel.app.common.baserx.RxHelper;
import com.garlevel.app.common.baserx.RxSchedulers;
import com.garlevel.app.common.bean.SurveyResult;
import com.garlevel.app.common.city.bean.CommonCity;
import com.garlevel.app.healthmanage.data.local.cache.ExaminationFilterCache;
import com.garlevel.app.healthmanage.bean.AddRiskAssessmentRequest;
import com.garlevel.app.healthmanage.bean.AuthenticationConfirmRequest;
import com.garlevel.app.healthmanage.bean.AuthenticationConfirmResult;
import com.garlevel.app.healthmanage.bean.AuthenticationSaveRequest;
import com.garlevel.app.healthmanage.bean.AuthenticationSaveResult;
import com.garlevel.app.healthmanage.bean.AvailableStore;
import com.garlevel.app.healthmanage.bean.BaseLocation;
import com.garlevel.app.healthmanage.bean.BodyInfoAddRequest;
import com.garlevel.app.healthmanage.bean.CustomMedicalExaminationCount;
import com.garlevel.app.healthmanage.bean.CustomMedicalExaminationHistory;
import com.garlevel.app.healthmanage.bean.EvaluationRequest;
import com.garlevel.app.healthmanage.bean.EvaluationScore;
import com.garlevel.app.healthmanage.bean.ExamFilter;
import com.garlevel.app.healthmanage.bean.ExaminationHospitalPackage;
import com.garlevel.app.healthmanage.bean.ExaminationHospitalResult;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;
import com.garlevel.app.healthmanage.bean.ExaminationPackageDetail;
import com.garlevel.app.healthmanage.bean.ExaminationPackageResult;
import com.garlevel.app.healthmanage.bean.ExaminationRequest;
import com.garlevel.app.healthmanage.bean.ExaminationUser;
import com.garlevel.app.healthmanage.bean.FileWithIndex;
import com.garlevel.app.healthmanage.bean.GeneBindRequest;
import com.garlevel.app.healthmanage.bean.GeneBindResult;
import com.garlevel.app.healthmanage.bean.ImageUploadResponseBean;
import com.garlevel.app.healthmanage.bean.IntelligentDevice;
import com.garlevel.app.healthmanage.bean.IntelligentDeviceNotice;
import com.garlevel.app.healthmanage.bean.InterpretationRecord;
import com.garlevel.app.healthmanage.bean.LoginQuestionRequest;
import com.garlevel.app.healthmanage.bean.LoginQuestionResult;
import com.garlevel.app.healthmanage.bean.MakeReservation;
import com.garlevel.app.healthmanage.bean.MyService;
import com.garlevel.app.healthmanage.bean.PhysicalReport;
import com.garlevel.app.healthmanage.bean.PhysicalReportFile;
import com.garlevel.app.healthmanage.bean.PhysicalReportMimeType;
import com.garlevel.app.healthmanage.bean.PhysicalReportRequest;
import com.garlevel.app.healthmanage.bean.Questionnaire;
import com.garlevel.app.healthmanage.bean.ReservationPackage;
import com.garlevel.app.healthmanage.bean.ReservationRecord;
import com.garlevel.app.healthmanage.bean.ReservationRequest;
import com.garlevel.app.healthmanage.bean.ServiceDetail;
import com.garlevel.app.healthmanage.bean.Survey;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import com.garlevel.app.healthmanage.bean.HealthPlanHistoryBean;
import com.garlevel.app.healthmanage.bean.WeatherInfo;
import com.garlevel.app.healthmanage.bean.WeatherRequest;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Action1;
import com.garlevel.app.healthmanage.bean.RequestBloodPressure;
import com.garlevel.app.healthmanage.bean.DailyTemperatureBean;
import com.garlevel.app.healthmanage.bean.WeightMonthBean;
import com.garlevel.app.healthmanage.bean.MonthStatisticsBean;
import com.garlevel.app.healthmanage.bean.BloodSugarRecordBean;
import com.garlevel.app.healthmanage.bean.BloodSugarDailyResponseBean;
import com.garlevel.app.healthmanage.bean.QuestionnaireRecord;
import com.garlevel.app.healthmanage.bean.Credit;
import com.garlevel.app.healthmanage.bean.EvaluationRecord;
import com.garlevel.app.healthmanage.bean.TemperatureMonitoringResponseData;

public class HealthManageRepository {
  private final HealthApi apiService;
  private ExaminationFilterCache cache;
  /**
   * Preferences wrapper that holds the saved location, the city-switch ask time and the last saved
   * sign values.
   */
  private SPManager spManager;

  /**
   * Only the API comes from the caller; the filter cache and SPManager are taken from their
   * singletons.
   */
  public HealthManageRepository(HealthApi apiService) {
    this.apiService = apiService;
    this.cache = ExaminationFilterCache.getInstance();
    this.spManager = SPManager.getInitialize();
  }

  /**
   * 获取健管用户信息
   */
  public Observable<ArchivesInfo> getArchivesInfo() {
    // handleResult is given the payload type, here ArchivesInfo, so subscribers receive that type.
    // io_main is composed last; most methods below follow the same two steps.
    return apiService.getArchivesInfo()
        .compose(RxHelper.<ArchivesInfo>handleResult())
        .compose(RxSchedulers.<ArchivesInfo>io_main());
  }

  public Observable<String> getReportText(int id) {
    return apiService.deleteDevice(id)
        .compose(RxHelper.<String>handleResult())
        .compose(RxSchedulers.<String>io_main());
  }

  public Observable<List<IntelligentDeviceNotice>> getIntelligentDeviceNotices(int clientId, int groupId) {
    return apiService.getDeviceNotices(clientId, groupId)
        .compose(RxHelper.<List<IntelligentDeviceNotice>>handleResult())
        .compose(RxSchedulers.<List<IntelligentDeviceNotice>>io_main());
  }

  public Observable<List<AvailableStore>> getAvailableStores(int longitude, int latitude, int type, int packageId) {
    // Coordinates are ints and are passed through unchanged, while getMakeReservations takes them
    // as strings.
    return apiService.getAvailableStores(longitude, latitude, type, packageId)
        .compose(RxHelper.<List<AvailableStore>>handleResult())
        .compose(RxSchedulers.<List<AvailableStore>>io_main());
  }

  public Observable<List<MakeReservation>> getMakeReservations(int operatorId, String longitude, String latitude) {
    return apiService.getReservationSlots(operatorId, longitude, latitude)
        .compose(RxHelper.<List<MakeReservation>>handleResult())
        .compose(RxSchedulers.<List<MakeReservation>>io_main());
  }

  public Observable<String> addRiskAssessment(AddRiskAssessmentRequest request) {
    return apiService.addRiskAssessment(request)
        .compose(RxHelper.<String>handleResult())
        .compose(RxSchedulers.<String>io_main());
  }

  public Observable<AuthenticationConfirmResult> confirmAuthentication(AuthenticationConfirmRequest request) {
    return apiService.confirmAuthentication(request)
        .compose(RxHelper.<AuthenticationConfirmResult>handleResult())
        .compose(RxSchedulers.<AuthenticationConfirmResult>io_main());
  }

  public Observable<AuthenticationSaveResult> saveAuthentication(AuthenticationSaveRequest request) {
    return apiService.saveAuthentication(request)
        .compose(RxHelper.<AuthenticationSaveResult>handleResult())
        .compose(RxSchedulers.<AuthenticationSaveResult>io_main());
  }

  /**
   * 添加身体信息
   */
  public Observable<String> addBodyInfo(BodyInfoAddRequest request) {
    return apiService.saveBodyInfo(request)
        .compose(RxHelper.<String>handleResult())
        .compose(RxSchedulers.<String>io_main());
  }

  public Observable<String> submitEvaluation(EvaluationRequest request) {
    return apiService.submitEvaluation(request)
        .compose(RxHelper.<String>handleResult())
        .compose(RxSchedulers.<String>io_main());
  }

  public Observable<ExaminationPackageResult> getExaminationPackageResult(ExaminationRequest request) {
    return apiService.listExaminationPackages(request)
        .compose(RxHelper.<ExaminationPackageResult>handleResult())
        .compose(RxSchedulers.<ExaminationPackageResult>io_main());
  }

  /**
   * 使用RxJava创建一个方法来上传文件
   */
  public Observable<FileWithIndex> uploadImage(final FileWithIndex fileWithIndex) {
    final File file = new File(fileWithIndex.getUri());
    // Every file goes out as a generic octet stream, whether PDF or JPEG, under the multipart
    // field "file" with the file's own name. OkHttp reads the file only when the body is written,
    // so a file missing at that point fails during the upload, not here.
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    // No scheduler is composed here. Both callers in this class, uploadPhysicalReport and
    // finishTrace, apply io_main after their whole chain.
    return apiService.uploadReportFile(part)
        .compose(RxHelper.<ImageUploadResponseBean>handleResult())
        .map(new Func1<ImageUploadResponseBean, FileWithIndex>() {
          @Override
          public FileWithIndex call(ImageUploadResponseBean responseBody) {
            // Keeps the caller's index but swaps the local path for the server URL, which lets
            // uploadPhysicalReport put each result back in its slot.
            return new FileWithIndex(fileWithIndex.getIndex(), responseBody.getUrl());
          }
        });
  }

  /**
   * 基因绑定
   */
  public Observable<GeneBindResult> bindGene(GeneBindRequest request) {
    return apiService.bindGeneTest(request)
        .compose(RxHelper.<GeneBindResult>handleResult())
        .compose(RxSchedulers.<GeneBindResult>io_main());
  }

  public Observable<LoginQuestionResult> getLoginQuestionResult(LoginQuestionRequest request) {
    return apiService.saveQuestionnaire(request)
        .compose(RxHelper.<LoginQuestionResult>handleResult())
        .compose(RxSchedulers.<LoginQuestionResult>io_main());
  }

  /**
   * 上传体检报告
   */
  public Observable<String> uploadPhysicalReport(final PhysicalReportRequest request, List<String> filePaths) {
    // One slot per input path. Uploads merged by flatMap may finish in any order, so each result
    // is written back to the slot of its original index.
    final PhysicalReportFile[] files = new PhysicalReportFile[filePaths.size()];
    final List<FileWithIndex> fileWithIndices = new ArrayList<>();
    // Each path is paired with its position, e.g. paths [a, b, c] become (0, a), (1, b), (2, c).
    for (int i = 0, size = filePaths.size(); i < size; i++) {
      fileWithIndices.add(new FileWithIndex(i, filePaths.get(i)));
    }
    return Observable.from(fileWithIndices)
        .flatMap(new Func1<FileWithIndex, Observable<FileWithIndex>>() {
          @Override
          public Observable<FileWithIndex> call(FileWithIndex fileWithIndex) {
            // PDF reports are uploaded as they are; any other type is treated as an image and is
            // shrunk and re-encoded as JPEG first.
            if (request.getReportMimeType() == PhysicalReportMimeType.PDF.getCode()) {
              return uploadImage(fileWithIndex);
            } else {
              final int MAX_WIDTH = 480;
              final int MAX_HEIGHT = 800;

              File originalFile = new File(fileWithIndex.getUri());
              // A missing source file makes this item emit FileNotFoundException, and flatMap
              // passes that error on, which ends the whole upload before saveReport.
              if (!originalFile.exists()) {
                return Observable.error(new FileNotFoundException());
              }
              Bitmap originalBitmap = BitmapUtils.decodeSampledBitmap(
                  fileWithIndex.getUri(), MAX_WIDTH, MAX_HEIGHT);
              // The compression target is 400 * 1024 = 409,600 bytes. The compressed bytes are
              // decoded back into a bitmap so they can be saved as a file.
              Bitmap targetBitmap = ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(originalBitmap, 400 * 1024L));
              String compressFilePath = BitmapUtils.getCompressFilePath();
              // The JPEG is written to the path from getCompressFilePath; any file already there
              // is deleted first.
              File file = new File(compressFilePath);
              if (file.exists()) {
                file.delete();
              }
              boolean saved = ImageUtils.save(targetBitmap, file, Bitmap.CompressFormat.JPEG);
              if (saved) {
                FileWithIndex newFileWithIndex = new FileWithIndex(fileWithIndex.getIndex(), file.getAbsolutePath());
                return uploadImage(newFileWithIndex);
              }
              // Reached only when saving the JPEG failed, which likewise ends the whole upload
              // with an error.
              return Observable.error(new IOException());
            }
          }
        })
        .map(new Func1<FileWithIndex, List<PhysicalReportFile>>() {
          @Override
          public List<PhysicalReportFile> call(FileWithIndex fileWithIndex) {
            // Each finished upload fills its slot, and a new list copied from the whole array is
            // emitted, so slots still waiting are null in it. With three files where index 2
            // finishes first, the first list is [null, null, f2].
            files[fileWithIndex.getIndex()] = new PhysicalReportFile(request.getReportMimeType(), fileWithIndex.getUri());
            return new ArrayList<>(Arrays.asList(files));
          }
        })
        .map(new Func1<List<PhysicalReportFile>, PhysicalReportRequest>() {
          @Override
          public PhysicalReportRequest call(List<PhysicalReportFile> imageUris) {
            // Null slots are dropped, so each list holds only the files uploaded so far, in their
            // original order. The same request object gets each new list.
            for (Iterator<PhysicalReportFile> iterator = imageUris.iterator(); iterator.hasNext(); ) {
              PhysicalReportFile file = iterator.next();
              if (file == null) {
                iterator.remove();
              }
            }

            request.setListFile(imageUris);
            return request;
          }
        })
        .last()
        .flatMap(new Func1<PhysicalReportRequest, Observable<String>>() {
          @Override
          public Observable<String> call(PhysicalReportRequest physicalReportRequest) {
            // Only the final list gets here, because last() takes the last emission. After every
            // upload has succeeded that list holds all files, so saveReport runs once with the
            // full set. With no paths at all, last() has nothing to take and signals an error, so
            // nothing is saved.
            return apiService.saveReport(physicalReportRequest)
                .compose(RxHelper.<String>handleResult());
          }
        })
        .compose(RxSchedulers.<String>io_main());
  }

  /**
   * 预约
   */
  public Observable<String> makeReservation(ReservationRequest request) {
    return apiService.createReservation(request)
        .compose(RxHelper.<String>handleResult())
        .compose(RxSchedulers.<String>io_main());
  }

  /**
   * 查询用户上传的报告
   */
  public Observable<List<PhysicalReport>> getPhysicalReports(Integer operatorId) {
    return apiService.listAnalysisReports(operatorId)
        .compose(RxHelper.<List<PhysicalReport>>handleResult())
        .compose(RxSchedulers.<List<PhysicalReport>>io_main());
  }

  public Observable queryByString(String type) {
    return apiService.cancelReport(type)
        .compose(RxHelper.handleResult())
        .compose(RxSchedulers.io_main());
  }

  /**
   * 加载体检项目
   */
  public Observable<List<ExaminationPackage>> getExaminationPackages(String description, int pageIndex) {
    // Pages hold 10 items; pageIndex picks which page.
    return apiService.listGoodsByBanner(description, pageIndex, 10)
        .compose(RxHelper.<List<ExaminationPackage>>handleResult())
        .compose(RxSchedulers.<List<ExaminationPackage>>io_main());
  }

  /**
   * 加载体检医院
   */
  public Observable<ExaminationHospitalPackage> getExaminationHospitalPackages(String description, int longitude, int latitude) {
    final int DISTANCE = 1;
    // The distance argument is 1 on every call.
    return apiService.listStationPackages(description, longitude, latitude, DISTANCE)
        .compose(RxHelper.<ExaminationHospitalPackage>handleResult())
        .compose(RxSchedulers.<ExaminationHospitalPackage>io_main());
  }

  public void saveSwitchCityAskTime(long timeMillis) {
    // Stored in milliseconds under the key that isSwitchCityAskedToday reads. apply() writes to
    // disk in the background, but the value can be read back at once.
    spManager.getSharedPreferences()
        .edit()
        .putLong("key_examination_last_ask_whether_switch_city", timeMillis)
        .apply();
  }

  /**
   * 保存定位
   */
  public void saveLocation(BaseLocation location) {
    // getLocation reads the location back under the same key.
    spManager.saveObjectApply("key_examination_location", location);
  }

  /**
   * 获取用户绑定过的智能设备
   */
  public Observable<List<IntelligentDevice>> getIntelligentDevices() {
    return apiService.getDevices()
        .compose(RxHelper.<List<IntelligentDevice>>handleResult())
        .compose(RxSchedulers.<List<IntelligentDevice>>io_main());
  }

  public Observable<ArrayList<ReservationPackage>> getReservationPackages(int id) {
    return apiService.getReservationPackages(id)
        .compose(RxHelper.<ArrayList<ReservationPackage>>handleResult())
        .compose(RxSchedulers.<ArrayList<ReservationPackage>>io_main());
  }

  public Observable<List<InterpretationRecord>> getInterpretationRecords(int currentPageIndex, int pageSize) {
    // The account id comes from the UserSessionHolder session current at call time.
    return apiService.getInterpretationRecords(UserSessionHolder.getSession().getAccountId())
        .compose(RxHelper.<List<InterpretationRecord>>handleResult())
        .compose(RxSchedulers.<List<InterpretationRecord>>io_main());
  }

  public Observable<ExaminationHospitalResult> getExaminationHospitalResult(ExaminationRequest request) {
    return apiService.listExaminationStations(request)
        .compose(RxHelper.<ExaminationHospitalResult>handleResult())
        .compose(RxSchedulers.<ExaminationHospitalResult>io_main());
  }

  public Observable<IntelligentDevice> getIntelligentDeviceByEquipmentId(String equipmentId) {
    // A device holding only the equipment id is sent as the lookup key.
    IntelligentDevice device = new IntelligentDevice();
    device.setEquipmentId(equipmentId);
    return apiService.findDevice(device)
        .compose(RxHelper.<IntelligentDevice>handleResult())
        .compose(RxSchedulers.<IntelligentDevice>io_main());
  }

  /**
   * 获取体检用户信息
   */
  public Observable<ExaminationUser> getExaminationUser() {
    return apiService.getExaminationUser()
        .compose(RxHelper.<ExaminationUser>handleResult())
        .compose(RxSchedulers.<ExaminationUser>io_main());
  }

  public Observable<ServiceDetail> getServiceDetail(int reportId) {
    return apiService.getServiceDetail(reportId)
        .compose(RxHelper.<ServiceDetail>handleResult())
        .compose(RxSchedulers.<ServiceDetail>io_main());
  }

  public Observable<ArrayList<ReservationRecord>> getReservationRecords(int currentPageIndex, int pageSize) {
    return apiService.getReservationRecords(currentPageIndex, pageSize)
        .compose(RxHelper.<ArrayList<ReservationRecord>>handleResult())
        .compose(RxSchedulers.<ArrayList<ReservationRecord>>io_main());
  }

  public Observable<Integer> getReservationCount(String phoneNumber) {
    return apiService.getDeviceBinding(phoneNumber)
        .compose(RxHelper.<Integer>handleResult())
        .compose(RxSchedulers.<Integer>io_main());
  }

  public Observable<Questionnaire> getQuestionnaire() {
    return apiService.getQuestionnaire()
        .compose(RxHelper.<Questionnaire>handleResult())
        .compose(RxSchedulers.<Questionnaire>io_main());
  }

  /**
   * 尝试取出缓存的条件, 无论是否有缓存, 都触发 onComplete
   */
  public Observable<List<ExamFilter>> getExamFilters(final int type) {
    // Observable.create waits until subscription to read the disk cache. It emits the cached list
    // only if one is found and parsed, then always completes, so a following concat goes on to the
    // server call.
    return Observable.create(new Observable.OnSubscribe<List<ExamFilter>>() {
      @Override
      public void call(Subscriber<? super List<ExamFilter>> subscriber) {
        loadCachedFilterList(type, subscriber);
      }
    });
  }

  /**
   * 获取套餐详情
   */
  public Observable<ExaminationPackageDetail> getExaminationPackageDetail(String id) {
    return apiService.getPackageDetail(id)
        .compose(RxHelper.<ExaminationPackageDetail>handleResult())
        .compose(RxSchedulers.<ExaminationPackageDetail>io_main());
  }

  /**
   * 获取我的服务列表
   */
  public Observable<List<MyService>> getMyServices() {
    return apiService.getMyServices()
        .compose(RxHelper.<List<MyService>>handleResult())
        .compose(RxSchedulers.<List<MyService>>io_main());
  }

  /**
   * 获取远程的最新的筛选条件
   */
  public Observable<List<ExamFilter>> getRemoteExamFilters(final int type) {
    // Each list from the server is written to this type's disk cache before it is emitted. Neither
    // this method nor getExamFilterList composes a scheduler, so the caller's chain sets the
    // threads.
    return apiService.getExamFilters(type)
        .compose(RxHelper.<List<ExamFilter>>handleResult())
        .map(new Func1<List<ExamFilter>, List<ExamFilter>>() {
          @Override
          public List<ExamFilter> call(List<ExamFilter> examFilters) {
            return cacheFilterList(type, examFilters);
          }
        });
  }

  public Observable<List<BannerItem>> getBannerItems(String code) {
    return apiService.getBanners(code)
        .compose(RxHelper.<List<BannerItem>>handleResult())
        .compose(RxSchedulers.<List<BannerItem>>io_main());
  }

  /**
   * 尝试取出缓存的定位
   */
  public Observable<BaseLocation> getLocation() {
    // Emits the stored value exactly as readObject returns it, with no null check, then completes.
    return Observable.create(new Observable.OnSubscribe<BaseLocation>() {
      @Override
      public void call(Subscriber<? super BaseLocation> subscriber) {
        readSavedLocation(subscriber);
      }
    });
  }

  /**
   * 尝试取出缓存的筛选项和获取网络筛选项并缓存
   */
  public Observable<List<ExamFilter>> getExamFilterList(int type) {
    // concat subscribes to the server call only after the cache read completes, so a cached list,
    // if there is one, comes first and the server's list second. distinct() drops the second list
    // when it equals the first under List.equals, which compares the elements with ExamFilter's
    // equals.
    return Observable.concat(getExamFilters(type), getRemoteExamFilters(type))
        .distinct();
  }

  public Observable<String> getTextByString(String alias) {
    return apiService.getAnalysisUrl(alias)
        .compose(RxHelper.<String>handleResult())
        .compose(RxSchedulers.<String>io_main());
  }

  public Observable<List<CommonCity>> getCommonCities() {
    // handleResult yields an ArrayList. A non-empty one is cached, and the list itself is emitted
    // either way.
    return apiService.getAllCities()
        .compose(RxHelper.<ArrayList<CommonCity>>handleResult())
        .map(new Func1<ArrayList<CommonCity>, List<CommonCity>>() {
          @Override
          public List<CommonCity> call(ArrayList<CommonCity> commonCities) {
            return cacheOrganizationCityList(commonCities);
          }
        })
        .compose(RxSchedulers.<List<CommonCity>>io_main());
  }

  public Observable<SurveyResult> getSurveyResult(int id) {
    return apiService.initSurvey(id)
        .compose(RxHelper.<SurveyResult>handleResult())
        .compose(RxSchedulers.<SurveyResult>io_main());
  }

  /**
   * 尝试取出缓存的城市并取出最新的城市列表并缓存
   */
  public Observable<List<CommonCity>> getCityList() {
    // Cached cities, when present and non-empty, come first, then the server's list. distinct()
    // drops the server list when it equals the cached one element by element.
    return Observable.concat(loadCachedCityList(), getCommonCities())
        .distinct();
  }

  /**
   * 检查是否在今天询问过切换城市
   */
  public Observable<Boolean> getSwitchCityAsked() {
    // Emits exactly one Boolean, then completes.
    return Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(Subscriber<? super Boolean> subscriber) {
        isSwitchCityAskedToday(subscriber);
      }
    });
  }

  /**
   * 取出问卷列表
   */
  public Observable<ArrayList<Survey>> getSurveys() {
    return apiService.getSurveyList()
        .compose(RxHelper.<ArrayList<Survey>>handleResult())
        .compose(RxSchedulers.<ArrayList<Survey>>io_main());
  }

  public Observable<String> getTextResult() {
    return apiService.getExchangeUrl()
        .compose(RxHelper.<String>handleResult())
        .compose(RxSchedulers.<String>io_main());
  }

  public Observable<List<EvaluationScore>> getEvaluationScores() {
    return apiService.getEvaluationScores()
        .compose(RxHelper.<List<EvaluationScore>>handleResult())
        .compose(RxSchedulers.<List<EvaluationScore>>io_main());
  }

  public Observable<ArrayList<CustomMedicalExaminationHistory>> getCustomExaminationHistories() {
    return apiService.getCustomSurveyHistory()
        .compose(RxHelper.<ArrayList<CustomMedicalExaminationHistory>>handleResult())
        .compose(RxSchedulers.<ArrayList<CustomMedicalExaminationHistory>>io_main());
  }

  public Observable<CustomMedicalExaminationCount> getCustomExaminationCount() {
    return apiService.getCustomSurveyCount()
        .compose(RxHelper.<CustomMedicalExaminationCount>handleResult())
        .compose(RxSchedulers.<CustomMedicalExaminationCount>io_main());
  }

  private static List<ExamFilter> cacheFilterList(int type, List<ExamFilter> examFilters) {
    if (examFilters != null) {
      // The type is appended to the key, so type 2 uses "cache_examination_filter_list2" and each
      // type is cached separately. A null list is not stored, but an empty one is, as "[]".
      CacheDiskUtils
          .getInstance()
          .put("cache_examination_filter_list" + type,
              JSON.toJSONString(examFilters));
    }
    return examFilters;
  }

  private static List<CommonCity> cacheOrganizationCityList(ArrayList<CommonCity> commonCities) {
    // 259200 seconds is 3 × 24 × 3600, three days. A null or empty list is not written, so an
    // earlier cached list is not overwritten by an empty reply.
    if (!ListUtils.isEmpty(commonCities)) {
      // 缓存三天
      ACache.get(BaseApplication.getContext())
          .put("cache_examination_organization_city_list",
              commonCities, 259200);
    }
    return commonCities;
  }

  private static void loadCachedFilterList(int type, Subscriber<? super List<ExamFilter>> subscriber) {
    String examFilterListJson = CacheDiskUtils
        .getInstance()
        .getString("cache_examination_filter_list" + type);
    // When no entry exists the parse yields null, so only onCompleted is sent. The stored JSON
    // must parse as a list of ExamFilter.
    List<ExamFilter> examFilters = JSON.parseArray(examFilterListJson, ExamFilter.class);
    if (examFilters != null) {
      subscriber.onNext(examFilters);
    }
    subscriber.onCompleted();
  }

  private void isSwitchCityAskedToday(Subscriber<? super Boolean> subscriber) {
    // The default of 0 is the epoch, which is never today, so the check emits false until
    // saveSwitchCityAskTime has stored today's time.
    subscriber.onNext(TimeUtils.isToday(spManager.getSharedPreferences().getLong("key_examination_last_ask_whether_switch_city", 0)));
    subscriber.onCompleted();
  }

  private void readSavedLocation(Subscriber<? super BaseLocation> subscriber) {
    BaseLocation location = (BaseLocation) spManager.readObject("key_examination_location");
    subscriber.onNext(location);
    subscriber.onCompleted();
  }

  private Observable<List<CommonCity>> loadCachedCityList() {
    return Observable.create(new Observable.OnSubscribe<List<CommonCity>>() {
      @Override
      public void call(Subscriber<? super List<CommonCity>> subscriber) {
        // The cast expects the ArrayList that cacheOrganizationCityList stored. A missing, expired
        // or empty entry emits nothing before completing.
        ArrayList<CommonCity> commonCities = (ArrayList<CommonCity>) ACache
            .get(BaseApplication.getContext())
            .getAsObject("cache_examination_organization_city_list");
        if (!ListUtils.isEmpty(commonCities)) {
          subscriber.onNext(commonCities);
        }
        subscriber.onCompleted();
      }
    });
  }

  /**
   * A city's weather and its health reminders.
   */
  public Observable<WeatherInfo> getWeather(WeatherRequest request) {
    return apiService.getWeather(request)
        .compose(RxHelper.<WeatherInfo>handleResult())
        .compose(RxSchedulers.<WeatherInfo>io_main());
  }

  /**
   * The user's carried-out health plans, one page.
   */
  public Observable<List<HealthPlanHistoryBean>> getPlanHistory(int pageNo, int pageSize) {
    return apiService.getPlanHistory(pageNo, pageSize)
        .compose(RxHelper.<List<HealthPlanHistoryBean>>handleResult())
        .compose(RxSchedulers.<List<HealthPlanHistoryBean>>io_main());
  }

  /**
   * Records a blood pressure; the values saved are kept as the next input's starting values.
   */
  public Observable<String> saveBloodPressure(final RequestBloodPressure request) {
    // The values are stored only after the server accepts the record, because doOnNext follows
    // handleResult. A failed save leaves the previous starting values in place.
    return apiService.saveBloodPressure(request)
        .compose(RxHelper.<String>handleResult())
        .doOnNext(new Action1<String>() {
          @Override
          public void call(String s) {
            spManager.saveObject(SPManager.KEY_LAST_SAVED_LOW_PRESSURE_VALUE, request.getHypotension());
            spManager.saveObject(SPManager.KEY_LAST_SAVED_HIGH_PRESSURE_VALUE, request.getHyperpiesia());
          }
        })
        .compose(RxSchedulers.<String>io_main());
  }

  /**
   * The blood pressure last saved, or the given defaults where none was saved.
   */
  public RequestBloodPressure getLastBloodPressure(RequestBloodPressure defaults) {
    // Each pressure falls back to its own default on its own. The rate always comes from defaults,
    // because saveBloodPressure does not store it.
    return new RequestBloodPressure(
        (Integer) spManager.readObject(SPManager.KEY_LAST_SAVED_LOW_PRESSURE_VALUE, defaults.getHypotension()),
        (Integer) spManager.readObject(SPManager.KEY_LAST_SAVED_HIGH_PRESSURE_VALUE, defaults.getHyperpiesia()),
        defaults.getRate());
  }

  /**
   * Records a body temperature; the value is kept as the next input's starting value.
   */
  public Observable<DailyTemperatureBean> saveTemperature(final float temperature) {
    return apiService.saveTemperature(temperature)
        .compose(RxHelper.<DailyTemperatureBean>handleResult())
        .doOnNext(new Action1<DailyTemperatureBean>() {
          @Override
          public void call(DailyTemperatureBean bean) {
            // Stored boxed as a Float, which is the type getLastTemperature casts to.
            spManager.saveObject(SPManager.KEY_LAST_SAVED_TEMPERATURE_VALUE, temperature);
          }
        })
        .compose(RxSchedulers.<DailyTemperatureBean>io_main());
  }

  /**
   * The body temperature last saved, or the given default where none was saved.
   */
  public float getLastTemperature(float defaultValue) {
    // The default is boxed and returned when nothing is stored; otherwise the stored value must be
    // a Float to unbox.
    return (Float) spManager.readObject(SPManager.KEY_LAST_SAVED_TEMPERATURE_VALUE, defaultValue);
  }

  /**
   * A day's (yyyy-MM-dd) latest temperature; a bean with no temperature when none was recorded.
   */
  public Observable<DailyTemperatureBean> getDailyTemperature(String day) {
    return apiService.getDailyTemperature(day)
        .compose(RxHelper.<DailyTemperatureBean>handleResult())
        .compose(RxSchedulers.<DailyTemperatureBean>io_main());
  }

  /**
   * One month of temperatures (month as yyyy-MM) with its statistics.
   */
  public Observable<TemperatureMonitoringResponseData> getTemperatureMonth(String month) {
    return apiService.getTemperatureMonth(month)
        .compose(RxHelper.<TemperatureMonitoringResponseData>handleResult())
        .compose(RxSchedulers.<TemperatureMonitoringResponseData>io_main());
  }

  /**
   * The days (yyyy-MM-dd) from start to end with a temperature.
   */
  public Observable<List<String>> getTemperatureDays(String start, String end) {
    return apiService.getTemperatureDays(start, end)
        .compose(RxHelper.<List<String>>handleResult())
        .compose(RxSchedulers.<List<String>>io_main());
  }

  /**
   * Records a weight; the value is kept as the next input's starting value.
   */
  public Observable<String> saveWeight(final float weight) {
    return apiService.saveWeight(weight)
        .compose(RxHelper.<String>handleResult())
        .doOnNext(new Action1<String>() {
          @Override
          public void call(String s) {
            // Stored only after the server accepts the weight, boxed as the Float that
            // getLastWeight casts to.
            spManager.saveObject(SPManager.KEY_LAST_SAVE_WEIGHT_VALUE, weight);
          }
        })
        .compose(RxSchedulers.<String>io_main());
  }

  /**
   * The weight last saved; null before any.
   */
  public Float getLastWeight() {
    return (Float) spManager.readObject(SPManager.KEY_LAST_SAVE_WEIGHT_VALUE);
  }

  /**
   * One month of weights (month as yyyy-MM) with its statistics.
   */
  public Observable<WeightMonthBean> getWeightMonth(String month) {
    return apiService.getWeightMonth(month)
        .compose(RxHelper.<WeightMonthBean>handleResult())
        .compose(RxSchedulers.<WeightMonthBean>io_main());
  }

  /**
   * The days (yyyy-MM-dd) from start to end with a weight.
   */
  public Observable<List<String>> getWeightDays(String start, String end) {
    return apiService.getWeightDays(start, end)
        .compose(RxHelper.<List<String>>handleResult())
        .compose(RxSchedulers.<List<String>>io_main());
  }

  /**
   * Records a blood sugar now, with its period of the day (0 before the meal, 1 after, 3 random).
   */
  public Observable<String> saveBloodSugar(int surveyingTime, float amount) {
    return apiService.saveBloodSugar(surveyingTime, amount)
        .compose(RxHelper.<String>handleResult())
        .compose(RxSchedulers.<String>io_main());
  }

  /**
   * A day's (yyyy-MM-dd) blood sugars, one per period, with its tip.
   */
  public Observable<BloodSugarDailyResponseBean> getBloodSugarDaily(String date) {
    return apiService.getBloodSugarDaily(date)
        .compose(RxHelper.<BloodSugarDailyResponseBean>handleResult())
        .compose(RxSchedulers.<BloodSugarDailyResponseBean>io_main());
  }

  /**
   * The statistics of one month (yyyy-MM) of blood sugars.
   */
  public Observable<MonthStatisticsBean> getBloodSugarMonth(String month) {
    return apiService.getBloodSugarMonth(month)
        .compose(RxHelper.<MonthStatisticsBean>handleResult())
        .compose(RxSchedulers.<MonthStatisticsBean>io_main());
  }

  /**
   * The days (yyyy-MM-dd) from start to end with a blood sugar.
   */
  public Observable<List<String>> getBloodSugarDays(String start, String end) {
    return apiService.getBloodSugarDays(start, end)
        .compose(RxHelper.<List<String>>handleResult())
        .compose(RxSchedulers.<List<String>>io_main());
  }

  /**
   * From start to end (yyyy-MM-dd), each day's blood sugars, one per period.
   */
  public Observable<List<BloodSugarRecordBean>> getBloodSugarTable(String start, String end) {
    return apiService.getBloodSugarTable(start, end)
        .compose(RxHelper.<List<BloodSugarRecordBean>>handleResult())
        .compose(RxSchedulers.<List<BloodSugarRecordBean>>io_main());
  }

  /**
   * The questionnaires the user has filled in, latest first.
   */
  public Observable<List<QuestionnaireRecord>> getQuestionnaireRecords() {
    return apiService.getQuestionnaireRecords()
        .compose(RxHelper.<List<QuestionnaireRecord>>handleResult())
        .compose(RxSchedulers.<List<QuestionnaireRecord>>io_main());
  }

  /**
   * The user's health credit: total, grade, tips and the five items.
   */
  public Observable<Credit> getCredit() {
    return apiService.getCredit()
        .compose(RxHelper.<Credit>handleResult())
        .compose(RxSchedulers.<Credit>io_main());
  }

  /**
   * An institution with its packages (the older package screen).
   */
  public Observable<com.garlevel.app.healthmanage.bean.InstPackage> getInstPackage(int instId) {
    return apiService.getInstPackage(instId)
        .compose(RxHelper.<com.garlevel.app.healthmanage.bean.InstPackage>handleResult())
        .compose(RxSchedulers.<com.garlevel.app.healthmanage.bean.InstPackage>io_main());
  }

  /**
   * A page of the institutions near the request's place, of its types.
   */
  public Observable<List<com.garlevel.app.healthmanage.bean.ExaminationOrganization>> listOrganizations(com.garlevel.app.healthmanage.bean.ExaminationOrganizationRequest request) {
    return apiService.listOrganizations(request)
        .compose(RxHelper.<List<com.garlevel.app.healthmanage.bean.ExaminationOrganization>>handleResult())
        .compose(RxSchedulers.<List<com.garlevel.app.healthmanage.bean.ExaminationOrganization>>io_main());
  }

  /**
   * A page of the packages for the request's place, sex and group.
   */
  public Observable<List<com.garlevel.app.healthmanage.bean.ExaminationPackageListDetail>> listPackageDetails(com.garlevel.app.healthmanage.bean.ExaminationPackageRequest request) {
    return apiService.listPackageDetails(request)
        .compose(RxHelper.<List<com.garlevel.app.healthmanage.bean.ExaminationPackageListDetail>>handleResult())
        .compose(RxSchedulers.<List<com.garlevel.app.healthmanage.bean.ExaminationPackageListDetail>>io_main());
  }

  /**
   * The evaluation reports made for the user, latest first.
   */
  public Observable<List<EvaluationRecord>> getEvaluationRecords() {
    return apiService.getEvaluationRecords()
        .compose(RxHelper.<List<EvaluationRecord>>handleResult())
        .compose(RxSchedulers.<List<EvaluationRecord>>io_main());
  }

  /**
   * The user's health level on the health tab.
   */
  public Observable<com.garlevel.app.healthmanage.bean.HomeLevel> getHomeLevel() {
    return apiService.getHomeLevel()
        .compose(RxHelper.<com.garlevel.app.healthmanage.bean.HomeLevel>handleResult())
        .compose(RxSchedulers.<com.garlevel.app.healthmanage.bean.HomeLevel>io_main());
  }

  /**
   * The plan of the health tab with its state, this week and today's tasks.
   */
  public Observable<com.garlevel.app.healthmanage.bean.HomePlan> getHomePlan() {
    return apiService.getHomePlan()
        .compose(RxHelper.<com.garlevel.app.healthmanage.bean.HomePlan>handleResult())
        .compose(RxSchedulers.<com.garlevel.app.healthmanage.bean.HomePlan>io_main());
  }

  /**
   * The vital-sign tiles the user shows, in the user's order, each with its latest value.
   */
  public Observable<List<com.garlevel.app.healthmanage.bean.TabHealthSign>> getHomeSigns() {
    return apiService.getHomeSigns()
        .compose(RxHelper.<List<com.garlevel.app.healthmanage.bean.TabHealthSign>>handleResult())
        .compose(RxSchedulers.<List<com.garlevel.app.healthmanage.bean.TabHealthSign>>io_main());
  }

  /**
   * The shown and hidden vital-sign tiles.
   */
  public Observable<com.garlevel.app.healthmanage.bean.TabHealthSignConfig> getHomeSignConfig() {
    return apiService.getHomeSignConfig()
        .compose(RxHelper.<com.garlevel.app.healthmanage.bean.TabHealthSignConfig>handleResult())
        .compose(RxSchedulers.<com.garlevel.app.healthmanage.bean.TabHealthSignConfig>io_main());
  }

  /**
   * Keeps which tiles show, in which order.
   */
  public Observable<String> saveHomeSignConfig(com.garlevel.app.healthmanage.bean.TabHealthSignRequest request) {
    return apiService.saveHomeSignConfig(request)
        .compose(RxHelper.<String>handleResult())
        .compose(RxSchedulers.<String>io_main());
  }

  /**
   * Marks one of today's tasks done; answers the gold coins it earned.
   */
  public Observable<Integer> finishPlanTask(int taskId) {
    return apiService.finishPlanTask(taskId)
        .compose(RxHelper.<Integer>handleResult())
        .compose(RxSchedulers.<Integer>io_main());
  }

  /**
   * Starts the completed plan again.
   */
  public Observable<String> restartPlan() {
    return apiService.restartPlan()
        .compose(RxHelper.<String>handleResult())
        .compose(RxSchedulers.<String>io_main());
  }

  /**
   * Today's steps from the pedometer.
   */
  public Observable<String> uploadStepCount(int stepCount) {
    return apiService.uploadStepCount(stepCount)
        .compose(RxHelper.<String>handleResult())
        .compose(RxSchedulers.<String>io_main());
  }

  /**
   * Marks a weather tip read.
   */
  public Observable<String> readRemind(int id) {
    return apiService.readRemind(id)
        .compose(RxHelper.<String>handleResult())
        .compose(RxSchedulers.<String>io_main());
  }

  /**
   * The user's gold coins and balance.
   */
  public Observable<com.garlevel.app.welfare.bean.GoldCoinAndBalance> getWealthTotal() {
    return apiService.getWealthTotal()
        .compose(RxHelper.<com.garlevel.app.welfare.bean.GoldCoinAndBalance>handleResult())
        .compose(RxSchedulers.<com.garlevel.app.welfare.bean.GoldCoinAndBalance>io_main());
  }

  /**
   * Adds a service to the user by its code.
   */
  public Observable<String> bindServiceCode(String code) {
    return apiService.bindServiceCode(code)
        .compose(RxHelper.<String>handleResult())
        .compose(RxSchedulers.<String>io_main());
  }

  /**
   * The user's service orders, latest first.
   */
  public Observable<List<com.garlevel.app.healthmanage.bean.ServiceBean>> getServiceOrders() {
    return apiService.getServiceOrders()
        .compose(RxHelper.<List<com.garlevel.app.healthmanage.bean.ServiceBean>>handleResult())
        .compose(RxSchedulers.<List<com.garlevel.app.healthmanage.bean.ServiceBean>>io_main());
  }

  /**
   * A week of the user's plan (week 1 is the plan's first; 0 the current one) with its days' state.
   */
  public Observable<com.garlevel.app.healthmanage.bean.HealthPlanWeekStatus> getPlanWeek(int week) {
    return apiService.getPlanWeek(week)
        .compose(RxHelper.<com.garlevel.app.healthmanage.bean.HealthPlanWeekStatus>handleResult())
        .compose(RxSchedulers.<com.garlevel.app.healthmanage.bean.HealthPlanWeekStatus>io_main());
  }

  /**
   * The plan's tasks of one day (its time in ms), each with its state that day.
   */
  public Observable<List<com.garlevel.app.healthmanage.bean.HealthPlanDetail>> getPlanTasks(long time) {
    return apiService.getPlanTasks(time)
        .compose(RxHelper.<List<com.garlevel.app.healthmanage.bean.HealthPlanDetail>>handleResult())
        .doOnNext(new Action1<List<com.garlevel.app.healthmanage.bean.HealthPlanDetail>>() {
          @Override
          public void call(List<com.garlevel.app.healthmanage.bean.HealthPlanDetail> tasks) {
            // The day's place, which the list's complete button reads (the answer doesn't carry it).
            boolean today = TimeUtils.isToday(time);
            for (com.garlevel.app.healthmanage.bean.HealthPlanDetail task : tasks) {
              task.setToday(today);
              // A day counts as before today only when it is not today and its time has already
              // passed. Yesterday's time gives today false and beforeToday true; tomorrow's gives
              // false for both.
              task.setBeforeToday(!today && time < System.currentTimeMillis());
            }
          }
        })
        .compose(RxSchedulers.<List<com.garlevel.app.healthmanage.bean.HealthPlanDetail>>io_main());
  }

  /**
   * Sends a finished walk or run: the map's picture first, then the result with its address.
   */
  public Observable<String> finishTrace(String picturePath, final com.garlevel.app.healthmanage.bean.FinishTraceTaskRequest request) {
    // The map picture is uploaded first because its URL goes into the request. If that upload
    // fails, the trace result is never sent.
    return uploadImage(new FileWithIndex(0, picturePath))
        .flatMap(new Func1<FileWithIndex, Observable<String>>() {
          @Override
          public Observable<String> call(FileWithIndex picture) {
            // Writes the picture's server URL into the caller's request object before sending it.
            request.setPathUrl(picture.getUri());
            return apiService.finishTrace(request).compose(RxHelper.<String>handleResult());
          }
        })
        .compose(RxSchedulers.<String>io_main());
  }

  /**
   * A kept walk or run, by its record id or by its plan task.
   */
  public Observable<com.garlevel.app.healthmanage.bean.TraceRecord> getTraceRecord(int taskId, int userTaskId, int recordId) {
    return apiService.getTraceRecord(taskId, userTaskId, recordId)
        .compose(RxHelper.<com.garlevel.app.healthmanage.bean.TraceRecord>handleResult())
        .compose(RxSchedulers.<com.garlevel.app.healthmanage.bean.TraceRecord>io_main());
  }

  /**
   * A page of the user's medical records on the server, latest first.
   */
  public Observable<List<com.garlevel.app.healthmanage.bean.ReportResponseBean>> getMedicalRecords(int pageNo, int pageSize) {
    return apiService.getMedicalRecords(pageNo, pageSize)
        .compose(RxHelper.<List<com.garlevel.app.healthmanage.bean.ReportResponseBean>>handleResult())
        .compose(RxSchedulers.<List<com.garlevel.app.healthmanage.bean.ReportResponseBean>>io_main());
  }

  public Observable<com.garlevel.app.healthmanage.bean.MedicalRecord> getMedicalRecord(long id) {
    return apiService.getMedicalRecord(id)
        .compose(RxHelper.<com.garlevel.app.healthmanage.bean.MedicalRecord>handleResult())
        .compose(RxSchedulers.<com.garlevel.app.healthmanage.bean.MedicalRecord>io_main());
  }

  /**
   * Saves a record (new without id) with its pictures' addresses; answers its id. No scheduler:
   * the caller's chain decides.
   */
  public Observable<Long> saveMedicalRecord(com.garlevel.app.healthmanage.bean.MedicalRecord record) {
    return apiService.saveMedicalRecord(record)
        .compose(RxHelper.<Long>handleResult());
  }

  /**
   * A page of the user's kept walks and runs, latest first.
   */
  public Observable<List<com.garlevel.app.healthmanage.bean.RunRecord>> getTraceRecords(int pageNo, int pageSize) {
    return apiService.getTraceRecords(pageNo, pageSize)
        .compose(RxHelper.<List<com.garlevel.app.healthmanage.bean.RunRecord>>handleResult())
        .compose(RxSchedulers.<List<com.garlevel.app.healthmanage.bean.RunRecord>>io_main());
  }
}
