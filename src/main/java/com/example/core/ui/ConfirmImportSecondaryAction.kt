/*
 * Private zero-argument callback that hands the item's title and tracks to onImportConfirmed.
 */
package com.example.core.ui

import com.example.domain.model.Track

private class ConfirmImportSecondaryAction(
    private val onImportConfirmed: (String, List<Track>) -> Unit,
    private val item: RelatablePlaylist,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onImportConfirmed(item.title, item.tracks)
        // Runs only after onImportConfirmed returns normally; an exception there skips dismissal.
        onDismiss()
    }
}
