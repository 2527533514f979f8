/*
 * Plain JUnit test of SharedServices keys: a stage is kept per set path and level, a later save
 * overwrites it, and an unsaved pair reads 0.
 */
package com.soltelix.android.professions.dressing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SharedServicesTest {

    @Test
    public void progressIsKeptPerSetAndLevel() {
        SharedServices services = new SharedServices();
        services.saveProgress("set_1/0", 1, 3);
        services.saveProgress("set_1/0", 2, 5);
        services.saveProgress("set_1/1", 1, 4);
        // Overwrites the 3 saved above for set_1/0 level 1, so 4 is read back.
        services.saveProgress("set_1/0", 1, 4);
        assertEquals(4, services.getProgress("set_1/0", 1));
        // getVariant reads the same stored stage as getProgress.
        assertEquals(5, services.getVariant("set_1/0", 2));
        assertEquals(4, services.getProgress("set_1/1", 1));
        assertEquals(0, services.getProgress("set_1/1", 2));
        assertEquals(0, services.getProgress("null/0", 1));
    }
}
