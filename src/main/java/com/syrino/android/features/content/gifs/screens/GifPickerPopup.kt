package com.syrino.android.features.content.gifs.screens

import android.os.Bundle
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.ui.dialogs.MBDialog

/**
 * The popup where the user picks a GIF for the message kept under [draftRepositoryKey]; the pick
 * is returned to the screen that opened it.
 */
class GifPickerPopup : MBDialog() {

    val draftRepositoryKey: String?
        get() = arguments?.getString(KEY_DRAFT_REPOSITORY)

    /** Where the picker was opened from, for analytics. */
    val analyticsContext: String?
        get() = arguments?.getString(KEY_ANALYTICS_CONTEXT)

    companion object {
        private const val KEY_DRAFT_REPOSITORY = "draft_repository_key"
        private const val KEY_ANALYTICS_CONTEXT = "analytics_context"

        /** The picker for the draft under [draftRepositoryKey], opened at [analyticsContext]'s screen. */
        @JvmStatic
        fun create(draftRepositoryKey: String, analyticsContext: AnalyticsContext): GifPickerPopup =
            create(draftRepositoryKey, analyticsContext.screenName)

        @JvmStatic
        fun create(draftRepositoryKey: String, analyticsContext: String?): GifPickerPopup =
            GifPickerPopup().apply {
                arguments = Bundle().apply {
                    putString(KEY_DRAFT_REPOSITORY, draftRepositoryKey)
                    putString(KEY_ANALYTICS_CONTEXT, analyticsContext)
                }
            }
    }
}
