/*
 * Draws one row of the Most Played lazy list as per-index item content, writing to the Composer by
 * hand. The changed bits, plus its own checks of scope and index, decide whether the row can skip.
 * If it cannot, it reads the track at index, derives the favourite, current, downloaded and
 * downloading flags from uiState and the constructor values, and emits a reusable Box node holding
 * a GammaTrackRow. The three click handlers live in remembered slots and are rebuilt only when
 * their inputs change. Groups, nodes and markers must open and close in matched order.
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
 * Item content for the Most Played list. Each item is a padded Box holding a GammaTrackRow, with
 * favorite and download flags taken from uiState.
 */
class MostPlayedItemContent(
    private val items: List<Track>,
    private val currentPlayingTrackId: String?,
    private val uiState: State<LibraryUiState>,
    private val isPlaying: Boolean,
    private val onTrackClick: (Track, List<Track>) -> Unit,
    private val viewModel: LibraryViewModel,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
  override operator fun invoke(
      scope: LazyItemScope,
      index: Int,
      composer: Composer,
      changed: Int,
  ) {
    // dirty starts from the caller's bits and gains the results of the checks below; the skip test
    // reads dirty, not changed.
    var dirty = changed
    sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
    // Bits 1-2 of changed carry scope's status. Zero means the caller did not know it, so it is
    // compared here (4 changed, 2 same).
    if ((changed and 6) == 0) {
      dirty = dirty or if (composer.changed(scope)) 4 else 2
    }
    // Bits 4-5 do the same for index: 32 means changed, 16 means same.
    if ((changed and 48) == 0) {
      dirty = dirty or if (composer.changed(index)) 32 else 16
    }
    // 146 means scope and index were both reported unchanged with the low bit clear. Only then,
    // and only if the composer allows skipping, is the body skipped.
    if ((dirty and 147) != 146 || !composer.skipping) {
      // Trace events are recorded only while a system trace is running.
      if (isTraceInProgress()) {
        traceEventStart(-632812321, dirty, -1,
            "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
      }
      // Throws if index lies outside items, so items must match the count the lazy list was given.
      val track = items[index]
      // Opens the group that endReplaceGroup closes at the end of this branch, so everything
      // emitted for the item sits inside it.
      composer.startReplaceGroup(-194457426)
      sourceInformation(composer, "C*530@26619L945:LibraryScreen.kt#ng8z4i")
      // Reading uiState.value here ties this item to state changes, so the favorite and download
      // flags recompose with it.
      val isFav = uiState.value.favoriteIds.contains(track.id)
      // A null currentPlayingTrackId never equals a track id, so no row counts as current while it
      // is null.
      val isCurrent = track.id == currentPlayingTrackId
      // Any one of the three sources counts as downloaded. A blank localAudioUri adds nothing.
      val isDownloaded =
          uiState.value.downloadedIds.contains(track.id) ||
              track.isDownloaded ||
              track.localAudioUri.isNotBlank()
      // The padding belongs to the Box, not the row: 16dp left and right and 4dp top and bottom,
      // so neighbouring rows sit 8dp apart.
      val modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)

      // Box node holding the track row, emitted directly on the composer
      sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo")
      // The false is propagateMinConstraints, so the row is measured without the Box's minimum
      // size.
      val policy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
      sourceInformationMarkerStart(composer, -1323940314,
          "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
      // The key hash and composition locals are read before the node starts, and the updater below
      // hands them to the node.
      val currentCompositeKeyHash = composer.compoundKeyHash
      val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
      // materialize resolves composed modifiers against this composer, so the node receives a
      // plain modifier chain.
      val materializedModifier = composer.materialize(modifier)
      val constructor = ComposeUiNode.Constructor
      sourceInformationMarkerStart(composer, -692256719,
          "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
      // composer.applier holds the tree that this node is inserted into; invalidApplier throws
      // when this check fails.
      if (composer.applier !is Applier<*>) {
        invalidApplier()
      }
      // First composition creates the node; later passes reuse the node already in place.
      composer.startReusableNode()
      if (composer.inserting) {
        composer.createNode(constructor)
      } else {
        composer.useNode()
      }
      val updater = Updater<ComposeUiNode>(composer)
      // Each set applies on creation and again whenever the value differs from the one last set.
      updater.set(policy, ComposeUiNode.SetMeasurePolicy)
      updater.set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
      updater.set(currentCompositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
      updater.set(materializedModifier, ComposeUiNode.SetModifier)
      sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")
      sourceInformationMarkerStart(composer, -1830772530,
          "C539@27262L40,540@27363L35,541@27458L34,533@26797L733:LibraryScreen.kt#ng8z4i")
      // The row shows uiState's favorite and download flags, not the ones stored on track.
      val displayTrack = track.copy(isFavorite = isFav, isDownloaded = isDownloaded)
      // Only the current track can show as playing, whatever isPlaying says.
      val playing = isPlaying && isCurrent
      // The state has only one downloadingTrackId, so at most one row shows a download in progress
      // at a time.
      val isDownloading = uiState.value.downloadingTrackId == track.id

      sourceInformationMarkerStart(composer, -613232320, "CC(remember):LibraryScreen.kt#9igjgp")
      // Rebuilt when the handler, the track, the state object or the items list changes. The click
      // passes the whole items list along with the track.
      val onClickChanged = composer.changed(onTrackClick) or composer.changed(track) or
          composer.changed(uiState) or composer.changed(items)
      // The three remembered values are read in slot order. Reordering these blocks would hand
      // each one another block's lambda.
      var onClick = composer.rememberedValue()
      if (onClickChanged || onClick == Composer.Empty) {
        // The lambda captures the track and items of the pass that built it, and later passes keep
        // it until one of the checked inputs changes.
        onClick = { onTrackClick(track, items) }
        composer.updateRememberedValue(onClick)
      }
      sourceInformationMarkerEnd(composer)

      sourceInformationMarkerStart(composer, -613229093, "CC(remember):LibraryScreen.kt#9igjgp")
      // viewModel is compared by instance, not by equals.
      val onFavoriteChanged = composer.changedInstance(viewModel) or composer.changed(track)
      var onFavoriteClick = composer.rememberedValue()
      if (onFavoriteChanged || onFavoriteClick == Composer.Empty) {
        onFavoriteClick = { viewModel.toggleFavorite(track) }
        composer.updateRememberedValue(onFavoriteClick)
      }
      sourceInformationMarkerEnd(composer)

      sourceInformationMarkerStart(composer, -613226054, "CC(remember):LibraryScreen.kt#9igjgp")
      // Rebuilt on the same inputs as the favourite handler: a new viewModel instance or a changed
      // track.
      val onDownloadChanged = composer.changedInstance(viewModel) or composer.changed(track)
      var onDownloadClick = composer.rememberedValue()
      if (onDownloadChanged || onDownloadClick == Composer.Empty) {
        // downloadTrack queues behind any running download through the view model's mutex, so a
        // tap during a download does not start a second one in parallel.
        onDownloadClick = { viewModel.downloadTrack(track) }
        composer.updateRememberedValue(onDownloadClick)
      }
      sourceInformationMarkerEnd(composer)

      // rememberedValue returns Any?, so the casts give the handlers back their function type.
      // invokeComposable then runs the row's content with this composer, inside the Box node.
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
      // These close the open markers in reverse order: two content markers, then the node, then
      // ReusableComposeNode, Layout and Box. Ends must stay balanced with the starts above.
      sourceInformationMarkerEnd(composer)
      sourceInformationMarkerEnd(composer)
      composer.endNode()
      sourceInformationMarkerEnd(composer)
      sourceInformationMarkerEnd(composer)
      sourceInformationMarkerEnd(composer)
      composer.endReplaceGroup()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Nothing changed, so this item's previous output is kept as is.
      composer.skipToGroupEnd()
    }
  }
}
