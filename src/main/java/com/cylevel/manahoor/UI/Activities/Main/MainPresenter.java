/*
 * Runs the main screen's logic. It passes device and unit operations to DbManager and reports back
 * to the View through the matching ...Response method. Lookups reach the View only when
 * DbManager's IBaseAdapter callback fires, while inserts, updates and removals report success as
 * soon as the DbManager call returns. SMS commands are built as short text codes from a Unit or a
 * command type and sent with SmsManager, either to all active devices or to one number.
 */
package com.cylevel.manahoor.UI.Activities.Main;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;

import com.cylevel.manahoor.Base.BasePresenter;
import com.cylevel.manahoor.Base.IBaseAdapter;
import com.cylevel.manahoor.Config.SystemConfig;
import com.cylevel.manahoor.Db.DbManager;
import com.cylevel.manahoor.Model.Device;
import com.cylevel.manahoor.Model.Unit;
import com.cylevel.manahoor.Utils.AppController;
import com.cylevel.manahoor.Utils.KeyboardUtil;

import java.util.List;

public class MainPresenter extends BasePresenter<IMain.View> implements IMain.Presenter {
    private DbManager dbManager;

    /**
     * Every ...Response method calls view, so the presenter needs a non-null view.
     */
    MainPresenter(IMain.View view, Context context) {
        this.view = view;
        dbManager = new DbManager(context);
    }

    @Override
    public void deviceList() {
        dbManager.getDevices(new IBaseAdapter() {
            @Override
            public <E> void onAdapterItemSelect(Enum actionType, E model, View view) {
                // The callback's model carries the result; the unchecked cast expects getDevices
                // to pass a List<Device>.
                deviceListResponse((List<Device>) model);
            }
        });
    }

    @Override
    public void deviceListResponse(List<Device> deviceList) {
        view.deviceListSuccess(deviceList);
    }

    @Override
    public void addDevice() {
        // Adds a device built from 0 and an empty string, then reports success without waiting for
        // any result.
        dbManager.insertDevice(new Device(0, ""));
        addDeviceResponse();
    }

    @Override
    public void addDeviceResponse() {
        view.addDeviceSuccess();
    }

    @Override
    public void updateDevice(List<Device> deviceList) {
        dbManager.updateDevice(deviceList);
        updateDeviceResponse();
    }

    @Override
    public void updateDeviceResponse() {
        view.updateDeviceSuccess();
    }

    @Override
    public void removeDevice(Device device) {
        dbManager.removeDevice(device);
        removeDeviceResponse();
    }

    @Override
    public void removeDeviceResponse() {
        view.removeDeviceSuccess();
    }

    @Override
    public void addUnit(Unit unit) {
        dbManager.insertUnit(unit);
        addUnitResponse();
    }

    @Override
    public void addUnitResponse() {
        view.addUnitSuccess();
    }

    @Override
    public void searchUnit(String search) {
        // Null or empty text skips the database and sends null to the View.
        if(search != null && !search.equals("")) {
            dbManager.searchUnit(search, new IBaseAdapter() {
                @Override
                public <E> void onAdapterItemSelect(Enum actionType, E model, View view) {
                    searchUnitResponse((Unit) model);
                }
            });
        }
        else{
            searchUnitResponse(null);
        }
    }

    @Override
    public void searchUnitResponse(Unit unit) {
        view.searchUnitSuccess(unit);
    }

    @Override
    public void sendSms(SystemConfig.SmsType smsType, Unit unit) {
        SmsManager sms = SmsManager.getDefault();
        String msg = "";

        // Each type maps to its own text code. For unit 12, Activate sends "12%", Block sends
        // "12!", Delete sends "Delete 12" and ReportUnit sends "12(". Any other type leaves msg
        // empty.
        if (smsType == SystemConfig.SmsType.Activate) {
            msg = unit.getUnitNo() + "%";
        } else if (smsType == SystemConfig.SmsType.Block) {
            msg = unit.getUnitNo() + "!";
        } else if (smsType == SystemConfig.SmsType.Delete) {
            msg = "Delete " + unit.getUnitNo();
        } else if (smsType == SystemConfig.SmsType.ReportUnit) {
            msg = unit.getUnitNo() + "(";
        } else if (smsType == SystemConfig.SmsType.Add) {
            // Joins the fixed-width fields as phone, floor, unit, second phone, then "*". With
            // floor 3, unit 7 and two valid numbers this is 10+2+3+10 characters plus "*", 26 in
            // all.
            msg = unit.getPhoneNumberWithPattern() + unit.getFloorWithPattern() + unit.getUnitNoWithPattern() + unit.getPhoneNumberTwoWithPattern() + "*";
        }

        // finalMsg is effectively final, so the callback below can capture it.
        String finalMsg = KeyboardUtil.convertToEnglishDigits(msg);

        dbManager.getAllActiveDevice(new IBaseAdapter() {
            @Override
            public <E> void onAdapterItemSelect(Enum actionType, E model, View view) {
                List<Device> allActiveDevice = (List<Device>) model;
                // With no active device nothing is sent, and an error is shown instead of the
                // success callback.
                if(allActiveDevice.isEmpty()){
                    MainPresenter.this.view.showError("وجود حداقل یک دستگاه الزامی است.");
                    return;
                }
                for (Device device : allActiveDevice) {
                    // The loop returns at the first device with an empty number. Devices earlier
                    // in the list have already been sent the message, and sendSmsResponse is not
                    // called.
                    if (device.getDeviceNo().isEmpty()) {
                        MainPresenter.this.view.showError("ابتدا شماره دستگاه را از قسمت تنظیمات وارد نمایید.");
                        return;
                    } else {
                        // No sent or delivery intents are passed, so success here only means the
                        // message was handed to SmsManager.
                        sms.sendTextMessage(device.getDeviceNo(), null, finalMsg, null, null);
                    }
                }
                sendSmsResponse();
            }
        });
    }

    @Override
    public void sendSmsTo(SystemConfig.SmsType smsType, String deviceNo) {
        // deviceNo must be non-null, since isEmpty is called on it; an empty number shows an error
        // and nothing is sent.
        if (deviceNo.isEmpty()) {
            view.showError("ابتدا شماره دستگاه را وارد نمایید.");
            return;
        }

        SmsManager sms = SmsManager.getDefault();
        String msg = "";

        // Clock, Tag and Report map to fixed commands; any other type sends an empty message.
        if(smsType == SystemConfig.SmsType.Clock){
            msg = "clock#";
        } else if(smsType == SystemConfig.SmsType.Tag){
            msg = "write#";
        } else if(smsType == SystemConfig.SmsType.Report){
            msg = "rport#";
        }

        // The pending intent broadcasts the action "SMS_SENT" once the send attempt finishes, for
        // any receiver registered for it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AppController.getInstance(), 0, new Intent("SMS_SENT"), PendingIntent.FLAG_IMMUTABLE);
        sms.sendTextMessage(deviceNo, null, msg, pendingIntent, null);

        // Success is reported as soon as the message is handed off, before the SMS_SENT broadcast
        // arrives.
        sendSmsResponse();
    }

    @Override
    public void sendSmsResponse() {
        view.sendSmsSuccess();
    }
}
