package com.cylevel.manahoor.Db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cylevel.manahoor.Model.Device;
import com.cylevel.manahoor.Model.Unit;

/**
 * The app's Room database over the file manahoor.db, one instance per process. Room finds the
 * hand-written AppDatabase_Impl by name. Queries are allowed on the main thread.
 */
@Database(entities = {Unit.class, Device.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public static final String DB_NAME = "manahoor.db";

    private static volatile AppDatabase INSTANCE;

    public abstract UnitDAO unitDAO();

    public abstract DeviceDAO deviceDAO();

    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context, so the database does not hold on to an activity.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
