/*
 * Gives callers the payloads of OcrApiService directly. Every method hands its argument to the
 * matching service call and composes RxHelper.handleResult over that Observable for the payload
 * type. recognize is the only method that builds its own request, turning the picture's file into
 * a multipart part.
 */
package com.melritix.ocrcamera;

import com.garlevel.app.common.baserx.RxHelper;
import com.melritix.ocrcamera.bean.OcrData;
import com.melritix.ocrcamera.bean.OcrDataItem;
import com.melritix.ocrcamera.bean.OcrDataItemRequest;
import com.melritix.ocrcamera.bean.OcrImage;
import com.melritix.ocrcamera.bean.OcrImageSaveRequest;
import com.melritix.ocrcamera.bean.OcrImageSaveResult;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * The report-reading calls, unwrapped from their envelope (RxHelper answers on the main thread).
 */
public class OcrRepository {

    private final OcrApiService service;

    public OcrRepository(OcrApiService service) {
        this.service = service;
    }

    /**
     * Uploads the picture's file as form field "file".
     */
    public Observable<OcrData> recognize(OcrImage image) {
        // Only the Uri's path is used, so this expects a Uri whose path is a local file, as
        // Uri.fromFile gives.
        File file = new File(image.getUri().getPath());
        // The body is always typed image/jpeg, whatever the file holds; OkHttp reads the file when
        // the request is written, not here.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        return service.recognize(part)
                .compose(RxHelper.<OcrData>handleResult());
    }

    public Observable<OcrDataItem> updateItem(OcrDataItemRequest request) {
        return service.updateItem(request)
                .compose(RxHelper.<OcrDataItem>handleResult());
    }

    public Observable<OcrImageSaveResult> saveResult(OcrImageSaveRequest request) {
        return service.saveResult(request)
                .compose(RxHelper.<OcrImageSaveResult>handleResult());
    }

    public Observable<List<String>> querySuggestions(String keyword) {
        return service.querySuggestions(keyword)
                .compose(RxHelper.<List<String>>handleResult());
    }
}
