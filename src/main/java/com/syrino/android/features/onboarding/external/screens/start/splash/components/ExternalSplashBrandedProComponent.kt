package com.syrino.android.features.onboarding.external.screens.start.splash.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.SplashFragmentBrandedBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The onboarding start screen's splash for a branded app. */
class ExternalSplashBrandedProComponent(model: Model = Model()) : BaseComponent<ExternalSplashBrandedProComponent, ExternalSplashBrandedProComponent.Model>(model) {

    /** No state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = SplashFragmentBrandedBinding.inflate(LayoutInflater.from(context)).root
}
