/*
 * Room data-access interface for the unit table: inserts that overwrite a row with the same key,
 * updates and deletes by entity, a delete by unit number, and reads of all rows or the first row
 * with a given unit number.
 */
package com.cylevel.manahoor.Db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cylevel.manahoor.Model.Unit;

import java.util.List;

/**
 * Room DAO for the unit table, implemented by UnitDAO_Impl.
 */
@Dao
public interface UnitDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUnit(Unit unit);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllUnit(List<Unit> unitList);

    @Delete
    void delete(Unit unit);

    @Update
    void update(List<Unit> unitList);

    @Update
    void update(Unit unit);

    @Query("delete from unit")
    void deleteAllUnit();

    /**
     * Matches the UnitNo column, not the id, so every row carrying that unit number is removed.
     */
    @Query("delete from unit where UnitNo == :unitNo")
    void delete(int unitNo);

    @Query("select * from unit")
    List<Unit> getAllUnit();

    @Query("SELECT * FROM unit WHERE UnitNo = :search Limit 1")
    Unit search(String search);
}
