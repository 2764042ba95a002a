/*
 * Checks which hidden pattern or unit MediaUtils picks at the boundaries for durations and sizes.
 */
package com.Raldarix.VideoPlayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The hidden patterns and units show as #N, so these check which one each value takes. */
public class MediaUtilsTest {
    @Test
    public void durationsTakeTheHoursPatternFromOneHourOn() {
        // Exactly 3600000 ms, one hour, is the first value to take the hours pattern.
        assertEquals("#108", MediaUtils.formatDuration(3600000));
        assertEquals("#109", MediaUtils.formatDuration(3599999));
    }

    @Test
    public void sizesTakeTheUnitOfTheirPowerOf1024() {
        // Zero gives the bare pattern with no unit.
        assertEquals("#100", MediaUtils.formatSize(0));
        assertTrue(MediaUtils.formatSize(1023).endsWith("#107#101"));
        // 1536 is 1.5 × 1024; 3L << 30 is 3 × 1024³, skipping #103.
        assertTrue(MediaUtils.formatSize(1536).endsWith("#107#102"));
        assertTrue(MediaUtils.formatSize(3L << 30).endsWith("#107#104"));
    }
}
