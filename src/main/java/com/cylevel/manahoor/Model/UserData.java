/*
 * Holds a single token string; the no-argument constructor leaves it null.
 */
package com.cylevel.manahoor.Model;

public class UserData {
    private String token;

    public UserData(String token) {
        this.token = token;
    }

    public UserData() {

    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
