// Stand-in for Compose Material's Text (androidx.compose.material, not served from Maven Central):
// the one called form, plain text in a colour, drawn by foundation's BasicText.
package androidx.compose.material

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** [text] drawn in [color]. */
@Composable
fun Text(text: String, color: Color) = BasicText(text, style = TextStyle(color = color))
