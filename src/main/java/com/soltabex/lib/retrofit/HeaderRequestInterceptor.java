/*
 * Adds HTTP headers to every Retrofit request. The "App version" header is always sent. When a
 * non-empty auth string was given, transactionHash and a JSON Content-type follow; otherwise a
 * fixed User-Agent and version pair are sent.
 */
package com.soltabex.lib.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.soltabex.lib.utils.SDKUtils;

import retrofit.RequestInterceptor;

/**
 * Add HTTP header request parameters
 *
 */


public class HeaderRequestInterceptor implements RequestInterceptor {

	public HeaderRequestInterceptor(){}
	
	private Context mContext;

	String authStr;

	public HeaderRequestInterceptor(Context cont){
		this.mContext=cont;
	}
	
	public HeaderRequestInterceptor(String user,Context context) {
		this.authStr=user;
		this.mContext=context;
		
	}

	@Override
	public void intercept(RequestFacade request) {

		request.addHeader("App version", SDKUtils.getAppVersionName(mContext));
		if(!TextUtils.isEmpty(authStr)){
			request.addHeader("transactionHash",authStr);
			request.addHeader("Content-type", "application/json");
		}else{
			request.addHeader("User-Agent", "Recharge-App");
			request.addHeader("version", "1.4.1");
		}
	}



}
