/*
 * Keeps the ordered list of captured images for the detail screen and moves each one through
 * recognition, per-row edits and a final save, all through OcrRepository requests. Every request's
 * subscription goes into one composite, so unsubscribe can cancel them together. addImage puts an
 * image in the list and starts recognition at once. The recognition callback stores the OcrData,
 * sets a status from its rows and reports back through view.refreshStatus. Later behaviour follows
 * those statuses: save sends only images with status 2 or 4, and getImagePaths picks either the
 * local file or the server image URL.
 */
package com.melritix.ocrcamera.activity.detail;

import android.net.Uri;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.ocrcamera.OcrApiService;
import com.melritix.ocrcamera.OcrRepository;
import com.melritix.ocrcamera.bean.OcrData;
import com.melritix.ocrcamera.bean.OcrDataItem;
import com.melritix.ocrcamera.bean.OcrDataItemRequest;
import com.melritix.ocrcamera.bean.OcrImage;
import com.melritix.ocrcamera.bean.OcrImageSaveRequest;
import com.melritix.ocrcamera.bean.OcrImageSaveResult;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.common.http.ApiException;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DetailPresenterImpl implements DetailContract.Presenter {

    private final DetailContract.DetailView view;
    private final OcrRepository repository;
    private final CompositeSubscription subscriptions;
    private List<OcrImage> images;

    public DetailPresenterImpl(DetailContract.DetailView view){
        this.view = view;
        repository = new OcrRepository(Api.initService(OcrApiService.class, 4));
        subscriptions = new CompositeSubscription();
        images = new ArrayList<>();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // CompositeSubscription.clear cancels the pending requests but leaves the composite
        // usable, so later calls can still add to it.
        subscriptions.clear();
    }

    /**
     * Only the target value of each of the six fields is sent. The original values stay on the
     * local item, and applyResult copies them onto the server's reply.
     */
    private OcrDataItemRequest toRequest(OcrDataItem item){
        OcrDataItemRequest dataItemRequest = new OcrDataItemRequest();
        dataItemRequest.setIndexName(item.getIndexName().getTargetValue());
        dataItemRequest.setIndexValue(item.getIndexValue().getTargetValue());
        dataItemRequest.setRange(item.getRange().getTargetValue());
        dataItemRequest.setRangeLow(item.getRangeLow().getTargetValue());
        dataItemRequest.setRangeUp(item.getRangeUp().getTargetValue());
        dataItemRequest.setUnit(item.getUnit().getTargetValue());
        return dataItemRequest;
    }

    private void deleteImageFile(OcrImage ocrImage){
        FileUtils.delete(ocrImage.getUri().getPath());
    }

    /**
     * Only images with status 4 or 2 contribute, which are the two statuses refreshStatus sets
     * after a successful recognition. Images in any other status are left out of the request.
     */
    private OcrImageSaveRequest buildSaveRequest(){
        List<OcrData> ocrDataList = new ArrayList<>();
        for (OcrImage image : images) {
            if (4 == image.getStatus() || 2 == image.getStatus()) {
                ocrDataList.add(image.getOcrData());
            }
        }
        return new OcrImageSaveRequest(ocrDataList);
    }

    @Override
    public OcrImage addImage(int position, Uri path){
        OcrImage image = new OcrImage(path);
        // -1 appends the image; for a retake, the activity passes the index of the image it just
        // removed.
        if(-1 == position){
            images.add(image);
        }else{
            images.add(position, image);
        }
        image.start();
        // The image is already in the list before recognition starts, so the view's contains check
        // in refreshStatus finds it when the result arrives.
        recognize(image);
        return image;
    }

    @Override
    public void save(){
        // While any image has status 1, nothing is sent; the view shows its notice dialog instead.
        if(hasStatus(1)){
            view.save();
            return;
        }
        view.setLoadingIndicator(true);
        // The loading indicator is turned off in onCompleted. A successful reply opens the result
        // URL through the view, which also ends the screen.
        Subscription subscription = repository.saveResult(buildSaveRequest()).subscribe(new RxSubscriber() {

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.showToast(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                view.showToast(message);
            }

            @Override
            protected void _onNext(Object obj) {
                OcrImageSaveResult ocrImageSaveResult = (OcrImageSaveResult) obj;
                openResultUrl(ocrImageSaveResult);
            }

            protected void openResultUrl(OcrImageSaveResult ocrImageSaveResult){
                view.openResult(ocrImageSaveResult.getUrl());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.setLoadingIndicator(false);
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void deleteImageAt(int position){
        // Only the image's local file is deleted here; the list itself is not changed by this
        // method.
        OcrImage image = images.get(position);
        deleteImageFile(image);
    }

    @Override
    public void updateItem(OcrDataItem dataItem, int itemPosition){
        // The edited row goes to the server as target values. The reply replaces the row at
        // itemPosition in the view.
        Subscription subscription = repository.updateItem(toRequest(dataItem)).subscribe(new RxSubscriber() {

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                ToastUtils.showShort(message);
            }

            @Override
            protected void _onNext(Object obj) {
                OcrDataItem newItem = (OcrDataItem) obj;
                applyResult(newItem);
            }

            protected void applyResult(OcrDataItem updateItem){
                // The reply carries no original values, so each one is copied from the row that
                // was sent. Without this, the originals the user edited from would be lost.
                updateItem.getIndexName().setOriginalValue(dataItem.getIndexName().getOriginalValue());
                updateItem.getIndexValue().setOriginalValue(dataItem.getIndexValue().getOriginalValue());
                updateItem.getRange().setOriginalValue(dataItem.getRange().getOriginalValue());
                updateItem.getRangeLow().setOriginalValue(dataItem.getRangeLow().getOriginalValue());
                updateItem.getRangeUp().setOriginalValue(dataItem.getRangeUp().getOriginalValue());
                updateItem.getUnit().setOriginalValue(dataItem.getUnit().getOriginalValue());
                view.updateItem(updateItem, itemPosition);
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void refreshStatus(OcrImage ocrImage){
        List<OcrDataItem> dataList = ocrImage.getOcrData().getList();
        // The status starts at 4 and drops to 2 at the first row that reports an error. For
        // example, if three rows have an error only on the second, the loop stops there and the
        // status is 2. An empty list keeps 4.
        int status = 4;
        for(int i=0,size=dataList.size();i<size;i++){
            OcrDataItem dataItem = dataList.get(i);
            if(dataItem.hasError()){
                status = 2;
                break;
            }
        }
        ocrImage.setStatus(status);
    }

    @Override
    public OcrImage getImage(int position){
        return images.get(position);
    }

    @Override
    public void releaseAll(){
        // Runs when the screen closes. It deletes each remaining local file and stops each image.
        for(OcrImage image: images){
            FileUtils.delete(image.getUri().getPath());
            image.stop();
        }
    }

    public void recognize(OcrImage image) {
        Subscription subscription = repository.recognize(image).subscribe(new RxSubscriber() {

            @Override
            protected void _onNext(Object object) {
                OcrData ocrData = (OcrData) object;
                handleData(ocrData);
            }

            // This overrides onError itself, so any failure, not only an API error, marks the
            // image with status 3.
            @Override
            public void onError(Throwable e) {
                markFailed();
            }

            public void markFailed() {
                image.setStatus(3);
                view.refreshStatus(image);
            }

            protected void handleData(OcrData ocrData) {
                image.setOcrData(ocrData);
                // A reply with no rows is treated the same as a failed request.
                if(ListUtils.isEmpty(ocrData.getList())) {
                    markFailed();
                }else {
                    refreshStatus(image);
                    // Once data has arrived, the local photo is deleted. From then on,
                    // getImagePaths uses the server image URL for this image.
                    deleteImageFile(image);
                }
                view.refreshStatus(image);
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public List<OcrImage> getImages() {
        return images;
    }

    /**
     * Returns at the first match. An empty list gives false.
     */
    @Override
    public boolean hasStatus(int status) {
        for (OcrImage image : images) {
            if (status == image.getStatus()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<String> getImagePaths() {
        int size = images.size();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            OcrImage image = images.get(i);
            // Status 3 and 1 images use the local file path. Every other image uses the image URL
            // in its OcrData, because the local file was deleted when its data arrived.
            if (3 == image.getStatus()
                    || 1 == image.getStatus()) {
                paths.add(image.getUri().getPath());
            } else {
                paths.add(image.getOcrData().getImgUrl());
            }
        }
        return paths;
    }
}
