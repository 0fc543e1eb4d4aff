package com.cylevel.manahoor.Utils;

/**
 * Turns an error message into the text shown to the user.
 */
public class ErrorChecker {

    /**
     * A null or empty message gives a general error text.
     */
    public String analyst(String error) {
        if (error == null || error.isEmpty())
            return "خطایی رخ داده است، دوباره تلاش کنید.";
        return error;
    }
}
