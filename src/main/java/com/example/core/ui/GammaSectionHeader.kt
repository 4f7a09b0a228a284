/*
 * Renders a bold titleLarge heading and, when given, a smaller secondary line, padded 16 dp
 * horizontally and 8 dp vertically.
 */
package com.example.core.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.ui.theme.gammaTextPrimary
import com.example.ui.theme.gammaTextSecondary

/** A section title, with a smaller line under it when [subtitle] is given. */
@Composable
fun GammaSectionHeader(title: String, subtitle: String? = null) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(
            text = title,
            color = gammaTextPrimary,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
        )
        // A null subtitle adds nothing, but an empty string still adds an empty Text.
        subtitle?.let {
            Text(text = it, color = gammaTextSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}
