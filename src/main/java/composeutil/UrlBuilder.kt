@file:JvmName("UrlBuilder")

package composeutil

import androidx.compose.runtime.Composer

/**
 * Ends the current replace group, starts the next one with [key] and reads its remembered value:
 * the step between two remembered values of a compiled Compose body.
 */
fun nextRememberedValue(composer: Composer, key: Int): Any? {
    composer.endReplaceGroup()
    composer.startReplaceGroup(key)
    return composer.rememberedValue()
}
