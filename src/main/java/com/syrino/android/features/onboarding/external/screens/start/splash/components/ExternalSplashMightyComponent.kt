package com.syrino.android.features.onboarding.external.screens.start.splash.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.SplashFragmentMightyBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The onboarding start screen's splash of the Mighty brand. */
class ExternalSplashMightyComponent(model: Model = Model()) : BaseComponent<ExternalSplashMightyComponent, ExternalSplashMightyComponent.Model>(model) {

    /** No state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = SplashFragmentMightyBinding.inflate(LayoutInflater.from(context)).root
}
