/*
 * Checks that MySQLiteHelper can add, find, update, delete and list GcmModel rows in the
 * application's database. The lookups rely on the ids the helper assigns on insert.
 */
package com.lanlevio.tips.tricks.cheat.pokemon.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySQLiteHelperTest {

    @Test
    public void storesFindsUpdatesAndDeletesGcmRows() {
        MySQLiteHelper helper = new MySQLiteHelper(RuntimeEnvironment.getApplication());
        // The id passed in is 0; the test expects the helper to assign ids 1 and 2 in insertion
        // order.
        helper.addGcmModel(new GcmModel(0, "project1", "gcm1", "com.a"));
        helper.addGcmModel(new GcmModel(0, "project2", "gcm2", "com.b"));
        assertEquals("gcm2", helper.getGcmModel(2).getGcmId());

        GcmModel found = helper.getGcmModel("project1", "com.a");
        assertEquals(1, found.getId());
        // The project id matches but the package does not, so a lookup needs both to match and
        // yields null otherwise.
        assertNull(helper.getGcmModel("project1", "com.b"));

        found.setGcmId("gcm3");
        // updateRow returns the count of changed rows; one row has id 1.
        assertEquals(1, helper.updateRow(found));
        assertEquals("gcm3", helper.getGcmModel(1).getGcmId());

        // Removing row 1 leaves only project2, as the listing then shows.
        helper.deleteRow(found);
        List<GcmModel> rows = helper.getAllRows();
        assertEquals(1, rows.size());
        assertEquals("project2", rows.get(0).getProjectId());
    }
}
