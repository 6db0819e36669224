package org.mivalix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.mivalix.app.R

/** The app's type face: Lexend in three weights. */
val Lexend = FontFamily(
    Font(R.font.lexend_regular, FontWeight.Normal),
    Font(R.font.lexend_medium, FontWeight.Medium),
    Font(R.font.lexend_bold, FontWeight.Bold),
)

/** Root of every screen; the colours come from [C]. */
@Composable
fun MivalixTheme(content: @Composable () -> Unit) = content()

/** Text in Lexend; [size] is in sp and [lineHeight], when given, a multiple of it. */
@Composable
fun T(
    text: String,
    size: Int,
    weight: FontWeight = FontWeight.Normal,
    color: Color = C.Ink,
    modifier: Modifier = Modifier,
    lineHeight: Float? = null,
) = BasicText(
    text, modifier,
    TextStyle(
        color = color, fontSize = size.sp, fontWeight = weight, fontFamily = Lexend,
        lineHeight = if (lineHeight != null) (size * lineHeight).sp else TextStyle.Default.lineHeight,
    ),
)

/** A chip that fills maroon when selected. */
@Composable
fun Choice(text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier, minHeight: Dp = 44.dp) {
    val shape = RoundedCornerShape(14.dp)
    Box(
        modifier.defaultMinSize(minHeight = minHeight).clip(shape)
            .background(if (selected) C.Maroon else C.Chip)
            .border(1.dp, if (selected) C.Maroon else C.Line, shape)
            .clickable(role = Role.RadioButton, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        contentAlignment = Alignment.CenterStart,
    ) { T(text, 15, FontWeight.Medium, if (selected) C.Cream else C.Ink) }
}

/** A rounded light card laying its content out in a row. */
@Composable
fun Card(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    val shape = RoundedCornerShape(18.dp)
    Row(
        modifier.clip(shape).background(C.Card).border(1.dp, C.Line, shape).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}
