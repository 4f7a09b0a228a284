/*
 * Draws one row of the Least Played smart playlist by driving the Compose runtime directly. It
 * works out which inputs changed and may skip; otherwise it opens a replace group, emits the Box
 * layout node itself, keeps three click lambdas in remembered slots and composes GammaTrackRow
 * inside the node. The file-level Suppress and OptIn give access to the internal runtime and UI
 * functions this needs. Callers pass the composer and a changed mask, which libraryList supplies
 * as currentComposer and 0. Taps queue the items list this instance was given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.runtime.InternalComposeApi::class)

package com.example.feature.library

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.invokeComposable
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.example.core.ui.GammaTrackRow
import com.example.domain.model.Track

/**
 * Item content for the Least Played list, built like [MostPlayedItemContent]: a padded Box around a
 * GammaTrackRow, with flags overlaid from uiState.
 */
class LeastPlayedItemContent(
    private val items: List<Track>,
    private val currentPlayingTrackId: String?,
    private val uiState: State<LibraryUiState>,
    private val isPlaying: Boolean,
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val viewModel: LibraryViewModel,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
  /**
   * changed carries the caller's change bits for each parameter; zero means nothing is known, so
   * both scope and index are compared below.
   */
  override operator fun invoke(
      scope: LazyItemScope,
      index: Int,
      composer: Composer,
      changed: Int,
  ) {
    var dirty = changed
    sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
    // Zero in bits 1-2 means scope's status is unknown, so it is compared here (4 changed, 2
    // same).
    if ((changed and 6) == 0) {
      // composer.changed stores each value in a slot, so these comparisons must run in this order
      // on every pass.
      dirty = dirty or if (composer.changed(scope)) 4 else 2
    }
    // Same check for index: 32 means changed, 16 means same.
    if ((changed and 48) == 0) {
      dirty = dirty or if (composer.changed(index)) 32 else 16
    }
    // Skips only when scope and index are both unchanged, the low bit is clear and the composer
    // allows skipping.
    if ((dirty and 147) != 146 || !composer.skipping) {
      // For example, with changed 0 and both inputs unchanged, dirty gets 2 and then 16, making
      // 18. Since 18 and 147 is 18, not 146, the body still runs.
      if (isTraceInProgress()) {
        // traceEventStart here pairs with traceEventEnd at the close of this branch; both run only
        // while a trace is active.
        traceEventStart(-632812321, dirty, -1,
            "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
      }
      // Throws if index lies outside items.
      val track = items[index]
      // This group key differs from the one used in MostPlayedItemContent.
      composer.startReplaceGroup(584646814)
      // The replace group opened above must be closed by endReplaceGroup before this branch ends.
      sourceInformation(composer, "C*619@32449L1104:LibraryScreen.kt#ng8z4i")
      // Same current-row test as the other rows; a null currentPlayingTrackId marks no row as
      // current.
      val isCurrent = track.id == currentPlayingTrackId
      // Reading uiState.value during composition ties this item to later state changes.
      val isFav = uiState.value.favoriteIds.contains(track.id)
      // Downloaded if any source says so. A blank localAudioUri does not count.
      val isDownloaded =
          uiState.value.downloadedIds.contains(track.id) ||
              track.isDownloaded ||
              track.localAudioUri.isNotBlank()
      // Same padding as the Favorites and Downloaded rows.
      val modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)

      // Box node holding the track row, emitted directly on the composer
      sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo")
      // false matches Box's default of not passing minimum constraints on to its content.
      val policy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
      sourceInformationMarkerStart(composer, -1323940314,
          "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
      // The key hash, composition locals and modifier are read before the node starts, then set on
      // it through the updater below.
      val currentCompositeKeyHash = composer.compoundKeyHash
      val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
      val materializedModifier = composer.materialize(modifier)
      val constructor = ComposeUiNode.Constructor
      sourceInformationMarkerStart(composer, -692256719,
          "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
      if (composer.applier !is Applier<*>) {
        invalidApplier()
      }
      // The node opened here is closed by endNode below. The updater sets and GammaTrackRow fall
      // between the two, which makes the row the Box's child.
      composer.startReusableNode()
      // Creates the node when inserting; otherwise keeps the existing one.
      if (composer.inserting) {
        composer.createNode(constructor)
      } else {
        composer.useNode()
      }
      val updater = Updater<ComposeUiNode>(composer)
      // Each value is applied on creation and whenever it differs from the last one set.
      updater.set(policy, ComposeUiNode.SetMeasurePolicy)
      updater.set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
      updater.set(currentCompositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
      updater.set(materializedModifier, ComposeUiNode.SetModifier)
      sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")
      sourceInformationMarkerStart(composer, 211941010,
          "C628@33200L43,629@33316L35,630@33423L34,622@32663L844:LibraryScreen.kt#ng8z4i")
      // Overrides the stored flags with the ones computed from uiState.
      val displayTrack = track.copy(isFavorite = isFav, isDownloaded = isDownloaded)
      val playing = isPlaying && isCurrent
      val isDownloading = uiState.value.downloadingTrackId == track.id

      // Each remember reads the next slot and rebuilds its lambda when a key has changed or the
      // slot is still Composer.Empty, as on first composition.
      sourceInformationMarkerStart(composer, -1794262128, "CC(remember):LibraryScreen.kt#9igjgp")
      // Rebuilt when onTrackClick, track, uiState or items changes. items is passed whole on each click.
      val onClickChanged = composer.changed(onTrackClick) or composer.changed(track) or
          composer.changed(uiState) or composer.changed(items)
      // The remembered slots are read in this fixed order, so these blocks must not be reordered.
      var onClick = composer.rememberedValue()
      if (onClickChanged || onClick == Composer.Empty) {
        // Captures items, the least played list, whereas the Favorites and Downloaded rows read
        // their queue from uiState at tap time.
        onClick = { onTrackClick(track, items) }
        composer.updateRememberedValue(onClick)
      }
      sourceInformationMarkerEnd(composer)

      sourceInformationMarkerStart(composer, -1794258424, "CC(remember):LibraryScreen.kt#9igjgp")
      // viewModel is compared by identity, not by equals.
      val onFavoriteChanged = composer.changedInstance(viewModel) or composer.changed(track)
      var onFavoriteClick = composer.rememberedValue()
      if (onFavoriteChanged || onFavoriteClick == Composer.Empty) {
        onFavoriteClick = { viewModel.toggleFavorite(track) }
        composer.updateRememberedValue(onFavoriteClick)
      }
      sourceInformationMarkerEnd(composer)

      sourceInformationMarkerStart(composer, -1794255001, "CC(remember):LibraryScreen.kt#9igjgp")
      // Same keys as the favorite lambda but its own slot, so the two lambdas are rebuilt
      // together.
      val onDownloadChanged = composer.changedInstance(viewModel) or composer.changed(track)
      var onDownloadClick = composer.rememberedValue()
      if (onDownloadChanged || onDownloadClick == Composer.Empty) {
        onDownloadClick = { viewModel.downloadTrack(track) }
        composer.updateRememberedValue(onDownloadClick)
      }
      sourceInformationMarkerEnd(composer)

      // invokeComposable runs the row with this composer, so GammaTrackRow is composed as content
      // of the Box node.
      @Suppress("UNCHECKED_CAST")
      invokeComposable(composer) { GammaTrackRow(
          track = displayTrack,
          isCurrentTrack = isCurrent,
          isPlaying = playing,
          onClick = onClick as () -> Unit,
          onFavoriteClick = onFavoriteClick as () -> Unit,
          onDownloadClick = onDownloadClick as () -> Unit,
          isDownloaded = isDownloaded,
          isDownloading = isDownloading,
      ) }
      // Closes the markers in reverse order around endNode. The number of ends must match the
      // starts above.
      sourceInformationMarkerEnd(composer)
      sourceInformationMarkerEnd(composer)
      // The two ends before endNode close the content markers opened after the updater; the three
      // after it close the ReusableComposeNode, Layout and Box markers.
      composer.endNode()
      sourceInformationMarkerEnd(composer)
      sourceInformationMarkerEnd(composer)
      sourceInformationMarkerEnd(composer)
      // Pairs with the startReplaceGroup opened before the track lookup.
      composer.endReplaceGroup()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Inputs are unchanged, so the prior output is reused.
      composer.skipToGroupEnd()
    }
  }
}
