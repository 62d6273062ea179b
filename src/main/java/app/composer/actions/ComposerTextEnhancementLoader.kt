package app.composer.actions

import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.textenhancement.data.TextEnhancementTypes

/**
 * Action for loading text enhancement options for the "Make It Better" button
 */
class ComposerTextEnhancementLoader(
    private val toolbar: ComposerToolbarComponent
) {

    suspend fun load() {
        // The error consumer uses TYPE_ERROR, which ComposerResultConsumer routes through its else
        // branch and casts to CommandError.
        TextEnhancementTypes.getOrFetchTypes(
            ComposerResultConsumer(toolbar, ComposerResultConsumer.TYPE_OPTIONS_LIST),
            ComposerResultConsumer(toolbar, ComposerResultConsumer.TYPE_ERROR)
        )
    }
}
