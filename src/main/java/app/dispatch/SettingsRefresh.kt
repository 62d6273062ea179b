package app.dispatch

import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import timber.log.Timber

/**
 * Builds the notification settings screen again from the user's settings; with [refetchUser]
 * the user is fetched first (on failure the screen shows the settings as known).
 */
internal fun SettingsNotificationsFragment.refreshSettings(refetchUser: Boolean)
{
    val rebuild = {
        if (view != null)
        {
            clearBodyComponents()
            onSetupComponents()
        }
    }
    if (!refetchUser)
    {
        rebuild()
        return
    }
    User.current().refresh(this, { rebuild() }) { error ->
        Timber.w("Could not refresh the user: ${error.message}")
        rebuild()
    }
}
