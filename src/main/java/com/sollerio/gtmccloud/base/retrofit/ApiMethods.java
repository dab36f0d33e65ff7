/*
 * Sends the archive button request through Retrofit, with Gson turning the response body into an
 * ArchiveButtonBean and RxJava carrying it to the caller's Observer. getArchiveData builds the
 * service and then subscribes the observer, and the request runs only once that subscription
 * happens.
 */
package com.sollerio.gtmccloud.base.retrofit;

import android.content.Context;

import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.archive.model.ArchiveButtonBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The server calls made through Retrofit, relative to GtmcApplication.baseurl. Each is sent on an
 * I/O thread and answered on the main thread.
 */
public class ApiMethods {

    interface ApiService {
        @GET
        Observable<ArchiveButtonBean> getArchiveData(@Url String url);
    }

    /**
     * A new Retrofit instance is built on every call and reads GtmcApplication.baseurl at that
     * moment, so a changed base URL applies from the next request; Retrofit throws if the base URL
     * has a path that does not end in a slash.
     */
    private static ApiService service() {
        return new Retrofit.Builder()
                .baseUrl(GtmcApplication.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /** url: "app/button/ID?user_id=...&firebase_token=...". */
    public static void getArchiveData(Context context, Observer<ArchiveButtonBean> observer, String url) {
        // Nothing is sent until subscribe; because callbacks arrive on the main thread, the
        // observer may update views directly.
        service().getArchiveData(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
