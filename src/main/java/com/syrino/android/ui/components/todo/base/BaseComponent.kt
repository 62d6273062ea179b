package com.syrino.android.ui.components.todo.base

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SpaceTheme
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.ComponentLayout
import com.syrino.android.ui.components.DEFAULT_HORIZONTAL_DP
import com.syrino.android.ui.components.Dim
import com.syrino.android.ui.components.dimenPx

/**
 * A piece of a screen: builds one Android view from its [model] and keeps the view in step with
 * it. [C] is the component's own class, so the layout setters (with*Margin, with*Padding,
 * set*Alignment) chain on it.
 */
abstract class BaseComponent<C : BaseComponent<C, M>, M : BaseComponentModel<*>>(val model: M) {

    /** The view built for the current screen, or null before it is built or after release. */
    var view: View? = null
        private set

    internal val layout = ComponentLayout()

    @Suppress("UNCHECKED_CAST")
    protected val self: C
        get() = this as C

    init {
        model.attach(this)
    }

    /** The component's view; built with [viewContext] when it does not exist yet. */
    val rootView: View
        get() = view ?: createView(viewContext)

    /** The context of the view, or the main activity (else the application) before it is built. */
    val viewContext: Context
        get() = view?.context ?: defaultContext()

    /** The colours of the current network, or the app's own when none is signed in. */
    open val themeContext: SpaceTheme
        get() = if (Network.hasCurrent()) Network.current().theme else DEFAULT_THEME

    /** Builds the view (or hands back the one already built, taken off its old parent). */
    fun createView(context: Context): View {
        view?.let { existing ->
            (existing.parent as? ViewGroup)?.removeView(existing)
            return existing
        }
        val created = onCreateView(context)
        view = created
        onViewCreated(created)
        render()
        return created
    }

    fun createView(inflater: LayoutInflater): View = createView(inflater.context)

    /** Adds this component's view at the end of [parent], with its margins. */
    fun addTo(parent: LinearLayout) {
        val built = createView(parent.context)
        parent.addView(built, createLayoutParams(parent.context).also {
            layout.applyMargins(it, parent.context)
            layout.applyLayoutGravity(it)
        })
        render()
    }

    /** Takes the view off its parent but keeps it, so it can be added elsewhere as it is. */
    fun detachView() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    /** Forgets the view, so the next createView builds a new one from the model. */
    open fun releaseView() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
    }

    /** Builds the view; by default inflates [getLayoutResource]. */
    protected open fun onCreateView(context: Context): View =
        LayoutInflater.from(context).inflate(getLayoutResource(), null, false)

    /** The layout the default [onCreateView] inflates. */
    protected open fun getLayoutResource(): Int = 0

    /** Called once the view is built and set as [view], before its first render. */
    protected open fun onViewCreated(view: View) = onInitializeLayout(view)

    /** Sets up the inflated [view] once, before its first render. */
    protected open fun onInitializeLayout(view: View) {}

    /** Shows the model's state on [view]; called after every model change. */
    protected open fun onRender(view: View) {
        onRenderLayout()
        onPopulateView()
    }

    /** Lays out the parts before they are filled; runs on every render. */
    protected open fun onRenderLayout() {}

    /** Fills the view from the model; runs on every render. */
    open fun onPopulateView() {}

    /** Shows the component's busy state (dimmed by default); called after every render with the model's. */
    protected open fun onShowSpinner(shouldShow: Boolean) {
        if (shouldShow) view?.alpha = BUSY_ALPHA
    }

    /** The size the view asks of a vertical LinearLayout parent: full width, its own height. */
    protected open fun createLayoutParams(context: Context): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /** Applies the model's current state to the view; does nothing before the view exists. */
    fun render() {
        val target = view ?: return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            target.post { render() }
            return
        }
        target.visibility = when {
            model.isGone -> View.GONE
            model.isInvisible -> View.INVISIBLE
            else -> View.VISIBLE
        }
        layout.applyPadding(target)
        (target.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            val marginsChanged = layout.applyMargins(it, target.context)
            val gravityChanged = layout.applyLayoutGravity(it)
            // Setting the params asks for a new layout, so it is done only when they changed.
            if (marginsChanged || gravityChanged) target.layoutParams = it
        }
        layout.applyContentGravity(target)
        target.alpha = 1f
        onRender(target)
        onShowSpinner(model.isBusy())
    }

    /** Where the view's left edge is on the screen, in pixels; 0 before it is shown. */
    val xOnScreen: Int
        get() = view?.let { IntArray(2).also(it::getLocationOnScreen)[0] } ?: 0

    /** Where the view's middle is on the screen, in pixels. */
    val xCenterOnScreen: Int
        get() = xOnScreen + (view?.width ?: 0) / 2

    /** Draws the view from the model now. */
    open fun renderAndPopulate() = render()

    /** Hides the component but keeps its room. */
    fun invisible(): C {
        model.invisible()
        return self
    }

    /** Shows the component when [visible], else hides it (keeping its room). */
    fun makeVisible(visible: Boolean): C {
        if (visible) model.show() else model.invisible()
        return self
    }

    /** Re-renders this component (and every other one built on its model). */
    fun markDirty(): C {
        model.markDirty()
        return self
    }

    internal fun updateLayout(change: ComponentLayout.() -> Unit) {
        layout.change()
        render()
    }

    // region Resources

    /** String [stringId] formatted with [args]. */
    fun resolveString(@StringRes stringId: Int, vararg args: Any?): String =
        if (args.isEmpty()) viewContext.getString(stringId) else viewContext.getString(stringId, *args)

    /** Pixels of dimension [dimenId]; 0 (logged) when the resource is missing. */
    fun resolveDimen(@DimenRes dimenId: Int): Int = dimenPx(viewContext, dimenId)

    /** Colour [colorId] in the view's context. */
    fun resolveColor(@ColorRes colorId: Int): Int = ContextCompat.getColor(viewContext, colorId)

    fun resolveColor(color: MNColor): Int = color.getColor(viewContext)

    /** Drawable [drawableId] in the view's context. */
    fun resolveDrawable(@DrawableRes drawableId: Int): Drawable? = ContextCompat.getDrawable(viewContext, drawableId)

    // endregion

    // region Margins

    fun withTopMarginRes(@DimenRes res: Int): C = withLayout { marginTop = Dim.Res(res) }

    fun withBottomMarginRes(@DimenRes res: Int): C = withLayout { marginBottom = Dim.Res(res) }

    /** withBottomMarginRes, answering the component as [T] (which it must be). */
    @JvmName("withBottomMarginResAs")
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseComponent<*, *>> withBottomMarginRes(@DimenRes res: Int): T = withBottomMarginRes(res) as T

    fun withLeftMarginRes(@DimenRes res: Int): C = withLayout { marginLeft = Dim.Res(res) }

    fun withRightMarginRes(@DimenRes res: Int): C = withLayout { marginRight = Dim.Res(res) }

    fun withHorizontalMarginsRes(@DimenRes res: Int): C = withLayout {
        marginLeft = Dim.Res(res)
        marginRight = Dim.Res(res)
    }

    fun withVerticalMarginRes(@DimenRes res: Int): C = withLayout {
        marginTop = Dim.Res(res)
        marginBottom = Dim.Res(res)
    }

    /** The same margin resource on all four sides. */
    fun withMarginsRes(@DimenRes res: Int): C = withLayout {
        marginLeft = Dim.Res(res)
        marginTop = Dim.Res(res)
        marginRight = Dim.Res(res)
        marginBottom = Dim.Res(res)
    }

    /** Sets the top margin in pixels (negative pulls the view up over the one before it). */
    fun withTopMargin(px: Int): C = withLayout { marginTop = Dim.Px(px) }

    fun withBottomMargin(px: Int): C = withLayout { marginBottom = Dim.Px(px) }

    fun withLeftMargin(px: Int): C = withLayout { marginLeft = Dim.Px(px) }

    fun withRightMargin(px: Int): C = withLayout { marginRight = Dim.Px(px) }

    fun withHorizontalMargins(px: Int): C = withLayout {
        marginLeft = Dim.Px(px)
        marginRight = Dim.Px(px)
    }

    /** The standard left and right margins of screen components. */
    fun withDefaultHorizontalMargins(): C = withLayout {
        marginLeft = Dim.Dp(DEFAULT_HORIZONTAL_DP)
        marginRight = Dim.Dp(DEFAULT_HORIZONTAL_DP)
    }

    /** withDefaultHorizontalMargins, answering the component as [T] (which it must be). */
    @JvmName("withDefaultHorizontalMarginsAs")
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseComponent<*, *>> withDefaultHorizontalMargins(): T = withDefaultHorizontalMargins() as T

    // endregion

    // region Paddings

    /** The same padding resource on all four sides. */
    fun withPaddingRes(@DimenRes res: Int): C = withPaddingRes(res, res, res, res)

    fun withPaddingRes(
        @DimenRes left: Int,
        @DimenRes right: Int,
        @DimenRes top: Int,
        @DimenRes bottom: Int,
    ): C = withLayout {
        paddingLeft = Dim.Res(left)
        paddingRight = Dim.Res(right)
        paddingTop = Dim.Res(top)
        paddingBottom = Dim.Res(bottom)
    }

    fun withTopPaddingRes(@DimenRes res: Int): C = withLayout { paddingTop = Dim.Res(res) }

    fun withBottomPaddingRes(@DimenRes res: Int): C = withLayout { paddingBottom = Dim.Res(res) }

    fun withLeftPaddingRes(@DimenRes res: Int): C = withLayout { paddingLeft = Dim.Res(res) }

    fun withRightPaddingRes(@DimenRes res: Int): C = withLayout { paddingRight = Dim.Res(res) }

    fun withHorizontalPaddingRes(@DimenRes res: Int): C = withLayout {
        paddingLeft = Dim.Res(res)
        paddingRight = Dim.Res(res)
    }

    fun withVerticalPaddingRes(@DimenRes res: Int): C = withLayout {
        paddingTop = Dim.Res(res)
        paddingBottom = Dim.Res(res)
    }

    /** The standard left and right padding of screen components. */
    fun withDefaultHorizontalPadding(): C = withLayout {
        paddingLeft = Dim.Dp(DEFAULT_HORIZONTAL_DP)
        paddingRight = Dim.Dp(DEFAULT_HORIZONTAL_DP)
    }

    // endregion

    // region Alignment

    /**
     * Where the view sits across its parent, and where a text or a row puts its content: 0 start,
     * 1 centre, 2 end, or a android.view.Gravity value.
     */
    fun setHorizontalAlignment(alignment: Int): C = withLayout { horizontalAlignment = alignment }

    /** Where the view and its content sit vertically: 0 top, 1 centre, 2 bottom, or a Gravity value. */
    fun setVerticalAlignment(alignment: Int): C = withLayout { verticalAlignment = alignment }

    // endregion

    private fun withLayout(change: ComponentLayout.() -> Unit): C {
        updateLayout(change)
        return self
    }

    companion object {
        private const val BUSY_ALPHA = 0.5f

        private val DEFAULT_THEME = SpaceTheme(MNColor.textPrimaryColor)

        /** The main activity when it is running, else the application. */
        @JvmStatic
        fun defaultContext(): Context = try {
            MBApplication.getMainActivity()
        } catch (e: UninitializedPropertyAccessException) {
            MBApplication.instance
        }
    }

    /** The scope of the screen showing this component (the app's while it shows on none): work in it ends with that screen. */
    val lifecycleScope: kotlinx.coroutines.CoroutineScope
        get() = view?.findViewTreeLifecycleOwner()?.lifecycleScope ?: com.syrino.android.contexts.MBApplication.scope
}

/** Applies the alignment of [layout] to the content of a text or a row. */
private fun ComponentLayout.applyContentGravity(view: View) {
    val gravity = contentGravity() ?: return
    when (view) {
        is TextView -> view.gravity = gravity
        is LinearLayout -> view.gravity = gravity
    }
}
