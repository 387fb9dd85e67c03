/*
 * Turns a stream of server envelopes into a stream of their payloads and fixes its threads.
 * handleResult turns any code other than "0" into an error, and createData wraps each successful
 * payload in a one-item stream that flatMap merges back in.
 */
package com.garlevel.app.common.baserx;

import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.common.http.HttpResult;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxHelper {
    /**
     * Emits the value once, null included, then completes; if the subscriber throws while
     * receiving it, the exception goes to onError.
     */
    private static <T> Observable<T> createData(final T data) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public static <T> Observable.Transformer<HttpResult<T>, T> handleResult() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> httpResultObservable) {
                return httpResultObservable
                        .flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                            @Override
                            public Observable<T> call(HttpResult<T> tHttpResult) {
                                // The string "0" means success; any other code, say "401", becomes
                                // an ApiException carrying 401 and the server message.
                                if (tHttpResult.getCode().equals("0")) {
                                    return createData(tHttpResult.getResult());
                                } else {
                                    return Observable.error(new ApiException(Integer.parseInt(tHttpResult.getCode()), tHttpResult.getErrorMsg()));
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
