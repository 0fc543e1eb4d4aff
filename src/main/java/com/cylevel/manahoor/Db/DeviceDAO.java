/*
 * Declares the device-table operations; both reads return rows ordered by Id.
 */
package com.cylevel.manahoor.Db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cylevel.manahoor.Model.Device;

import java.util.List;

/**
 * Room DAO for the device table, implemented by DeviceDAO_Impl.
 */
@Dao
public interface DeviceDAO {
    /**
     * REPLACE means inserting a Device whose Id already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDevice(Device device);

    @Update
    void update(Device device);

    @Update
    void update(List<Device> devices);

    @Delete
    void delete(Device device);

    @Query("SELECT * FROM device ORDER BY Id")
    List<Device> getAllDevice();

    /**
     * Matches the 1 that DeviceDAO_Impl writes for an active device.
     */
    @Query("SELECT * FROM device WHERE Active = 1 ORDER BY Id")
    List<Device> getAllActiveDevice();
}
