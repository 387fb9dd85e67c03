/*
 * Loads the content of the medical-examination screen and pushes it to the view. The sources are
 * five module item lists keyed by module name, an information list and a page of examination
 * packages. Each successful result is shown, then written to the disk cache as JSON, and
 * restoreCache replays those cached copies. A failed module load falls back to that module's
 * cached copy. A location saved in SPManager decides whether packages are fetched or the view is
 * asked for location permission. The module and information subscriptions are collected in one
 * composite that unsubscribe cancels.
 */
package com.garlevel.app.ui.medicalexamination;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.melritix.app.health.base.manager.SPManager;
import com.garlevel.app.info.InfoRepository;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.BaseLocation;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;
import com.garlevel.app.healthmanage.bean.ExaminationPackageResult;
import com.garlevel.app.healthmanage.bean.ExaminationRequest;
import com.garlevel.app.healthmanage.bean.MedicalExaminationItem;
import com.garlevel.app.ui.information.bean.InformationBean;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MedicalExaminationPresenter implements MedicalExaminationContract.Presenter {

    private final MedicalExaminationContract.View2 view;
    private InfoRepository healthRepository;
    private HealthManageRepository examinationApi;
    /**
     * Holds the module and information load subscriptions so that unsubscribe can cancel them
     * together.
     */
    private CompositeSubscription subscriptions;

    @Inject
    public MedicalExaminationPresenter(MedicalExaminationContract.View2 view,HealthManageRepository examinationApi, InfoRepository repository) {
        this.view = view;
        this.healthRepository = repository;
        this.examinationApi = examinationApi;
        subscriptions = new CompositeSubscription();
    }

    public void loadData() {
        // Each module key selects the view method in dispatchModuleItems and is also the
        // disk-cache key for that module's items.
        loadModuleItems("background_img");
        loadModuleItems("module_top");
        loadModuleItems("module_examination");
        loadModuleItems("module_manage");
        loadModuleItems("module_knowledge");
        loadInformation();
        // Packages are loaded only when a saved location has an area code; a missing location or
        // area code makes the view ask for location permission instead.
        BaseLocation baseLocation = (BaseLocation) SPManager.getInitialize().readObject("key_examination_location");
        if (baseLocation == null || baseLocation.getAreaCode() == null) {
            view.requestLocationPermission();
        } else {
            // 获取候选套餐
            loadExaminationPackages(baseLocation);
        }
    }

    public void loadExaminationPackages(BaseLocation baseLocation) {
        ExaminationRequest examinationRequest = new ExaminationRequest(baseLocation);
        // Requests the first page of three packages with sort type 0.
        examinationRequest.setPageNo(1);
        examinationRequest.setPageSize(3);
        examinationRequest.setSortType(0);
        examinationApi.getExaminationPackageResult(examinationRequest)
                .subscribe(new RxSubscriber<ExaminationPackageResult>() {
                    @Override
                    protected void _onNext(ExaminationPackageResult result) {
                        view.showPackages(result.getList());
                        // Caching after showing lets restoreCachedPackages replay the same list
                        // later under key_cache_exam_packages.
                        cacheExaminationPackages(result.getList());
                    }
                });
    }

    /**
     * The key is final because the anonymous subscriber uses it to dispatch, cache and restore the
     * result for that module.
     */
    public void loadModuleItems(final String moduleKey) {
        Subscription subscription = healthRepository.getMedicalExaminationItems(moduleKey)
                .subscribe(new RxSubscriber<List<MedicalExaminationItem>>() {
                    @Override
                    protected void _onNext(List<MedicalExaminationItem> items) {
                        dispatchModuleItems(moduleKey, items);
                        cacheModuleItems(moduleKey, items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the module falls back to whatever was last cached under the
                        // same key, so the screen keeps its previous content.
                        restoreModuleItems(moduleKey);
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadInformation() {
        Subscription subscription = healthRepository.getInformationList()
                .subscribe(new RxSubscriber<List<InformationBean>>() {
                    @Override
                    protected void _onNext(List<InformationBean> informationBeanList) {
                        view.showInformation(informationBeanList);
                        cacheInformationList(informationBeanList);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Replays every cached section without any network call, using the same keys that the load
     * methods write.
     */
    public void restoreCache() {
        restoreModuleItems("background_img");
        restoreModuleItems("module_top");
        restoreModuleItems("module_examination");
        restoreModuleItems("module_manage");
        restoreModuleItems("module_knowledge");
        restoreCachedPackages();
        restoreCachedInformation();
    }

    public void restoreModuleItems(String moduleKey) {
        // Reads the JSON string that cacheModuleItems stored under this same key and parses it
        // back into items.
        List<MedicalExaminationItem> cacheItems = JSON.parseArray(
                CacheDiskUtils.getInstance().getString(moduleKey), MedicalExaminationItem.class);
        dispatchModuleItems(moduleKey, cacheItems);
    }

    public void clearCache() {
        // Empties the whole default disk cache, so every key written by this class is lost until
        // the next successful load.
        CacheDiskUtils.getInstance().clear();
    }

    /**
     * A key that matches none of the five branches is ignored without notifying the view.
     */
    private void dispatchModuleItems(String moduleKey, List<MedicalExaminationItem> items) {
        if ("background_img".equals(moduleKey)) {
            view.showHeaderBackground(items);
        } else if ("module_top".equals(moduleKey)) {
            view.showModules(items);
        } else if ("module_examination".equals(moduleKey)) {
            view.showHealthExam(items);
        } else if ("module_knowledge".equals(moduleKey)) {
            view.showScienceBanner(items);
        } else if ("module_manage".equals(moduleKey)) {
            view.showHealthGuarantee(items);
        }
    }

    private void cacheExaminationPackages(List<ExaminationPackage> list) {
        CacheDiskUtils.getInstance().put("key_cache_exam_packages", JSON.toJSONString(list));
    }

    private void cacheModuleItems(String moduleKey, List<MedicalExaminationItem> list) {
        CacheDiskUtils.getInstance().put(moduleKey, JSON.toJSONString(list));
    }

    private void cacheInformationList(List<InformationBean> list) {
        CacheDiskUtils.getInstance().put("key_cache_information_list", JSON.toJSONString(list));
    }

    /**
     * 恢复缓存候选套餐
     */
    private void restoreCachedPackages() {
        List<ExaminationPackage> cachedList = JSON.parseArray(
                CacheDiskUtils.getInstance().getString("key_cache_exam_packages"), ExaminationPackage.class);
        view.showPackages(cachedList);
    }

    /**
     * 恢复缓存健康资讯
     */
    private void restoreCachedInformation() {
        List<InformationBean> cachedList = JSON.parseArray(
                CacheDiskUtils.getInstance().getString("key_cache_information_list"), InformationBean.class);
        view.showInformation(cachedList);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear cancels the held subscriptions but leaves the RxJava composite reusable, so later
        // loads can still be added and cancelled.
        subscriptions.clear();
    }

}
