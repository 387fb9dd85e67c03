/*
 * Drives the home welfare screen. loadAll starts repository requests for head and foot banners and
 * company goods, plus gold coins and sign-in status for a logged-in session, and each request
 * pushes its result or a fallback into View2. The latest sign-in status, company goods and coin
 * balance are cached in fields so that click handlers can act without refetching. signInStatus
 * stays null until the sign-in load returns, and the handlers that null-check it do nothing before
 * then. Every subscription goes into one CompositeSubscription, which unsubscribe clears.
 */
package com.garlevel.app.welfare.home;

import android.util.Log;

import com.melritix.app.health.base.bean.BannerItem;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.welfare.WelfareRepository;
import com.garlevel.app.welfare.bean.CompanyGoodsDTO;
import com.garlevel.app.welfare.bean.GoldCoinAndBalance;
import com.garlevel.app.welfare.bean.SignInRecord;
import com.garlevel.app.welfare.bean.SignInStatus;
import com.garlevel.app.welfare.bean.WelfareCheckInResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class HomeWelfarePresenter implements HomeWelfareContract.Presenter {

    private HomeWelfareContract.View2 view;

    private WelfareRepository repository;

    private CompositeSubscription subscriptions;

    /**
     * Set by the sign-in load, either from the server or from the default built on error, and read
     * by each sign-in click path.
     */
    private SignInStatus signInStatus;

    private CompanyGoodsDTO companyGoods;

    private GoldCoinAndBalance goldCoinAndBalance;

    @Inject
    public HomeWelfarePresenter(HomeWelfareContract.View2 view, WelfareRepository repository) {
        this.view = view;
        this.repository = repository;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    public void loadAll(){
        loadHeadBanners();
        loadFootBanners();
        loadCompanyGoods();

        // Coins and sign-in status need a user, so guests see only banners and goods, and
        // signInStatus stays null for them.
        if(UserSessionHolder.getSession().isLoggedIn()){
            loadGoldCoins();
            loadSignInStatus();
        }
    }

    /**
     * Must run only after signInStatus is set, since it is read without a null check. The record's
     * Android URL is shown only when today's sign-in is done and the record has reward type 1 or 2
     * and a signNum equal to the sign count. For example, with signCount 3, tapping a day-3 record
     * of type 1 shows its URL, while a day-7 record shows nothing.
     */
    public void handleSignInRecordClick(SignInRecord signInRecord){
        boolean isHasResult = false;
        if(signInStatus.hasSigned()){
            if((signInRecord.getRewardType() == 1 || signInRecord.getRewardType() == 2) && signInStatus.getSignCount() == signInRecord.getSignNum()) {
                isHasResult = true;
            }
        }

        if(isHasResult){
            view.showToast(signInRecord.getAndroidUrl());
        }
    }

    /**
     * 加载头部Banner
     */
    private void loadHeadBanners(){
        // Head banners are hidden on an empty list or on an error that arrives as a message or an
        // ApiException. An HttpException is only logged, which leaves the section as it was.
        Subscription banners = repository.getBanners("welfare_head")
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(Object o) {
                        List<BannerItem> bannerItems = (List<BannerItem>) o;
                        handleBanners(bannerItems);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);

                        view.hideHeadBanners();
                    }

                    @Override
                    protected void _onError(ApiException e) {
                        super._onError(e);

                        view.hideHeadBanners();
                    }

                    @Override
                    protected void _onError(HttpException e) {
                        super._onError(e);
                        Log.d("HomeWelfarePresenter", "_onError: ");
                    }

                    protected void handleBanners(List<BannerItem> banners){
                        if(ListUtils.isEmpty(banners)){
                            view.hideHeadBanners();
                        }else{
                            view.showHeadBanners(banners);
                        }
                    }
        });
        subscriptions.add(banners);
    }

    /**
     * Goods are shown and cached only when the DTO and its list are present. A null DTO, an empty
     * list or any error reaching onError hides the section, and companyGoods keeps its previous
     * value.
     */
    private void loadCompanyGoods(){
        Subscription companyGoods = repository.getCompanyGoods()
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(Object o) {
                        CompanyGoodsDTO goodsDTO = (CompanyGoodsDTO) o;
                        handleCompanyGoods(goodsDTO);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        view.hideCompanyGoods();
                    }

                    protected void handleCompanyGoods(CompanyGoodsDTO goodsDTO){
                        if(goodsDTO == null || ListUtils.isEmpty(goodsDTO.getList())){
                            view.hideCompanyGoods();
                        }else{
                            view.showCompanyGoods(goodsDTO);
                            view.showCompanyGoodsList(goodsDTO.getList());
                            HomeWelfarePresenter.this.companyGoods = goodsDTO;
                        }
                    }
                });

        subscriptions.add(companyGoods);
    }

    /**
     * 加载底部Banner
     */
    private void loadFootBanners(){
        // Unlike the head banners, an empty foot list or a message or ApiException error shows an
        // error state instead of hiding the area.
        Subscription banners = repository.getBanners("welfare_foot")
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(Object o) {
                        List<BannerItem> bannerItems = (List<BannerItem>) o;
                        handleFootBanners(bannerItems);
                    }

                    @Override
                    protected void _onError(ApiException e) {
                        super._onError(e);

                        view.showFootError();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        view.showFootError();
                    }

                    protected void handleFootBanners(List<BannerItem> banners){
                        if(ListUtils.isEmpty(banners)){
                            view.showFootError();
                        }else{
                            view.showFootBanners(banners);
                        }
                    }
                });
        subscriptions.add(banners);
    }


    /**
     * Fallback status used when the sign-in request fails: not a first sign, zero coins, sign
     * status 0, and a fixed list of seven day records.
     */
    private static SignInStatus createDefaultSignInStatus(){
        SignInStatus signInStatus = new SignInStatus();
        signInStatus.setFirstSign(false);
        signInStatus.setSignCoins(0);
        signInStatus.setSignStatus(0);

        List<SignInRecord> records = new ArrayList<>();
        records.add(new SignInRecord(1, "第一天", 0));
        records.add(new SignInRecord(2, "第二天", 0));
        records.add(new SignInRecord(3, "第三天", 1));
        records.add(new SignInRecord(4, "第四天", 0));
        records.add(new SignInRecord(5, "第五天", 0));
        records.add(new SignInRecord(6, "第六天", 0));
        records.add(new SignInRecord(7, "第七天", 2));

        signInStatus.setSignList(records);

        return signInStatus;
    }

    /**
     * 加载签到状态：是否签到
     */
    public void loadSignInStatus(){
        // Before delivery, the map sets hasOtherAward when the user has signed and some record of
        // reward type 1 or 2 has a signNum equal to signCount. For example, signCount 7 matching a
        // day-7 record of type 2 sets the flag. An unsigned status passes through untouched. The
        // flag is only ever set to true here, never cleared.
        Subscription signInStatusSub = repository.getSignInStatus()
                .map(new Func1<SignInStatus, SignInStatus>() {
                    @Override
                    public SignInStatus call(SignInStatus signInStatus) {
                        if(!signInStatus.hasSigned()){
                            return signInStatus;
                        }

                        List<SignInRecord> signList = signInStatus.getSignList();
                        for (SignInRecord record : signList) {
                            if(record.getRewardType() == 1 || record.getRewardType() == 2){
                                if(signInStatus.getSignCount() == record.getSignNum()) {
                                    signInStatus.setHasOtherAward(true);
                                    break;
                                }
                            }
                        }

                        return signInStatus;
                    }
                })
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(Object o) {
                        SignInStatus signInStatus = (SignInStatus) o;
                        handleSignInStatus(signInStatus);
                    }

                    @Override
                    protected void _onError(ApiException e) {
                        super._onError(e);

                        // On failure, the default status replaces the cached one and the hint is
                        // shown, so the button path still has a non-null status to work with.
                        signInStatus = createDefaultSignInStatus();
                        view.updateSignInStatus(signInStatus);
                        view.showSignInHint(true);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);

                        signInStatus = createDefaultSignInStatus();
                        view.updateSignInStatus(signInStatus);
                        view.showSignInHint(true);
                    }

                    protected void handleSignInStatus(SignInStatus status){
                        view.updateSignInStatus(status);
                        // The hint stays visible only while today's sign-in is not done.
                        view.showSignInHint(!status.hasSigned());
                        signInStatus = status;
                    }
                });

        subscriptions.add(signInStatusSub);
    }

    /**
     * After a successful request on a first sign-in, the status is shown, marked as sign status 1
     * locally so the view updates at once, and then reloaded from the server. Later sign-ins
     * change nothing here. Errors show the head error state.
     */
    public void signIn(){
        Subscription subscription = repository.manualSignIn()
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(Object o) {
                        String message = (String) o;
                        handleSignInSuccess(message);
                    }

                    @Override
                    protected void _onError(ApiException e) {
                        super._onError(e);
                        view.showHeadError();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        view.showHeadError();
                    }

                    protected void handleSignInSuccess(String message){
                        // A success that arrives before the status has loaded does nothing, since
                        // there is no cached status to update.
                        if(signInStatus == null){
                            return;
                        }
                        if(signInStatus.isFirstSign()){

                            view.showSignInStatus(signInStatus);
                            signInStatus.setSignStatus(1);
                            view.updateSignInStatus(signInStatus);

                            loadSignInStatus();
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * 加载金币和余额
     */
    public void loadGoldCoins(){
        Subscription subscription = repository.getGoldCoinAndBalance()
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(Object o) {
                        GoldCoinAndBalance goldCoinAndBalance = (GoldCoinAndBalance) o;
                        handleGoldCoins(goldCoinAndBalance);
                    }

                    @Override
                    protected void _onError(ApiException e) {
                        super._onError(e);

                        view.showHeadError();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);

                        view.showHeadError();
                    }

                    // A null result shows the head error and leaves the cached balance unchanged.
                    protected void handleGoldCoins(GoldCoinAndBalance goldCoinAndBalance){
                        if(goldCoinAndBalance == null){
                            view.showHeadError();
                        }else{
                            view.showGoldCoins(goldCoinAndBalance);
                            HomeWelfarePresenter.this.goldCoinAndBalance = goldCoinAndBalance;
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * 分享签到
     */
    public void shareSignIn(){
        // Before the sign-in status has loaded there is no share image, so nothing happens.
        if(signInStatus == null){
            return;
        }
        view.showMessage(signInStatus.getShareImgUrl());
    }



    /**
     * Only the first reward name in the result is shown, and a null result or empty reward list
     * shows nothing. No error callbacks are overridden here, so failures get only RxSubscriber's
     * own handling.
     */
    public void checkIn(){
        Subscription subscription = repository.shareCheckIn()
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(Object o) {
                        WelfareCheckInResult result = (WelfareCheckInResult) o;
                        handleCheckIn(result);
                    }

                    protected void handleCheckIn(WelfareCheckInResult result){
                        if(result == null || ListUtils.isEmpty(result.getRewardList())){

                        }else{
                            String award = result.getRewardList().get(0);
                            view.showSignInAward(award);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every tracked request but keeps the composite usable, so a later
        // loadAll is still tracked.
        subscriptions.clear();
    }


    /**
     * Once the user has signed, the button shares the status image URL instead of signing in
     * again. Before the status loads, it does nothing.
     */
    public void onSignInButtonClick(){
        if(signInStatus == null){
            return;
        }

        if(signInStatus.hasSigned()){
            view.showMessage(signInStatus.getShareImgUrl());
        }else{
            signIn();
        }
    }


    public void onCompanyGoodsClick() {
        // Both the DTO and its URL must be present before anything is shown.
        if(companyGoods != null && companyGoods.getAndroidUrl() != null){
            view.showToast(companyGoods.getAndroidUrl());
        }
    }


    /**
     * Must run after signInStatus is set. It applies only on a first sign-in and shows the hint
     * when a record of type 1 or 2 sits on the current sign count. This is the same test the
     * load's map uses, but without the hasSigned check.
     */
    public void checkFirstSignAward() {
        if(signInStatus.isFirstSign()){
            List<SignInRecord> signList = signInStatus.getSignList();
            boolean hasOtherAward = false;
            for (SignInRecord record : signList) {
                if(signInStatus.getSignCount() == record.getSignNum()
                        && (record.getRewardType() == 1 || record.getRewardType() == 2)) {
                    hasOtherAward = true;
                    break;
                }
            }

            if(hasOtherAward){
                view.showSignInHint(true);
            }


        }
    }
}
