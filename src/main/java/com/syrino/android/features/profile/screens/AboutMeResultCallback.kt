/*
 * Stops the spinner on the button that started the about-me questions fetch, then acts on the
 * outcome. On success it opens the suggestion screen for a result; on failure it shows the error
 * in a dialog.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.ButtonView

/** The about-me questions' result (kind 1): [button]'s spinner ends; the questions open, or the error shows. */
class AboutMeResultCallback(val button: ButtonView, val kind: Int) : (SimpleResult<AboutMeQuestions, CommandError>) -> Unit {
    override fun invoke(result: SimpleResult<AboutMeQuestions, CommandError>) {
        // The spinner stops before the branch, so it ends on a failure as well as a success.
        button.showSpinner(false)
        when (result) {
            is SimpleResult.Success -> FragmentNavigator.showFragmentForResult(AboutMeSuggestionFragment.create(result.data))
            is SimpleResult.Failure -> DialogUtil.showError(result.error)
        }
    }
}
