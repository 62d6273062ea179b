package com.syrino.android.features.content.composer.component

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The post and comment composer. */
class ComposerComponent(model: ComposerComponentModel) : BaseComponent<ComposerComponent, ComposerComponentModel>(model)
{
    /** The owner of the work the composer starts (its uploads): the screen in front. */
    val subscriptionContext: SubscriptionHandler
        get() = FragmentNavigator.subscriptionHandler

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }
}
