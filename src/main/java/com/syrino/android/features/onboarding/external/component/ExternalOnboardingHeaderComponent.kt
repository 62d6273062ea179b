/*
 * Builds the onboarding header as a vertical column of two centred text views: a smaller 15sp
 * translucent-white super title above a 24sp bold white subtitle. onRender fills them from
 * ExternalOnboardingHeaderModel on each render. onCreateView keeps direct references to both text
 * views so onRender can reach them without looking them up, and releaseView drops those
 * references. A title whose text is blank is hidden, so a header with only a subtitle takes no
 * space for the upper line.
 */
package com.syrino.android.features.onboarding.external.component

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.textIn

/** An onboarding screen's header: its small title above and its title, centred, in white. */
class ExternalOnboardingHeaderComponent(model: ExternalOnboardingHeaderModel) :
    BaseComponent<ExternalOnboardingHeaderComponent, ExternalOnboardingHeaderModel>(model) {

    /**
     * These are set in onCreateView and cleared in releaseView; while they are null, onRender
     * skips that title.
     */
    private var superTitleView: TextView? = null
    private var subTitleView: TextView? = null

    override fun onCreateView(context: Context): View {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val superTitle = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            // The alpha byte B3 makes this white about 70% opaque.
            setTextColor(0xB3FFFFFF.toInt())
        }
        val subTitle = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(0xFFFFFFFF.toInt())
        }
        // This is a factory rather than one shared object, so each child gets its own LayoutParams
        // instance.
        val params = { LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
        root.addView(superTitle, params())
        root.addView(subTitle, params())
        superTitleView = superTitle
        subTitleView = subTitle
        return root
    }

    override fun onRender(view: View) {
        val context = view.context
        superTitleView?.apply {
            text = model.superTitle.textIn(context)
            // Visibility follows the text just set, so an empty or blank title collapses with
            // View.GONE and takes no space.
            visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        subTitleView?.apply {
            text = model.subTitle.textIn(context)
            visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    override fun releaseView() {
        // Calls super first, then forgets both text views so the component does not keep the
        // detached views alive.
        super.releaseView()
        superTitleView = null
        subTitleView = null
    }
}
