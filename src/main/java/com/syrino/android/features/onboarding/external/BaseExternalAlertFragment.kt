package com.syrino.android.features.onboarding.external

import android.os.Bundle
import android.view.View
import com.syrino.android.R
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFlow
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.KeyboardHandler

/**
 * Base of the onboarding alert screens (the network list prompt...): on the onboarding's dark
 * background, the view model's header, the screen's body and the view model's footer.
 */
abstract class BaseExternalAlertFragment : FullComponentFragment() {

    /** The screen's view model, made by [onSetupViewModel] when first used. */
    val viewModel: BaseExternalAlertFragmentModel by lazy { onSetupViewModel() }

    /** The running onboarding strategy, which makes the screens' view models. */
    val strategy: ExternalOnboardingFlow
        get() = ExternalOnboarding.navigator.strategy

    var headerComponent: ExternalOnboardingHeaderComponent? = null
        private set

    var footerComponent: ExternalOnboardingFooterComponent? = null
        private set

    /** Shows the screen's informer while the keyboard is closed. */
    val viewabilityHandler = ViewabilityHandler()

    abstract fun onSetupViewModel(): BaseExternalAlertFragmentModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setBackgroundColorRes(R.color.external_onboarding_background)
        val padding = resolveDimen(R.dimen.margin_24)
        view.setPadding(padding, view.paddingTop, padding, resolveDimen(R.dimen.margin_16))
        super.onViewCreated(view, savedInstanceState)
    }

    /** Adds the header and the footer; screens add their body after calling this. */
    override fun onSetupComponents() {
        super.onSetupComponents()
        viewModel.headerModel?.let { model ->
            headerComponent = ExternalOnboardingHeaderComponent(model).withTopMarginRes(R.dimen.margin_56)
                .also { addBodyComponent(it) }
        }
        onSetupFooterComponents()
    }

    /** Adds the view model's footer (the Next button). */
    open fun onSetupFooterComponents() {
        viewModel.footerModel?.let { model ->
            footerComponent = ExternalOnboardingFooterComponent(model).also { addFooterComponent(it) }
        }
    }

    /** Moves on to the strategy's next screen. */
    fun goForward() {
        ExternalOnboarding.navigator.goForward()
    }

    inner class ViewabilityHandler {
        /** Shows [component] while the keyboard is closed and hides it while it is open. */
        fun show(component: BaseComponent<*, *>?) {
            component?.model?.toggleGone(view?.let { KeyboardHandler.isKeyboardVisible(it) } ?: false)
        }
    }
}
