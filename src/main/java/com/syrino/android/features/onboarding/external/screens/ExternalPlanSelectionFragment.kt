package com.syrino.android.features.onboarding.external.screens

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch.CapturedConsumer
import app.dispatch.DispatchAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * The onboarding screen where the user picks a plan: the bundles selling the network, each opening
 * its plan page ([ExternalPlanAboutFragment]), whose result goes on through CapturedConsumer 20.
 */
class ExternalPlanSelectionFragment : MBFragment() {

    private var interceptBodyTouches = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        object : FrameLayout(inflater.context) {
            override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = interceptBodyTouches || super.onInterceptTouchEvent(ev)
        }.apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(48, 48, 48, 48)
                addView(TextView(context).apply { setText(R.string.plan_selection_title); setTextColor(Color.WHITE); textSize = 22f })
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = (view as ViewGroup).getChildAt(0) as ViewGroup
        NetworkPresenter.getBundles(this, Network.intermediate(true).id, MNConsumer<ListData<BundleData>> { bundles ->
            bundles.items.forEach { bundle ->
                list.addView(Button(list.context).apply { text = bundle.name; setOnClickListener { openPlanPage(bundle) } })
            }
        }, MNConsumer<CommandError> { DialogUtil.showError(it) })
    }

    /** Shows [bundle]'s plan page above this screen; the choice made there (or none) goes to CapturedConsumer 20. */
    private fun openPlanPage(bundle: BundleData) {
        DispatchAction(this, 15).run()
        PlanPageDialog().apply {
            arguments = Bundle().apply { putSerializable("bundle", bundle) }
            addOnDismissListener { intent ->
                CapturedConsumer(ExternalOnboarding.navigator, MNConsumer<Boolean> { toggleBodyTouchIntercept(false) }, 20).accept(intent)
            }
        }.show()
    }

    /** While [intercept] is true, touches on the screen's body are held back from its parts. */
    fun toggleBodyTouchIntercept(intercept: Boolean) {
        interceptBodyTouches = intercept
    }

    /** The dialog holding a plan page; closed without a choice, its result carries none. */
    class PlanPageDialog : FullScreenContainerDialog() {

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            returnIntent = Intent()
            placeScreen { ExternalPlanAboutFragment.create(requireArguments().getSerializable("bundle") as BundleData) }
        }

        /** The plan page closes the dialog before it sets its result: the dialog closes once that step is over. */
        override fun close() {
            view?.post { super.close() } ?: super.close()
        }
    }
}
