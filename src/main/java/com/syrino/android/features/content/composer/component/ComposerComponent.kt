package com.syrino.android.features.content.composer.component

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import app.composer.callbacks.ComposerConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The post and comment composer. */
class ComposerComponent(model: ComposerComponentModel) : BaseComponent<ComposerComponent, ComposerComponentModel>(model)
{
    /** The owner of the work the composer starts (its uploads): the screen in front, its dialogs (the pickers) aside. */
    val subscriptionContext: SubscriptionHandler
        get() = FragmentNavigator.getCurrentFragmentNonDialog() as? SubscriptionHandler ?: FragmentNavigator.subscriptionHandler

    private var binding: ComposerComponentBinding? = null

    /** While true, text changes are the composer's own and leave the draft alone. */
    var ignoreTextChanges = false

    /** The preview of the draft's attachment and the progress of its upload. */
    val uploadComponent by lazy { ComposerBarComponent(ComposerBarModel(model.draftPost)) }

    fun requireBinding(): ComposerComponentBinding = binding ?: throw IllegalStateException("The composer has no view yet")

    /** Takes the body's mentions into the draft. */
    fun updateMentions() {
        model.draftPost.updateContent(requireBinding().contentEditText.textWithMentionAnchors)
    }

    /** Notes the "@" query now typed in the body as the one the mention suggestions are for. */
    fun updateSuggestions() {
        model.draftPost.suggestionsQuery = requireBinding().contentEditText.queryTokenIfValid
    }

    override fun onCreateView(context: Context): View {
        val created = ComposerComponentBinding.inflate(LayoutInflater.from(context))
        binding = created
        created.contentEditText.filters = arrayOf(InputFilter.LengthFilter(model.inputLimit))
        val onChange = ComposerConsumer(this, 4)
        created.contentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = onChange.accept(s)
        })
        uploadComponent.addTo(created.root)
        return created.root
    }
}
