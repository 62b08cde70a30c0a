package com.melnevia.guiamdico.sync;

import com.melnevia.guiamdico.BuildConfig;
import com.melnevia.guiamdico.DashboardEntity;
import com.melnevia.guiamdico.Globals;

import retrofit.Callback;
import retrofit.RestAdapter;

public class SyncService {

	private ServiceInterface mWebService;
	private ServiceInterface mWebServicePush;

	/**
	 * Debug builds log the headers and bodies of every request and response; other builds log
	 * nothing, since the answers hold the beneficiary's personal data.
	 */
	public SyncService(Globals globals) {
		// WEBSERVICES
		RestAdapter rest = new RestAdapter.Builder()
				.setEndpoint(System.getProperty("guiamdico.server", "https://api.guide.example/apps/Proxy/api/"))
				.setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE).build();
		mWebService = rest.create(ServiceInterface.class);

	}

	public void getDashboard(Callback<DashboardEntity> callback) {
		// Sends Globals.APP_ID as the X-AppId header; the result reaches the callback.
		mWebService.getDashboard(Globals.APP_ID, callback);
	}
}
