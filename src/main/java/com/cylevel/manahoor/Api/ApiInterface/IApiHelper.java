/*
 * Retrofit service interface, created by ApiClient.createApi, holding the user path prefix.
 */
package com.cylevel.manahoor.Api.ApiInterface;

public interface IApiHelper {

    String API_User = "api/user/";

}
