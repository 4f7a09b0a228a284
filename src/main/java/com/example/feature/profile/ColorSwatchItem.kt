/*
 * Renders one entry of a list of named colors as a lazy-list item: a circular swatch with its name
 * underneath. The swatch counts as active when its color equals the current custom accent color,
 * and then it gets a thicker white border, a check icon and a primary-colored label. The instance
 * holds the list and a Context. Each call looks up its entry by index and uses a remembered
 * ApplyAccentColor as the click handler.
 */
package com.example.feature.profile

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.gammaDivider
import com.example.ui.theme.gammaPrimary
import com.example.ui.theme.gammaTextMuted
import com.example.ui.theme.GammaThemeManager

internal class ColorSwatchItem(
    private val items: List<Pair<String, Color>>,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException when index lies outside 0 until items.size, so callers
        // must only pass indices in that range.
        val (name, color) = items[index]
        // Exact equality on the Color value, alpha included. If two entries share the same color,
        // both show as active at once.
        val isActive = GammaThemeManager.customAccentColor == color
        // Clip comes before clickable, so the click feedback follows the 10dp rounded corners.
        // Padding comes after clickable, so the 4dp inset stays inside the touch area. The handler
        // is rebuilt only when color, context or name changes. The test tag lowercases the name,
        // so names that differ only by case share a tag.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .clickable(onClick = remember(color, context, name) { ApplyAccentColor(color, context, name) })
                .padding(4.dp)
                .testTag("color_swatch_${name.lowercase()}"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 36dp circle's border grows from 1dp to 3dp when active. The check icon is always
            // tinted black, whatever the swatch color.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(color)
                    .border(
                        width = if (isActive) 3.dp else 1.dp,
                        color = if (isActive) Color.White else gammaDivider,
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                if (isActive) {
                    Icon(Icons.Default.Check, null, Modifier.size(18.dp), tint = Color.Black)
                }
            }
            Spacer(Modifier.height(4.dp))
            Text(
                name,
                style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp),
                color = if (isActive) gammaPrimary else gammaTextMuted,
            )
        }
    }
}
