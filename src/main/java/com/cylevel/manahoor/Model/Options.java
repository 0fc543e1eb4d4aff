package com.cylevel.manahoor.Model;

/**
 * One button of OptionsAdapter: the Enum id reported on a tap and the message shown on it.
 */
public class Options {
    private Enum Id;
    private String Message;

    public Options(Enum id, String message) {
        this.Id = id;
        this.Message = message;
    }

    public Enum getId() {
        return Id;
    }

    public String getMessage() {
        return Message;
    }
}
