package com.cylevel.manahoor.Api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Builds the OkHttpClient that ApiClient hands to Retrofit, with ApiClient's timeouts and the
 * platform's normal certificate checks.
 */
public class CertificateBuilder {

    public static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(ApiClient.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(ApiClient.READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(ApiClient.WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }
}
