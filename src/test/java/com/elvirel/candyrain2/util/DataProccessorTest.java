/*
 * Checks that DataProccessor's static getters and setters store values in the "myapp_prefs"
 * SharedPreferences file. An unset key reads as 0, "DNF" or false.
 */
package com.elvirel.candyrain2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataProccessorTest {
    @Test
    public void valuesRoundTripThroughMyappPrefs() {
        Context context = RuntimeEnvironment.getApplication();
        // The static accessors are used only after an instance has been built with the application
        // context.
        DataProccessor prefs = new DataProccessor(context);
        assertEquals(0, DataProccessor.getInt("level"));
        assertEquals("DNF", DataProccessor.getStr("name"));
        assertFalse(DataProccessor.getBool("sound"));
        assertFalse(prefs.sharedPreferenceExist("level"));

        // Storing 0, the same as the default, still makes the key exist, which separates presence
        // from value.
        DataProccessor.setInt("level", 0);
        DataProccessor.setStr("name", "player");
        DataProccessor.setBool("sound", true);
        assertTrue(prefs.sharedPreferenceExist("level"));
        assertEquals(0, DataProccessor.getInt("level"));
        assertEquals("player", DataProccessor.getStr("name"));
        assertTrue(DataProccessor.getBool("sound"));
        // Read back through the platform API to show the file name and key used.
        assertEquals("player", context.getSharedPreferences("myapp_prefs", Context.MODE_PRIVATE).getString("name", null));
    }
}
