/*
 * Declares the Retrofit call that fetches the beneficiary dashboard asynchronously, delivering the
 * parsed DashboardEntity to a callback.
 */
package com.melnevia.guiamdico.sync;

import com.melnevia.guiamdico.DashboardEntity;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;

public interface ServiceInterface
{

    /**
     * The path is appended to the adapter's endpoint; appId is sent as the X-AppId header.
     */
    @GET("/Beneficiario/Dashboard")
    void getDashboard(@Header("X-AppId") int appId, Callback<DashboardEntity> callback);
}
