/*
 * Feeds a hand-built HttpResult envelope through RxHelper.handleResult() and checks what reaches a
 * TestSubscriber. It waits on both the main looper and real time, so a delivery scheduled on
 * either arrives before the checks.
 */
package com.garlevel.app.common.baserx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.common.http.HttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.observers.TestSubscriber;

/** The envelope's code "0" hands on the result; any other code becomes an ApiException with the message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxHelperTest {

    @Test
    public void envelopeGivesResultOrApiException() {
        TestSubscriber<String> ok = run(envelope("0", "", "data"));
        ok.assertValue("data");

        // The code string "401" must come out of getCode() as the int 401, and errorMsg must
        // become the exception message; get(0) throws if no error arrived.
        TestSubscriber<String> failed = run(envelope("401", "请先登录", null));
        ApiException e = (ApiException) failed.getOnErrorEvents().get(0);
        assertEquals(401, e.getCode());
        assertEquals("请先登录", e.getMessage());
    }

    private static HttpResult<String> envelope(String code, String errorMsg, String result) {
        HttpResult<String> r = new HttpResult<>();
        r.setCode(code);
        r.setErrorMsg(errorMsg);
        r.setResult(result);
        return r;
    }

    /**
     * Returns at the first value or error. If nothing arrives, it returns after 100 rounds of
     * about 20 ms each, roughly two seconds, and the test's assertions then fail.
     */
    private static TestSubscriber<String> run(HttpResult<String> envelope) {
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        Observable.just(envelope).compose(RxHelper.<String>handleResult()).subscribe(subscriber);
        for (int i = 0; i < 100 && subscriber.getOnNextEvents().isEmpty() && subscriber.getOnErrorEvents().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. Later sleeps then throw at once, so polling goes on
                // without the delay.
                Thread.currentThread().interrupt();
            }
        }
        return subscriber;
    }
}
