/*
 * Frames the list dialogs, such as GammaAddToPlaylistDialog, as one rounded surface that is 92% of
 * the window width. A title row with a close button comes first. The caller's content then runs in
 * the same Column, with ColumnScope as its receiver, so it can use column modifiers like weight.
 * Both the close button and a dismiss request from outside go to onDismiss.
 */
package com.example.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.ui.theme.gammaSurface
import com.example.ui.theme.gammaTextPrimary

/**
 * The panel of the list dialogs: a rounded surface with a [title] row whose [closeIcon] button
 * dismisses, then [content]. The platform's default dialog width never settles around a list
 * under Robolectric, so the panel sets its own width.
 */
@Composable
internal fun GammaDialogPanel(
    title: String,
    testTag: String,
    onDismiss: () -> Unit,
    closeIcon: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Turning off usePlatformDefaultWidth hands the width to the column, so fillMaxWidth(0.92f)
    // takes 92% of the window.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .clip(RoundedCornerShape(20.dp))
                .background(gammaSurface)
                .padding(20.dp)
                .testTag(testTag)
        ) {
            // The title's weight 1 takes all the space left over, which pins the close button to
            // the end of the row.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title,
                    color = gammaTextPrimary,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                    modifier = Modifier.weight(1f)
                )
                IconButton(onClick = onDismiss, content = closeIcon)
            }
            // The content comes after the title row with no spacer, so callers add their own gap,
            // as the add-to-playlist dialog does with its 12 dp spacer.
            content()
        }
    }
}
