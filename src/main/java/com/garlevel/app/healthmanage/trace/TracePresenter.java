/*
 * Backs the trace screen with three jobs: it hands out the plan task once loadPlanDetail has
 * copied it, works out the user's weight from the session's archive, and submits a finished trace.
 * Submitting writes the map bitmap to a PNG in the app cache, then passes the file's path and the
 * request to the repository, reporting loading and the outcome to the view.
 */
package com.garlevel.app.healthmanage.trace;

import android.graphics.Bitmap;

import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.health.api.bean.ArchivesInfo;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.FinishTraceTaskRequest;
import com.garlevel.app.healthmanage.bean.HealthPlanDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds the plan task being walked or run, the user's weight for the calories (60 kg when the
 * archive has none), and sends the finished trace: the map's picture first, then the result with
 * the picture's address.
 */
public class TracePresenter {

    /**
     * Used whenever the archive's weight is missing, cannot be parsed or is not positive.
     */
    private static final float DEFAULT_WEIGHT = 60f;

    private final TraceContract.TraceView view;
    private final HealthManageRepository repository;
    private final HealthPlanDetail detail;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Null until loadPlanDetail runs, so getPlanDetail returns null if it is called first.
     */
    private HealthPlanDetail planDetail;

    @Inject
    public TracePresenter(TraceContract.TraceView view, HealthManageRepository repository, HealthPlanDetail detail) {
        this.view = view;
        this.repository = repository;
        this.detail = detail;
    }

    public void loadPlanDetail() {
        planDetail = detail;
    }

    public HealthPlanDetail getPlanDetail() {
        return planDetail;
    }

    /**
     * Returns a weight in kilograms. Example: "72.5" gives 72.5, while "0" and "-3" fail the
     * positive check and "abc" throws while parsing, so each of those gives 60, as does a missing
     * user, archive or weight.
     */
    public float getCalorieRate() {
        User user = UserSessionHolder.getSession().getUser();
        ArchivesInfo archives = user == null ? null : user.getArchivesInfo();
        if (archives != null && archives.getWeight() != null) {
            try {
                float weight = Float.parseFloat(archives.getWeight());
                if (weight > 0) {
                    return weight;
                }
            } catch (NumberFormatException e) {
                return DEFAULT_WEIGHT;
            }
        }
        return DEFAULT_WEIGHT;
    }

    public void subscribe() {
    }

    public void unsubscribe() {
    }

    public void saveScreenshot(Bitmap bitmap, final FinishTraceTaskRequest request) {
        // Named by task id, so a later trace of the same task overwrites the file.
        File file = new File(BaseApplication.getContext().getCacheDir(), "trace_" + request.getTaskId() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; the stream closes before the
            // upload reads the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure shows its message and returns before the indicator turns on or
            // anything is sent.
            view.showMessage(e.getMessage());
            return;
        }
        view.setLoadingIndicator(true);
        subscriptions.add(repository.finishTrace(file.getPath(), request).subscribe(new RxSubscriber<String>() {
            @Override
            protected void _onNext(String s) {
                view.setLoadingIndicator(false);
                // Passes back the original request; the server's string is unused.
                view.onTraceSubmitted(request);
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.setLoadingIndicator(false);
                view.showMessage(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                view.showMessage(message);
            }
        }));
    }
}
