/*
 * Shared test helpers: one resets the database singleton by reflection, the other waits for a
 * semantics match.
 */
package com.example

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import com.example.data.local.GammaDatabase

/** The database singleton outlives a Robolectric test; each test starts on a new one. */
fun dropGammaDatabase() = GammaDatabase::class.java.getDeclaredField("instance").run {
    // The field is private, so reflection must unlock it; closing first releases the open database
    // before the next getInstance builds a fresh one.
    isAccessible = true
    (get(null) as GammaDatabase?)?.close()
    set(null, null)
}

/**
 * Throws if nothing matches within 15 s.
 */
fun ComposeTestRule.waitFor(matcher: SemanticsMatcher) =
    waitUntil(15_000) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
