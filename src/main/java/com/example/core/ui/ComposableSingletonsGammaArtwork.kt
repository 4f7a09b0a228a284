/*
 * Supplies the state-specific content for a Coil SubcomposeAsyncImage. While the request is
 * loading, it shows a box that fills the available space with the highlight color. On failure, it
 * shows a fallback. The receiver and parameter types match those slots, so the lambdas can be
 * passed to them directly.
 */
package com.example.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

import com.example.ui.theme.gammaSurfaceHighlight

/**
 * Shared loading and error content for artwork images.
 */
internal object `ComposableSingletons$GammaArtworkKt` {

    // Plain highlighted box while the image is loading
    internal val loadingBox: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(gammaSurfaceHighlight)
        )
    }

    /**
     * The Error state argument is ignored, so every failure shows the same ArtworkFallback
     * whatever the cause.
     */
    internal val errorFallback: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
        ArtworkFallback()
    }
}
