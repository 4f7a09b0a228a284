/*
 * Shows albums, artists, playlists and quick-pick tracks as cards in horizontal rows. Each public
 * card reads its fields from the model and passes them to MediaCard, together with a picture size
 * and a shape. MediaCard stacks the picture, a one-line title and an optional one-line subtitle in
 * a column as wide as the picture. A CircleShape is the one thing that switches the layout to
 * centred text.
 */
package com.example.core.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.domain.model.Album
import com.example.domain.model.Artist
import com.example.domain.model.Playlist
import com.example.domain.model.Track
import com.example.ui.theme.gammaTextPrimary
import com.example.ui.theme.gammaTextSecondary

/** An album in a horizontal row: cover, title and artist. */
@Composable
fun GammaAlbumCard(album: Album, onClick: () -> Unit) {
    // Uses a 140 dp square cover with rounded corners, and the album's artist as the subtitle.
    MediaCard(album.artworkUrl, album.title, album.artist, 140.dp, RoundedCornerShape(12.dp), onClick)
}

/** An artist in a horizontal row: round portrait and name. */
@Composable
fun GammaArtistCard(artist: Artist, onClick: () -> Unit) {
    // A null subtitle leaves out the second line, and CircleShape turns on the centred layout in
    // MediaCard.
    MediaCard(artist.imageUrl, artist.name, null, 110.dp, CircleShape, onClick)
}

/** A playlist in a horizontal row: cover, title and its description or track count. */
@Composable
fun GammaPlaylistCard(playlist: Playlist, onClick: () -> Unit) {
    // ifBlank falls back to the track count, so a playlist with a blank description and 12 tracks
    // shows "12 tracks".
    val subtitle = playlist.description.ifBlank { "${playlist.tracks.size} tracks" }
    MediaCard(playlist.artworkUrl, playlist.title, subtitle, 140.dp, RoundedCornerShape(12.dp), onClick)
}

/** A track in the quick picks row: a smaller cover, title and artist. */
@Composable
fun GammaQuickPickCard(track: Track, onClick: () -> Unit) {
    // Quick picks use 120 dp and a smaller corner radius, so they look lighter than the album and
    // playlist cards.
    MediaCard(track.artworkUrl, track.title, track.artist, 120.dp, RoundedCornerShape(10.dp), onClick)
}

/**
 * The card is exactly size wide, so both text lines ellipsize at the width of the picture.
 */
@Composable
private fun MediaCard(imageUrl: String, title: String, subtitle: String?, size: Dp, shape: Shape, onClick: () -> Unit) {
    // Round portraits centre their text under the picture; covers align it to the start.
    val centered = shape == CircleShape
    // The clip comes before clickable so the press ripple stays inside the rounded corners; the
    // bottom padding comes after it, so that strip still counts as part of the click area.
    Column(
        modifier = Modifier
            .width(size)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(bottom = 4.dp),
        horizontalAlignment = if (centered) Alignment.CenterHorizontally else Alignment.Start
    ) {
        // The picture is size by size and drawn in the given shape; the title doubles as its
        // content description.
        GammaArtwork(imageUrl, title, Modifier.size(size), shape)
        Spacer(Modifier.height(6.dp))
        // textAlign centres the lines of the title for portraits; the column's horizontal
        // alignment centres the text block itself under the picture.
        Text(
            text = title,
            color = gammaTextPrimary,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = if (centered) TextAlign.Center else TextAlign.Start
        )
        // With a null subtitle nothing is drawn here, so artist cards end at the name.
        subtitle?.let {
            Text(
                text = it,
                color = gammaTextSecondary,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
