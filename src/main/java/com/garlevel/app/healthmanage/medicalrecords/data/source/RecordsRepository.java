/*
 * Combines a greenDAO table of records on the phone with the remote repository. saveLocal copies a
 * new record's pictures into a folder named by a random UUID and inserts a waiting row. sync later
 * uploads those pictures, saves the record on the server and marks the row sent, or counts a
 * retry. updateRecord and sync share uploadAll, which keeps server addresses and uploads only
 * phone files, in order. Rows are filtered by the current account id, so each user sees only their
 * own waiting records.
 */
package com.garlevel.app.healthmanage.medicalrecords.data.source;

import android.content.Context;

import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.common.baserx.RxSchedulers;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.DaoMaster;
import com.garlevel.app.healthmanage.bean.FileWithIndex;
import com.garlevel.app.healthmanage.bean.LocalMedicalRecordBean;
import com.garlevel.app.healthmanage.bean.LocalMedicalRecordBeanDao;
import com.garlevel.app.healthmanage.bean.LocalMedicalRecordResponseBean;
import com.garlevel.app.healthmanage.bean.MedicalRecord;
import com.garlevel.app.healthmanage.bean.ReportResponseBean;
import com.garlevel.app.healthmanage.util.FilePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.functions.Func1;

/**
 * The user's medical records: a new record is kept on the phone first (its pictures copied into a
 * folder of its own, a row of the local table waiting), then sent when the network allows: its
 * pictures uploaded, the record saved on the server, the row marked sent. The list shows the
 * waiting records of the phone above the server's.
 */
public class RecordsRepository {

    private final Context context;
    private final HealthManageRepository remote;
    private final LocalMedicalRecordBeanDao dao;
    /**
     * True while a sync run is in flight, so a second call returns at once instead of sending the
     * same rows twice.
     */
    private boolean syncing;

    public RecordsRepository(Context context, HealthManageRepository remote) {
        this.context = context;
        this.remote = remote;
        // Opens or creates the local database at construction, so building this class touches
        // storage.
        this.dao = new DaoMaster(new DaoMaster.DevOpenHelper(context, "hm_medical_records.db").getWritableDb())
                .newSession().getLocalMedicalRecordBeanDao();
    }

    private static String userId() {
        return UserSessionHolder.getSession().getAccountId();
    }

    /** The records of the phone that wait to be sent, latest first. */
    public List<ReportResponseBean> getWaitingRecords() {
        // waiting() returns oldest first; inserting each at index 0 reverses that, e.g. ctimes 100
        // then 200 give [200, 100].
        List<ReportResponseBean> records = new ArrayList<>();
        for (LocalMedicalRecordBean bean : waiting()) {
            ReportResponseBean record = bean.getReportResponseBean();
            // The pictures come from the record's folder on the phone, not from the row.
            record.setImgList(images(bean.getImageFolder()));
            records.add(0, record);
        }
        return records;
    }

    private List<LocalMedicalRecordBean> waiting() {
        // Only rows of the current account that are still waiting, oldest first, which is also the
        // order sync sends them.
        return dao.queryBuilder()
                .where(LocalMedicalRecordBeanDao.Properties.UserId.eq(userId()),
                        LocalMedicalRecordBeanDao.Properties.Status.eq(LocalMedicalRecordBean.STATUS_WAITE))
                .orderAsc(LocalMedicalRecordBeanDao.Properties.Ctime)
                .list();
    }

    /** A page of the server's records. */
    public Observable<List<ReportResponseBean>> getRecords(int pageNo, int pageSize) {
        return remote.getMedicalRecords(pageNo, pageSize);
    }

    public Observable<MedicalRecord> getRecord(long id) {
        return remote.getMedicalRecord(id);
    }

    /** Keeps a new record on the phone with copies of its pictures; it is sent by sync. */
    public MedicalRecord saveLocal(MedicalRecord record, List<String> imagePaths) throws IOException {
        // One random value names the picture folder and is the callback parameter of both the row
        // and the returned record, linking them.
        String callbackParam = UUID.randomUUID().toString();
        File folder = new File(FilePaths.getImageDir(), callbackParam);
        folder.mkdirs();
        List<String> copies = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            // The index prefix keeps two pictures with the same file name apart, e.g. two
            // photo.jpg become 0_photo.jpg and 1_photo.jpg, and lets images() sort them back into
            // this order.
            File copy = new File(folder, i + "_" + new File(imagePaths.get(i)).getName());
            copy(new File(imagePaths.get(i)), copy);
            copies.add(copy.getAbsolutePath());
        }
        LocalMedicalRecordBean bean = new LocalMedicalRecordBean();
        bean.setStationName(record.getStationName());
        bean.setDepartment(record.getDepartment());
        bean.setTreatmentTime(record.getTreatmentTime());
        bean.setCtime(System.currentTimeMillis());
        bean.setImageFolder(folder.getAbsolutePath());
        bean.setUserId(userId());
        bean.setCallbackParam(callbackParam);
        bean.setStatus(LocalMedicalRecordBean.STATUS_WAITE);
        dao.insert(bean);
        // The caller's record is changed in place and returned, now pointing at the copies instead
        // of the originals.
        record.setCallbackParam(callbackParam);
        record.setImgList(copies);
        return record;
    }

    /** Changes a record of the server: new pictures of the phone are uploaded first. */
    public Observable<MedicalRecord> updateRecord(final MedicalRecord record, List<String> imagePaths) {
        // Runs once all uploads finish; the id the server returns is dropped and the record, now
        // holding server addresses, is emitted.
        return uploadAll(imagePaths).flatMap(new Func1<List<String>, Observable<MedicalRecord>>() {
            @Override
            public Observable<MedicalRecord> call(List<String> urls) {
                record.setImgList(urls);
                return remote.saveMedicalRecord(record).map(new Func1<Long, MedicalRecord>() {
                    @Override
                    public MedicalRecord call(Long id) {
                        return record;
                    }
                });
            }
        }).compose(RxSchedulers.<MedicalRecord>io_main());
    }

    /**
     * Sends the waiting records of the phone one after the other; each sent one is marked sent
     * with its server id, a failed one counts a retry and waits for the next sync. The result goes
     * out as a LocalMedicalRecordResponseBean event.
     */
    public void sync() {
        final List<LocalMedicalRecordBean> beans = waiting();
        // Nothing is sent when a run is already going or no row waits.
        if (syncing || beans.isEmpty()) {
            return;
        }
        syncing = true;
        final List<MedicalRecord> sent = new ArrayList<>();
        // An array so the anonymous functions below can count into it.
        final int[] failed = {0};
        // concatMap sends one record at a time, in the order of beans.
        Observable.from(beans).concatMap(new Func1<LocalMedicalRecordBean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(final LocalMedicalRecordBean bean) {
                final MedicalRecord record = bean.getMedicalRecord();
                return uploadAll(images(bean.getImageFolder())).flatMap(new Func1<List<String>, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(List<String> urls) {
                        record.setImgList(urls);
                        return remote.saveMedicalRecord(record);
                    }
                }).map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long id) {
                        // The local row takes the server's id and is marked sent, so waiting() no
                        // longer returns it.
                        bean.setId(id);
                        bean.setStatus(LocalMedicalRecordBean.STATUS_OK);
                        dao.update(bean);
                        record.setId(id);
                        sent.add(record);
                        return true;
                    }
                }).onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable e) {
                        // Turns this record's failure into false so the others are still sent; the
                        // row stays waiting with one more retry.
                        bean.setRetryNum(bean.getRetryNum() + 1);
                        dao.update(bean);
                        failed[0]++;
                        return false;
                    }
                });
            }
        }).toList().compose(RxSchedulers.<List<Boolean>>io_main()).subscribe(new rx.Subscriber<List<Boolean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Clearing the flag here too lets a later sync run after a failed one.
                syncing = false;
            }

            @Override
            public void onNext(List<Boolean> results) {
                syncing = false;
                // Posted only after every record was tried; carries the failure count and the
                // records sent, with their server ids.
                EventBusManager.post(new LocalMedicalRecordResponseBean(failed[0], sent));
            }
        });
    }

    /** Uploads the pictures of the phone among the paths; addresses of the server stay as they are. */
    private Observable<List<String>> uploadAll(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            // An empty list is still emitted so the caller's save step runs, with no pictures.
            return Observable.just(Collections.<String>emptyList());
        }
        return Observable.from(paths).concatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String path) {
                // Paths already on the server are passed through unchanged.
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    return Observable.just(path);
                }
                // concatMap keeps the addresses in the order of the paths.
                return remote.uploadImage(new FileWithIndex(0, path)).map(new Func1<FileWithIndex, String>() {
                    @Override
                    public String call(FileWithIndex uploaded) {
                        return uploaded.getUri();
                    }
                });
            }
        }).toList();
    }

    private static List<String> images(String folder) {
        List<String> paths = new ArrayList<>();
        // A missing folder or one that cannot be listed gives an empty list.
        File[] files = folder == null ? null : new File(folder).listFiles();
        if (files != null) {
            // Sorted by name, so the index prefixes of saveLocal give back the save order for
            // indices 0 to 9.
            Arrays.sort(files);
            for (File f : files) {
                paths.add(f.getAbsolutePath());
            }
        }
        return paths;
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file; try-with-resources closes both streams even
            // when copying fails.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
