/*
 * Checks that ApiClient.createApi accepts a base URL ending in a slash and throws
 * IllegalArgumentException for one without it.
 */
package com.cylevel.manahoor.Api;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class ApiClientTest {
    @Test
    public void hostMustEndWithSlash() {
        assertNotNull(ApiClient.createApi("http://localhost/"));
        org.junit.Assert.assertThrows(IllegalArgumentException.class,
                () -> ApiClient.createApi("http://localhost/api"));
    }
}
