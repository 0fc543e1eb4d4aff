/*
 * Builds Retrofit service proxies for IApiHelper: createApi combines the given base URL, a Gson
 * JSON converter and the HTTP client from CertificateBuilder.createClient, and returns a new proxy
 * on each call.
 */
package com.cylevel.manahoor.Api;

import com.cylevel.manahoor.Api.ApiInterface.IApiHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final long READ_TIMEOUT = 15L;
    public static final long WRITE_TIMEOUT = 15L;
    public static final long CONNECT_TIMEOUT = 15L;

    public static final String API_HOST = "http://backend.example/";

    public static final String API_User_SMS = "api/user/sms/";

    /**
     * Retrofit's builder rejects a host that does not end in a slash.
     */
    public static IApiHelper createApi(String host) {
        return new Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .client(CertificateBuilder.createClient())
                .build()
                .create(IApiHelper.class);
    }

}
