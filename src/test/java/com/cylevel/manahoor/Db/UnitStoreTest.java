/*
 * Exercises UnitDAO against the app's real Room database under Robolectric, comparing the whole
 * table as one string after each step of inserts, replaces, lookups, updates and deletes.
 */
package com.cylevel.manahoor.Db;

import static org.junit.Assert.*;

import com.cylevel.manahoor.Model.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnitStoreTest {
    private UnitDAO dao;

    @Before
    public void setUp() throws Exception {
        // Resetting first means getInstance builds a new database object for this test.
        TestDatabase.reset();
        dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).unitDAO();
    }

    @After
    public void tearDown() throws Exception {
        TestDatabase.reset();
    }

    /**
     * Renders each row as id:unitNo/floor/phone/phoneTwo, rows separated by single spaces, in the
     * order getAllUnit returns them.
     */
    private String rows() {
        StringBuilder b = new StringBuilder();
        for (Unit u : dao.getAllUnit())
            b.append(u.getId()).append(':').append(u.getUnitNo()).append('/').append(u.getFloor())
                    .append('/').append(u.getPhoneNumber()).append('/').append(u.getPhoneNumberTwo()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void insertReplaceAndSearch() {
        dao.insertUnit(new Unit(0, 12, 3, "09120000001", null));
        dao.insertUnit(new Unit(0, 14, 4, "09120000002", "09120000003"));
        // Id 0 gets a new id (1, then 2), while id 1 replaces row 1, so unit 12 is gone and row 1
        // holds unit 15.
        dao.insertUnit(new Unit(1, 15, 5, "x", null));
        assertEquals("1:15/5/x/null 2:14/4/09120000002/09120000003", rows());
        // The id-0 unit becomes row 3 and the id-2 unit overwrites row 2 in place.
        dao.insertAllUnit(Arrays.asList(new Unit(0, 20, 1, null, null), new Unit(2, 21, 2, null, null)));
        assertEquals("1:15/5/x/null 2:21/2/null/null 3:20/1/null/null", rows());
        // The unit number is passed as a string and is still expected to find the row with unit
        // number 20; no match gives null.
        Unit u = dao.search("20");
        assertEquals(3, u.getId());
        assertEquals(20, u.getUnitNo());
        assertNull(dao.search("99"));
    }

    @Test
    public void updateAndDelete() {
        dao.insertAllUnit(Arrays.asList(new Unit(0, 1, 1, null, null), new Unit(0, 2, 2, null, null),
                new Unit(0, 5, 5, null, null), new Unit(0, 3, 3, null, null), new Unit(0, 3, 4, null, null)));
        dao.update(new Unit(1, 10, 9, "p", "q"));
        dao.update(Arrays.asList(new Unit(2, 20, 8, null, null), new Unit(3, 30, 7, null, null)));
        assertEquals("1:10/9/p/q 2:20/8/null/null 3:30/7/null/null 4:3/3/null/null 5:3/4/null/null", rows());
        // Deleting by entity uses only the id, so the zero fields do not matter and row 2 goes.
        dao.delete(new Unit(2, 0, 0, null, null));
        // Removes rows 4 and 5, whose unit number is 3, while row 3 stays because its unit number
        // is now 30.
        dao.delete(3);
        assertEquals("1:10/9/p/q 3:30/7/null/null", rows());
        dao.deleteAllUnit();
        assertEquals("", rows());
    }
}
