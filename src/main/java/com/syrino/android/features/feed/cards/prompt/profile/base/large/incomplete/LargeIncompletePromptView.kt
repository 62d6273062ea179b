/*
 * Lays out a large prompt card's icon, item name and two action buttons in a column at the fixed
 * prompt-card width. populateFromPrompt fills them from the card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard

/** A large prompt card's face while its item is not filled in: icon, item, and the two actions. */
class LargeIncompletePromptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val title = TextView(context)
    private val primary = Button(context)
    private val secondary = Button(context)

    init {
        orientation = VERTICAL
        listOf(icon, title, primary, secondary).forEach { addView(it) }
    }

    /**
     * The parent's width spec is ignored, so every prompt card gets the same exact width. The
     * height still follows the parent.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(IndividualProfilePromptCard.getWidthMeasureSpec(this), heightMeasureSpec)
    }

    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        icon.setImageResource(card.incompleteIconResId)
        title.text = card.prompt.itemTypeText
        bind(primary, card.incompletePrimaryAction)
        bind(secondary, card.incompleteSecondaryAction)
        // This replaces the listener bind just set on primary. It stores the prompt in filling
        // before running the action, so a later fromJson that no longer lists this prompt shows
        // its card in transition.
        primary.setOnClickListener { IndividualProfilePromptCard.filling = card.prompt; card.incompletePrimaryAction.callback.run() }
    }

    private fun bind(button: Button, action: ActionWithTitle) {
        button.text = action.title.get(context)
        button.setOnClickListener { action.callback.run() }
    }
}
