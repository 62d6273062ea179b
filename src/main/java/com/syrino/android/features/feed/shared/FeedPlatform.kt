package com.syrino.android.features.feed.shared

import androidx.fragment.app.DialogFragment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User

/** How a [FeedHost] shows things for its cards. */
interface FeedPlatform {

    fun showDialog(dialog: DialogFragment)

    /** Shows the details of [user], e.g. after a tap on their avatar. */
    fun showUserDetails(user: User)

    fun showError(error: CommandError)
}
