/*
 * Builds the introduction screen in code: a vertical layout holding one button labelled to
 * generate an about-me text. The button's clicks go to a ViewClickListener, which is given this
 * fragment, a question use case over the about-me service, and 7. fetchAboutMeQuestions runs such
 * a use case and passes its result straight to an AboutMeResultCallback.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.badges.ViewClickListener
import com.syrino.android.R
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.ButtonView

/** Writing one's introduction: its button asks the about-me generator for questions. */
class AddIntroFragment : MBFragment() {
    /** The screen's views. */
    class Binding(val root: LinearLayout, val aiGeneratorButton: ButtonView)

    /**
     * Set in onCreateView; reading it before the view exists throws, as for any lateinit property.
     */
    lateinit var binding: Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val button = ButtonView(context).apply { setText(context.getString(R.string.profile_generate_about_me)) }
        binding = Binding(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; addView(button) }, button)
        button.setOnClickListener(ViewClickListener(this, GetAboutMeQuestionsImpl(AboutMeServiceImpl()), 7))
        return binding.root
    }

    /** Fetches the questions through [questions] and hands the result to [onResult]. */
    suspend fun fetchAboutMeQuestions(questions: GetAboutMeQuestionsImpl, onResult: AboutMeResultCallback) = onResult(questions())

    /**
     * create takes no arguments, so the fragment carries no Bundle of its own.
     */
    companion object {
        @JvmStatic
        fun create() = AddIntroFragment()
    }
}
