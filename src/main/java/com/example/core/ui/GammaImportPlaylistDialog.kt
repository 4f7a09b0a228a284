/*
 * Lays out the playlist import dialog as one scrolling column: link and name fields that feed a
 * single import action, then platform chips, a search field and the result rows. The text inputs
 * are remembered locals. The selected platform is a MutableState passed whole to
 * PlatformItemContent, and a LaunchedEffect keyed on its value runs the search again whenever it
 * changes. Results never come from this code: the caller runs the search through onSearchRelatable
 * and recomposes the dialog with new relatablePlaylists.
 */
package com.example.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.example.domain.model.Track
import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaTextSecondary

/**
 * Brings a playlist in two ways: a pasted link (with an optional name) goes to [onImportLink];
 * or a search on the chosen platform goes to [onSearchRelatable], whose results the caller hands
 * back as [relatablePlaylists], and importing one gives its title and tracks to
 * [onImportConfirmed]. Each import closes the dialog.
 *
 * The fixed parts are the shared lambdas of `ComposableSingletons$GammaImportPlaylistDialogKt`
 * (ComposableSingletons.kt); every lambda written here captures state.
 */
@Composable
fun GammaImportPlaylistDialog(
    onDismiss: () -> Unit,
    onImportLink: (link: String, name: String) -> Unit,
    onSearchRelatable: (ImportPlatform, String) -> Unit,
    relatablePlaylists: List<RelatablePlaylist>,
    onImportConfirmed: (String, List<Track>) -> Unit,
) {
    val singletons = `ComposableSingletons$GammaImportPlaylistDialogKt`
    // Each field keeps its text across recompositions but not after the dialog leaves the
    // composition, so reopening the dialog starts with empty fields.
    var link by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }
    var query by remember { mutableStateOf("") }
    // This is kept as the MutableState object rather than a delegated var, so the same state can
    // be handed to the chip content while the effect and search read .value.
    val selectedPlatform = remember { mutableStateOf(ImportPlatform.SPOTIFY) }
    // The key is the state object, which remember keeps unchanged, so the chip content is built
    // once for the life of the dialog.
    val platformChips = remember(selectedPlatform) { PlatformItemContent(ImportPlatform.entries, selectedPlatform) }
    // Both inputs are trimmed before they are handed on, so " link " arrives as "link". The name
    // may arrive empty, and the dialog closes right after the call.
    val importLink = {
        onImportLink(link.trim(), name.trim())
        onDismiss()
    }
    // A blank query sends nothing; otherwise the trimmed query goes out with the platform read at
    // call time. The effect below also runs once when the dialog opens, but the query starts empty
    // then, so nothing is sent.
    val search = { if (query.isNotBlank()) onSearchRelatable(selectedPlatform.value, query.trim()) }
    // Choosing another platform runs the typed search again there.
    LaunchedEffect(selectedPlatform.value) { search() }

    GammaDialogPanel("Import Playlist", "import_playlist_dialog", onDismiss, singletons.closeIcon) {
        // The 560 dp cap makes a long list of results scroll inside the dialog instead of growing
        // the panel.
        LazyColumn(
            modifier = Modifier.heightIn(max = 560.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            item {
                // The trailing Import button appears only while the link is not blank, and it runs
                // the same importLink as the full-width button below.
                OutlinedTextField(
                    value = link,
                    onValueChange = { link = it },
                    modifier = Modifier.fillMaxWidth().testTag("import_link_field"),
                    label = singletons.linkLabel,
                    placeholder = singletons.linkPlaceholder,
                    leadingIcon = singletons.linkIcon,
                    trailingIcon = if (link.isNotBlank()) {
                        { TextButton(onClick = importLink, content = singletons.importLabel) }
                    } else null,
                    singleLine = true
                )
            }
            item {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = singletons.nameLabel,
                    placeholder = singletons.namePlaceholder,
                    singleLine = true
                )
            }
            // The button is disabled for a blank link, so importLink only ever runs with a
            // non-blank link. When disabled, it shows the accent at 40% alpha.
            item {
                Button(
                    onClick = importLink,
                    enabled = link.isNotBlank(),
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = gammaPrimary, disabledContainerColor = gammaPrimary.copy(alpha = 0.4f)),
                    content = singletons.importFromLinkLabel
                )
            }
            item {
                Text("Or find relatable playlists", color = gammaTextSecondary, style = MaterialTheme.typography.labelMedium)
                LazyRow(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // One chip is drawn per ImportPlatform entry, addressed by its index in
                    // entries.
                    items(ImportPlatform.entries.size, itemContent = platformChips.content)
                }
            }
            item {
                // The clear icon empties the query without sending a search; only the keyboard
                // Search action or a platform change sends one.
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    modifier = Modifier.fillMaxWidth().testTag("import_search_field"),
                    placeholder = singletons.searchPlaceholder,
                    leadingIcon = singletons.searchIcon,
                    trailingIcon = if (query.isNotEmpty()) {
                        { IconButton(onClick = { query = "" }, content = singletons.clearIcon) }
                    } else null,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { search() })
                )
            }
            // A row hands its playlist and the dismiss to ConfirmImportAction: title and
            // tracks to onImportConfirmed, then close.
            playlistItemContent(
                items = relatablePlaylists,
                onImportConfirmed = { item, dismiss -> ConfirmImportAction(onImportConfirmed, item, dismiss).invoke() },
                onDismiss = onDismiss,
            )
        }
    }
}
