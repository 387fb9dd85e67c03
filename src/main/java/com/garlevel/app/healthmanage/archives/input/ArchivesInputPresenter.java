/*
 * Sends the filled-in archive to the server through a BloodPressureRepository and reports the
 * outcome to an ArchivesInputView. On success, the saved archive and its fill-in flag are written
 * into the user held by UserManager2. On both error paths the loading indicator is turned off and
 * the message is passed on.
 */
package com.garlevel.app.healthmanage.archives.input;

import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.session.UserManager2;
import com.melritix.health.api.bean.ArchivesInfo;

import rx.subscriptions.CompositeSubscription;

/**
 * Saves the archive on the server; the session's user then holds it as filled in.
 */
public class ArchivesInputPresenter {

    private final ArchivesInputContract.ArchivesInputView view;
    private final BloodPressureRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ArchivesInputPresenter(ArchivesInputContract.ArchivesInputView view, BloodPressureRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void saveArchives(ArchivesInfo info) {
        // The indicator is turned on before the request, and each callback below turns it off.
        view.setLoadingIndicator(true);
        subscriptions.add(repository.saveArchivesInfo(info).subscribe(new RxSubscriber<ArchivesInfo>() {
            @Override
            protected void _onNext(ArchivesInfo saved) {
                view.setLoadingIndicator(false);
                // The session user is read, updated and stored again with setUser, so the change
                // is kept in the session and not only in this object.
                User user = UserManager2.getInstance().getUser();
                // The server's returned copy is stored, not the info that was sent.
                user.setArchivesInfo(saved);
                user.setIs_fillin(saved.getIs_fillin());
                UserManager2.getInstance().setUser(user);
                view.onSaveResult(true, null);
            }

            @Override
            protected void _onError(ApiException e) {
                // After the base handling, the ApiException's message is passed as the failure
                // text.
                super._onError(e);
                view.setLoadingIndicator(false);
                view.onSaveResult(false, e.getMessage());
            }

            // The string form of the error reports the same failure, using the message as given.
            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                view.onSaveResult(false, message);
            }
        }));
    }

    public void subscribe() {
    }

    /**
     * Clearing drops a save still in flight, and its callbacks will not reach the view.
     */
    public void unsubscribe() {
        subscriptions.clear();
    }
}
