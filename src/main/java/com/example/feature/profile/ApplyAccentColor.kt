/*
 * A no-argument callback that applies the chosen accent color through GammaThemeManager, then
 * shows a short toast naming it.
 */
package com.example.feature.profile

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.graphics.Color
import com.example.ui.theme.GammaThemeManager

internal class ApplyAccentColor(
    private val color: Color,
    private val context: Context,
    private val name: String
) : () -> Unit {
    override fun invoke() {
        GammaThemeManager.setCustomColor(color, context)
        Toast.makeText(context, "${name} accent applied", Toast.LENGTH_SHORT).show()
    }
}
