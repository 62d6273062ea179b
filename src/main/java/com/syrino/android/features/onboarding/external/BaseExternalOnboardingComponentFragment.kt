package com.syrino.android.features.onboarding.external

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFlow
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalOnboardingFragmentDispatch
import com.syrino.android.ui.fragments.annotations.Secure
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.utils.KeyboardHandler
import timber.log.Timber

/**
 * Base of the onboarding screens built from components (sign in...): on the onboarding's dark
 * background, the view model's header on top, the screen's body components, an informer box
 * under them and the view model's footer. The view model comes from [onSetupViewModel] and sends its events
 * to [dispatch]. Screens marked [Secure] are kept out of screenshots while they show.
 */
abstract class BaseExternalOnboardingComponentFragment<VM : BaseExternalOnboardingComponentFragmentModel> :
    FullComponentFragment() {

    private val viewModelLazy = lazy {
        onSetupViewModel().also { model ->
            model.setDispatchListener(MNConsumer { event -> dispatch(event) })
        }
    }

    /** The screen's view model, made by [onSetupViewModel] when first used. */
    val viewModel: VM by viewModelLazy

    /** The running onboarding strategy, which makes the screens' view models. */
    val strategy: ExternalOnboardingFlow
        get() = ExternalOnboarding.navigator.strategy

    /** How the informer box's content is aligned (a Gravity value). */
    private var informerGravity: Int = Gravity.START

    /** The informer components; hidden while the keyboard is open. */
    private val informerComponents = mutableListOf<BaseComponent<*, *>>()

    /** Makes the screen's view model; usually through [strategy]. */
    abstract fun onSetupViewModel(): VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setBackgroundColorRes(R.color.external_onboarding_background)
        val padding = resolveDimen(R.dimen.margin_24)
        view.setPadding(padding, view.paddingTop, padding, resolveDimen(R.dimen.margin_16))
        super.onViewCreated(view, savedInstanceState)
    }

    /** Adds the header and the footer; screens add their body after calling this. */
    override fun onSetupComponents() {
        super.onSetupComponents()
        viewModel.headerModel?.let { header ->
            addBodyComponent(
                ExternalOnboardingHeaderComponent(header).apply {
                    withTopMarginRes(R.dimen.margin_56)
                    withBottomMarginRes(R.dimen.margin_44)
                }
            )
        }
        viewModel.footerModel?.let { addFooterComponent(ExternalOnboardingFooterComponent(it)) }
    }

    /** Adds [component] to the informer area, aligned as set; it hides while the keyboard is open. */
    override fun addInformerComponent(component: BaseComponent<*, *>) {
        informerComponents.add(component)
        super.addInformerComponent(component)
        component.view?.let { applyGravity(it, informerGravity) }
    }

    /** Aligns the informer box's content: a Gravity value, e.g. 1 (centre horizontally). */
    fun withInformerHorizontalAlignment(gravity: Int) {
        informerGravity = gravity
    }

    private fun applyGravity(view: View, gravity: Int) {
        when (view) {
            is TextView -> view.gravity = gravity
            is LinearLayout -> view.gravity = gravity
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) applyGravity(view.getChildAt(i), gravity)
        }
    }

    /** Handles an event of the screen or its view model. */
    open fun dispatch(event: ExternalOnboardingFragmentDispatch) {
        when (event) {
            is ExternalOnboardingFragmentDispatch.SignInSuccess ->
                Timber.d("Signed In on ${viewModel.screen}. The boot continues...")

            is ExternalOnboardingFragmentDispatch.PendingInput ->
                if (!ExternalOnboarding.navigator.showScreen(event.screen)) {
                    DialogUtil.showError(MNString.fromStringRes(R.string.external_sign_in_no_access))
                }

            is ExternalOnboardingFragmentDispatch.KeyboardVisibilityChanged -> {
                val keyboardOpen = view?.let { KeyboardHandler.isKeyboardVisible(it) } ?: false
                Timber.d("Keyboard ${if (keyboardOpen) "Opened" else "Closed"} on ${viewModel.screen}")
                informerComponents.forEach { it.model.toggleGone(keyboardOpen) }
            }

            is ExternalOnboardingFragmentDispatch.GoogleSignInClicked,
            is ExternalOnboardingFragmentDispatch.FacebookSignInClicked,
            is ExternalOnboardingFragmentDispatch.LinkedInSignInClicked ->
                Timber.w("$event: signing in through an outside service is not available in this build")
        }
    }

    override fun onResume() {
        super.onResume()
        if (isSecure()) activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onPause() {
        if (isSecure()) activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onPause()
    }

    override fun onDestroyView() {
        informerComponents.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (viewModelLazy.isInitialized()) viewModel.setDispatchListener(null)
        super.onDestroy()
    }

    private fun isSecure(): Boolean = javaClass.isAnnotationPresent(Secure::class.java)
}
