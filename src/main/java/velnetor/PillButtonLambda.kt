/*
 * Composable that fills the available space and centers a single PillButton with an empty trailing
 * lambda.
 */
package velnetor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.composer.actions.DefaultValueProvider
import com.syrino.android.ui.components.PillButton

/** A [PillButton] centered in a full-size box. */
@Composable
fun PillButtonLambda() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // remember keeps the same DefaultValueProvider instance across recompositions instead of
        // building a new one each time.
        PillButton(remember { DefaultValueProvider(2) }) { }
    }
}
