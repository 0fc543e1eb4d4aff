package com.cylevel.manahoor.Model;

/**
 * One row of CustomDialogDF: an id, its name and an optional description object, shown when it
 * is a String.
 */
public class CustomDialog {
    private int ID;
    private String Name;
    private Object Object;

    public CustomDialog(int id, String name) {
        this.ID = id;
        this.Name = name;
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public Object getObject() {
        return Object;
    }
}
