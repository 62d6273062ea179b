package com.syrino.android.app.utils

import com.syrino.android.R
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.intercom.android.sdk.Intercom
import timber.log.Timber

/** The way users reach support: the action to offer and its label. */
object IntercomUtil
{
    /** The support messenger (Intercom's). */
    object SupportClient
    {
        /** Unread support conversations, as the Intercom messenger counts them. */
        val unreadConversationCount: Int
            get() = Intercom.client().unreadConversationCount

        /** Shows the messenger to the user, which reads its conversations. */
        fun present() = Intercom.client().displayMessenger()
    }

    /** The support messenger. */
    @JvmStatic
    val client: SupportClient
        get() = SupportClient

    /**
     * Contacting support opens the help page named by the app configuration; without one the user
     * is told that support can't be reached.
     */
    @JvmStatic
    fun getSupportActionAndTitle(handler: SubscriptionHandler): ActionWithTitle =
        ActionWithTitle(MNString.fromStringRes(R.string.contact_support)) {
            val helpPage = AppConfig.getHelpPageLink()
            if (helpPage.isNotBlank())
            {
                AppUtil.launchBrowser(helpPage)
            }
            else
            {
                Timber.w("No help page is configured (asked from $handler)")
                ToastUtil.showError(MNString.fromStringRes(R.string.error_support_unavailable))
            }
        }
}
