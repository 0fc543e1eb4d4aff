package com.cylevel.manahoor.Config;

import android.Manifest;

/**
 * App-wide constants: the SMS kinds the app sends, the device list actions, and the permissions
 * that sending an SMS needs.
 */
public class SystemConfig {

    public static final String[] smsPerm = {Manifest.permission.SEND_SMS};

    public enum SmsType {
        Empty, Add, Block, Activate, Delete, ReportUnit, Clock, Tag, Report
    }

    public enum Actions {
        Remove, Update, Dialog, Disable
    }
}
