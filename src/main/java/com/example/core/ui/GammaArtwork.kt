package com.example.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import com.example.ui.theme.gammaGlowCyan
import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaSurfaceElevated

/**
 * Clipped artwork cell with a designed empty state and an optional accent ring.
 *
 * Uses [SubcomposeAsyncImage] so loading and failed images show custom content instead of Coil's default.
 * Empty and error render [ArtworkFallback] — an accent-tinted equalizer glyph on [gammaSurfaceElevated]; loading a plain highlight.
 */
@Composable
fun GammaArtwork(
    url: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(12.dp),
    bordered: Boolean = false
) {
    // Clip comes first so the ring and background stay inside the shape; a bare Modifier leaves
    // the chain unchanged when not bordered.
    val borderMod = if (bordered) Modifier.border(1.dp, gammaGlowCyan, shape) else Modifier
    Box(
        modifier = modifier
            .clip(shape)
            .then(borderMod)
            .background(gammaSurfaceElevated),
        contentAlignment = Alignment.Center
    ) {
        // A blank URL never starts a request and goes straight to the fallback.
        if (url.isNotBlank()) {
            // Error reuses the fallback, so a broken URL looks the same as missing artwork.
            SubcomposeAsyncImage(
                model = url,
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                loading = `ComposableSingletons$GammaArtworkKt`.loadingBox,
                error = `ComposableSingletons$GammaArtworkKt`.errorFallback,
                contentScale = ContentScale.Crop
            )
        } else {
            ArtworkFallback()
        }
    }
}

@Composable
fun ArtworkFallback() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(gammaSurfaceElevated),
        contentAlignment = Alignment.Center
    ) {
        // Decorative glyph with no description; only the loaded image carries one.
        Icon(
            Icons.Default.GraphicEq,
            contentDescription = null,
            tint = gammaPrimary.copy(alpha = 0.6f)
        )
    }
}
