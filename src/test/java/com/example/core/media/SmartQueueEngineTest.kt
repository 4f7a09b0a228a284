/*
 * Checks isCollectionOrMix: a remix of one song passes, while titles naming a mix, a full album or
 * hours, or a twenty-minute length, are flagged.
 */
package com.example.core.media

import com.example.core.media.SmartQueueEngine.isCollectionOrMix
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SmartQueueEngineTest {
    @Test
    fun onlySingleSongsPass() {
        // The last case passes 20 * 60 for twenty minutes, so the second argument counts seconds.
        assertFalse(isCollectionOrMix("Blinding Lights (Remix)", 220))
        assertTrue(isCollectionOrMix("Summer Mix 2024", 220))
        assertTrue(isCollectionOrMix("Greatest Hits - Full Album", 300))
        assertTrue(isCollectionOrMix("Lofi beats 3 hours", 240))
        assertTrue(isCollectionOrMix("Untitled", 20 * 60))
    }
}
