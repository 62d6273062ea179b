package com.syrino.android.features.feed.cards.prompt.profile.base

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import androidx.fragment.app.Fragment
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.profile.screens.ProfileEditFragment

/**
 * One card of a [ProfilePromptSetCard], asking the user to fill in the profile item of [prompt].
 * Cards go from incomplete to a short transition state to complete.
 */
abstract class IndividualProfilePromptCard(
    val prompt: PromptData,
    val promptSet: ProfilePromptSetCard,
) {

    /** The card's state: [STATE_INCOMPLETE], [STATE_TRANSITION] or [STATE_COMPLETE]. */
    var currentState: Int = STATE_INCOMPLETE

    /** Opens the profile editor, where the user fills in the prompt's item. */
    fun editProfileItem() {
        filling = prompt
        FragmentNavigator.showFragment(ProfileEditFragment.create())
    }

    /** Opens the details of the prompt's item, to fill it in. */
    fun openDetails() {
        editProfileItem()
    }

    /** Drops this prompt from its set without filling it in. */
    fun skip() {
        promptSet.dynamicRemovePrompt(this)
    }

    /** The component showing the card in [state], built for [parent]: by default the item's name. */
    open fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> =
        ViewComponent(TextView(parent.context).apply { text = prompt.itemTypeText })

    /** Starts this prompt from [fragment], the screen showing it: opens the editor for its item. */
    open fun launchPrompt(fragment: Fragment?) {
        editProfileItem()
    }

    companion object {
        const val STATE_INCOMPLETE = 1
        const val STATE_TRANSITION = 2
        const val STATE_COMPLETE = 3

        /** The prompt whose item the user went to fill in: once the backend no longer asks for it, its card shows its transition. */
        @JvmStatic
        var filling: PromptData? = null

        /** The exact width every prompt card view is measured at, whatever its parent offers. */
        @JvmStatic
        fun getWidthMeasureSpec(view: View): Int = View.MeasureSpec.makeMeasureSpec(
            view.resources.getDimensionPixelSize(R.dimen.profile_prompt_card_width),
            View.MeasureSpec.EXACTLY
        )
    }
}
