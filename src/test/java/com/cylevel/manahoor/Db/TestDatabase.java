package com.cylevel.manahoor.Db;

import java.lang.reflect.Field;

/** Robolectric keeps statics across tests: closes and forgets AppDatabase's one instance. */
public class TestDatabase {
    public static void reset() throws Exception {
        Field f = AppDatabase.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        if (f.get(null) != null) ((AppDatabase) f.get(null)).close();
        f.set(null, null);
    }
}
