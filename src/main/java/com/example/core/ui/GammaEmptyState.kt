/*
 * Lays out the empty state as one centred column of icon, title and message, with 8 dp between
 * each pair. It takes the full width and 32 dp of padding on every side, and it holds no state of
 * its own.
 */
package com.example.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaTextPrimary
import com.example.ui.theme.gammaTextSecondary

/** What a list shows when it has nothing: a decorative icon, a title and one line of help. */
@Composable
fun GammaEmptyState(title: String, message: String, icon: ImageVector) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A null content description keeps screen readers on the title and message instead of the
        // icon, and the 70% alpha softens the primary tint.
        Icon(icon, contentDescription = null, modifier = Modifier.size(48.dp), tint = gammaPrimary.copy(alpha = 0.7f))
        Text(
            text = title,
            color = gammaTextPrimary,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center
        )
        // The message has no maxLines, so longer help text wraps onto centred lines rather than
        // being cut off.
        Text(
            text = message,
            color = gammaTextSecondary,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
    }
}
