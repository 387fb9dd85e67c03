/*
 * Declares the Retrofit calls for reading a report picture: upload it for recognition, re-check
 * one edited row, save the readings and fetch suggestions for a keyword. Each call returns an
 * RxJava Observable of the server's HttpResult envelope, which OcrRepository unwraps.
 */
package com.melritix.ocrcamera;

import com.garlevel.app.common.http.HttpResult;
import com.melritix.ocrcamera.bean.OcrData;
import com.melritix.ocrcamera.bean.OcrDataItem;
import com.melritix.ocrcamera.bean.OcrDataItemRequest;
import com.melritix.ocrcamera.bean.OcrImageSaveRequest;
import com.melritix.ocrcamera.bean.OcrImageSaveResult;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Report reading calls on the health-management host (Api type 4).
 */
public interface OcrApiService {

    /**
     * Sent as multipart form data; the caller builds the single file part, including its field
     * name.
     */
    @Multipart
    @POST("app/ocr/report/recognize")
    Observable<HttpResult<OcrData>> recognize(@Part MultipartBody.Part file);

    @POST("app/ocr/report/item/check")
    Observable<HttpResult<OcrDataItem>> updateItem(@Body OcrDataItemRequest request);

    @POST("app/ocr/report/save")
    Observable<HttpResult<OcrImageSaveResult>> saveResult(@Body OcrImageSaveRequest request);

    @GET("app/ocr/index/suggest")
    Observable<HttpResult<List<String>>> querySuggestions(@Query("keyword") String keyword);
}
