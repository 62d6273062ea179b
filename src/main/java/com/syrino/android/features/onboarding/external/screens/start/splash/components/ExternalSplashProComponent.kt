package com.syrino.android.features.onboarding.external.screens.start.splash.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.SplashFragmentBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The onboarding start screen's splash. */
class ExternalSplashProComponent(model: Model = Model()) : BaseComponent<ExternalSplashProComponent, ExternalSplashProComponent.Model>(model) {

    /** No state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = SplashFragmentBinding.inflate(LayoutInflater.from(context)).root
}
