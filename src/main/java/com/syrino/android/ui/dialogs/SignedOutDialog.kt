package com.syrino.android.ui.dialogs

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle

/** Tells the user their session ended; whoever shows it continues the sign-in flow when it closes. */
class SignedOutDialog : SmallDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = MNString.fromStringRes(R.string.signed_out_title)
        subtitle = MNString.fromStringRes(R.string.signed_out_message)
        gutters.clear()
        gutters.add(ActionWithTitle(R.string.signed_out_action))
        markConfigured()
    }
}
