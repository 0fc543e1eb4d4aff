/*
 * Callback for request failures: error text, unauthorized reply, network error.
 */
package com.cylevel.manahoor.Api;

public interface IRetrofitFailure {
    void onFailure(String error);
    void onUnAuthorize();
    void networkError();
}
