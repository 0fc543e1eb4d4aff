/*
 * Defines the contract between the main screen and its presenter. The View gets one success
 * callback per finished operation. Each Presenter request has a matching ...Response method that
 * passes the result on to the View. The View reports errors through IBaseView, which it extends.
 */
package com.cylevel.manahoor.UI.Activities.Main;

import com.cylevel.manahoor.Base.IBaseView;
import com.cylevel.manahoor.Config.SystemConfig;
import com.cylevel.manahoor.Model.Device;
import com.cylevel.manahoor.Model.Unit;

import java.util.List;

public interface IMain extends IBaseView {
    interface View extends IBaseView {

        void deviceListSuccess(List<Device> deviceList);

        void addDeviceSuccess();

        void updateDeviceSuccess();

        void removeDeviceSuccess();

        void addUnitSuccess();

        /**
         * This receives null when the search text is null or empty.
         */
        void searchUnitSuccess(Unit unit);

        void sendSmsSuccess();
    }

    interface Presenter {

        void deviceList();

        void deviceListResponse(List<Device> deviceList);

        void addDevice();

        void addDeviceResponse();

        void updateDevice(List<Device> deviceList);

        void updateDeviceResponse();

        void removeDevice(Device device);

        void removeDeviceResponse();

        void addUnit(Unit unit);

        void addUnitResponse();

        void searchUnit(String search);

        void searchUnitResponse(Unit unit);

        void sendSms(SystemConfig.SmsType smsType, Unit unit);

        /**
         * Sends to one given device number, whereas sendSms sends to every active device.
         */
        void sendSmsTo(SystemConfig.SmsType smsType, String deviceNo);

        void sendSmsResponse();
    }
}
