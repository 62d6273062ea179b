/*
 * Draws one bordered swatch for each blend mode in blendModes, showing the mode's name above the
 * logo drawable tinted red with that mode, so the effect of each mode can be compared side by
 * side. Content is an extension on FlowRowScope, so it has to be called from inside a FlowRow,
 * which wraps the swatches onto new rows as space runs out.
 */
package ellato

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.blendModes
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

object BlendModeSwatches {
    @Composable
    @OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
    fun FlowRowScope.Content() {
        for (blendMode in blendModes) {
            // Modifier order matters here: the first 8dp padding sits outside the 1dp black border
            // and spaces swatches apart, the second sits inside it, and the intrinsic minimum
            // height and width shrink the box to fit its content.
            Column(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .width(IntrinsicSize.Min)
                    .padding(8.dp)
                    .border(1.dp, Color.Black)
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = blendMode.toString(), color = Color.Black)
                ImageComponent(
                    imageModel = ImageModel(
                        source = ImageResourceId(
                            imageResourceId = R.drawable.official_logo,
                            colorFilter = ColorFilter.tint(Color.Red, blendMode = blendMode),
                            contentDescription = MNString.EMPTY
                        ),
                    ),
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}
