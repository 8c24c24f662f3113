/*
 * Slot numbers are zero-based: the first SIM slot is 0 and the second is 1.
 */
package com.soltabex.lib.constants;

public interface SlotConstants {

    int SLOT_1 = 0;
    int SLOT_2 = 1;

}
