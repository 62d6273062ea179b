package com.syrino.android.features.aboutmegenerator.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.ui.fragments.MBFragment

/** Shows the about-me questions with their suggested answers; the one tapped goes back as the result (its id). */
class AboutMeSuggestionFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // The "questions" argument, none when missing (SwitchInvoker 8).
            val questions = app.dispatch.SwitchInvoker(this@AboutMeSuggestionFragment, 8).invoke() as AboutMeQuestions
            setContent {
                MNTheme {
                    Column(Modifier.padding(16.dp)) {
                        questions.items.forEach { question ->
                            BasicText(question.question, Modifier.padding(top = 12.dp))
                            BasicText(question.suggestion, Modifier.clickable { FragmentNavigator.sendFragmentResult(this@AboutMeSuggestionFragment, question.id) })
                        }
                    }
                }
            }
        }

    companion object {
        @JvmStatic
        fun create(questions: AboutMeQuestions) = AboutMeSuggestionFragment().apply {
            arguments = android.os.Bundle().apply { putSerializable("questions", questions) }
        }
    }

    /** The questions shown, as given to [create]. */
    @Suppress("DEPRECATION")
    val questions = lazy { requireArguments().getSerializable("questions") as AboutMeQuestions }

    /** The fields where the user writes their own answers, each tagged with its question. */
    val editComponents = mutableListOf<com.syrino.android.ui.components.todo.base.BaseComponent<*, *>>()

    /** The answers are being sent. */
    var isSubmitting = false

    /** The "more options" menu was opened and its request is under way. */
    var isMoreOptionsClicked = false

    val rootView: View?
        get() = view
}
