package com.cylevel.manahoor.Db;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cylevel.manahoor.Base.IBaseAdapter;
import com.cylevel.manahoor.Model.Device;
import com.cylevel.manahoor.Model.Unit;

import java.util.List;

/**
 * Local data access for the screens. Writes are done when the call returns. Reads run in the call,
 * and their result reaches the IBaseAdapter later on the main thread as
 * onAdapterItemSelect(null, result, null), never from inside the call.
 */
public class DbManager {
    private final AppDatabase db;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DbManager(Context context) {
        db = AppDatabase.getInstance(context);
    }

    /**
     * Delivers a List of every Device, in id order.
     */
    public void getDevices(IBaseAdapter adapter) {
        deliver(adapter, db.deviceDAO().getAllDevice());
    }

    /**
     * Delivers a List of the active devices, in id order.
     */
    public void getAllActiveDevice(IBaseAdapter adapter) {
        deliver(adapter, db.deviceDAO().getAllActiveDevice());
    }

    /**
     * Delivers the first unit whose number equals search, or null when none does.
     */
    public void searchUnit(String search, IBaseAdapter adapter) {
        deliver(adapter, db.unitDAO().search(search));
    }

    /**
     * An id of 0 lets the table choose the id.
     */
    public void insertDevice(Device device) {
        db.deviceDAO().insertDevice(device);
    }

    public void updateDevice(List<Device> devices) {
        db.deviceDAO().update(devices);
    }

    public void updateDevice(Device device) {
        db.deviceDAO().update(device);
    }

    public void removeDevice(Device device) {
        db.deviceDAO().delete(device);
    }

    /**
     * An id of 0 lets the table choose the id.
     */
    public void insertUnit(Unit unit) {
        db.unitDAO().insertUnit(unit);
    }

    // Posted even when already on the main thread, so callers can finish what they are doing first.
    private <E> void deliver(final IBaseAdapter adapter, final E result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.onAdapterItemSelect(null, result, null);
            }
        });
    }
}
