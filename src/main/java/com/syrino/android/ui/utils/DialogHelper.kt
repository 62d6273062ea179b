package com.syrino.android.ui.utils

import com.syrino.android.R
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/** Small informative dialogs. */
object DialogHelper {
    /** Tells that quick posts of this kind are only made inside a space of type [spaceType]. */
    @JvmStatic
    fun showSpaceOnlyQuickPostsDialog(spaceType: String) =
        SmallDialogBuilder().withTitle(R.string.quick_posts_space_only).withSubtitle(spaceType).show()

    /** Tells the user what went wrong in [error]. */
    @JvmStatic
    fun showErrorDialog(error: CommandError) = DialogUtil.showError(error)
}
