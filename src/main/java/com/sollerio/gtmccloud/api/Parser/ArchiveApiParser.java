/*
 * Requests the button's data through ApiMethods with a MyObserver and hands the answer to
 * ArchiveSaveDataBaseTask to store. It reports true once that task calls back, and false on a
 * request error. The listener is read only when a result arrives, so it may be set or replaced
 * after run(). With no listener set, the result is dropped.
 */
package com.sollerio.gtmccloud.api.Parser;

import android.content.Context;

import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.archive.ArchiveSaveDataBaseTask;
import com.sollerio.gtmccloud.archive.model.ArchiveButtonBean;
import com.sollerio.gtmccloud.base.retrofit.ApiMethods;
import com.sollerio.gtmccloud.base.retrofit.observer.MyObserver;
import com.sollerio.gtmccloud.base.retrofit.observer.ObserverOnNextListener;

import okhttp3.Response;

/**
 * Fetches an archive button's files (GET app/button/ID), stores them like the archive screen does,
 * and calls back on the main thread with whether that worked. run() returns at once, so the
 * listener may be set after it.
 */
public class ArchiveApiParser {

    public interface CallBackListener {
        void onResult(boolean isOK);
    }

    private final Context context;
    private final String userId;
    private final long buttonId;
    private CallBackListener listener;

    public ArchiveApiParser(Context context, String userId, long buttonId, Table_FileDao fileDao) {
        this.context = context;
        this.userId = userId;
        this.buttonId = buttonId;
    }

    public void setCallBackListener(CallBackListener listener) {
        this.listener = listener;
    }

    public void run() {
        // The user id and GtmcApplication.firebaseToken are put into the query as they stand when
        // run() is called.
        String url = "app/button/" + buttonId + "?user_id=" + userId + "&firebase_token=" + GtmcApplication.firebaseToken;
        ApiMethods.getArchiveData(context, new MyObserver<>(context, new ObserverOnNextListener<ArchiveButtonBean>() {
            @Override
            public Response onNext(ArchiveButtonBean bean) {
                ArchiveSaveDataBaseTask task = new ArchiveSaveDataBaseTask(context, buttonId, bean);
                task.setCallBackListener(() -> result(true));
                task.execute();
                return null;
            }

            @Override
            public void onError(Throwable e) {
                // A request error reports false without storing anything.
                result(false);
            }
        }), url);
    }

    private void result(boolean isOK) {
        if (listener != null) {
            listener.onResult(isOK);
        }
    }
}
