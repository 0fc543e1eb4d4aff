package com.cylevel.manahoor.Api;

import retrofit2.Response;

/**
 * R is the response body type handed to onSuccess.
 */
public interface IRetrofitObject<R> extends IRetrofitFailure {

    /**
     * get object response from http success code
     */
    void onSuccess(Response<R> response);

}
