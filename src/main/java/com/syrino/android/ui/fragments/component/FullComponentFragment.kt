package com.syrino.android.ui.fragments.component

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber
import com.syrino.android.ui.components.withBottomMarginRes as bottomMarginRes
import com.syrino.android.ui.components.withDefaultHorizontalMargins as defaultHorizontalMargins
import com.syrino.android.ui.components.withDefaultHorizontalPadding as defaultHorizontalPadding
import com.syrino.android.ui.components.withLeftMarginRes as leftMarginRes
import com.syrino.android.ui.components.withPaddingRes as paddingRes
import com.syrino.android.ui.components.withRightMarginRes as rightMarginRes
import com.syrino.android.ui.components.withTopMargin as topMargin
import com.syrino.android.ui.components.withTopMarginRes as topMarginRes
import com.syrino.android.ui.components.withTopPaddingRes as topPaddingRes

/**
 * A screen built from components: a title bar slot on top, a vertical body of components (in a
 * ScrollView unless canBodyScroll() is false) and a footer. Subclasses add their components in
 * onSetupComponents(), which runs each time the view is created.
 */
abstract class FullComponentFragment : MBFragment(), SpaceContext {

    private val bodyComponents = mutableListOf<Component<*>>()
    private val footerComponents = mutableListOf<Component<*>>()
    private var titleComponent: TitleComponent? = null

    private var rootView: LinearLayout? = null
    private var headerView: FrameLayout? = null
    private var bodyView: LinearLayout? = null
    private var footerView: LinearLayout? = null
    private var scrollView: ScrollView? = null

    @ColorRes
    private var backgroundColorRes: Int = 0
    private var skipOnBack: Boolean = false

    /** Adds the screen's components; called once the view exists, again after it is recreated. */
    open fun onSetupComponents() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val header = FrameLayout(context)
        root.addView(header, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val body = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        if (canBodyScroll()) {
            val scroll = ScrollView(context).apply {
                isFillViewport = true
                addView(body, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            root.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            scrollView = scroll
        } else {
            root.addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        val footer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(footer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        rootView = root
        headerView = header
        bodyView = body
        footerView = footer
        titleComponent?.let { showTitle(it) }
        bodyComponents.forEach { it.addTo(body) }
        footerComponents.forEach { it.addTo(footer) }
        applyBackground()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onSetupComponents()
    }

    override fun onDestroyView() {
        // Views are rebuilt from the models when the screen comes back; onSetupComponents adds
        // the components again then.
        (bodyComponents + footerComponents).forEach { it.releaseView() }
        bodyComponents.clear()
        footerComponents.clear()
        titleComponent?.releaseView()
        rootView = null
        headerView = null
        bodyView = null
        footerView = null
        scrollView = null
        super.onDestroyView()
    }

    /** Appends [components] to the body, in order. */
    fun addBodyComponent(vararg components: Component<*>) {
        components.forEach { component ->
            bodyComponents.add(component)
            bodyView?.let { component.addTo(it) }
        }
    }

    fun addFooterComponent(component: Component<*>) {
        footerComponents.add(component)
        footerView?.let { component.addTo(it) }
    }

    /** Empties the body. */
    fun clearBodyComponents() {
        bodyComponents.forEach { it.releaseView() }
        bodyComponents.clear()
        bodyView?.removeAllViews()
    }

    internal fun setTitleComponent(title: TitleComponent) {
        if (titleComponent !== title) titleComponent?.releaseView()
        titleComponent = title
        showTitle(title)
    }

    private fun showTitle(title: TitleComponent) {
        val header = headerView ?: return
        header.removeAllViews()
        header.addView(title.createView(header.context))
        title.render()
    }

    fun scrollToTop() {
        scrollView?.smoothScrollTo(0, 0)
    }

    fun setBackgroundColorRes(@ColorRes colorRes: Int) {
        backgroundColorRes = colorRes
        applyBackground()
    }

    private fun applyBackground() {
        val root = rootView ?: return
        if (backgroundColorRes == 0) return
        try {
            root.setBackgroundColor(ContextCompat.getColor(root.context, backgroundColorRes))
        } catch (e: Resources.NotFoundException) {
            Timber.w("Missing colour resource 0x%08x", backgroundColorRes)
        }
    }

    /** True when the screen is shown as a popup above the main navigation. */
    open fun isPopupNavigation(): Boolean = false

    open fun setSkipOnBack(skipOnBack: Boolean) {
        this.skipOnBack = skipOnBack
    }

    /** True when Back should pass over this screen. */
    open fun isSkipOnBack(): Boolean = skipOnBack

    /** False puts the body straight in the screen (e.g. for a pager that fills it) instead of a ScrollView. */
    open fun canBodyScroll(): Boolean = true

    open fun canScrollUp(): Boolean = scrollView?.canScrollVertically(-1) ?: false

    open fun canScrollDown(): Boolean = scrollView?.canScrollVertically(1) ?: false

    /** String [stringId] formatted with [args]; empty (logged) when the resource is missing. */
    fun resolveString(@StringRes stringId: Int, vararg args: Any?): String = try {
        if (args.isEmpty()) requireContext().getString(stringId) else requireContext().getString(stringId, *args)
    } catch (e: Resources.NotFoundException) {
        Timber.w("Missing string resource 0x%08x", stringId)
        ""
    }

    fun resolve(@StringRes stringId: Int): String = resolveString(stringId)

    /** Pixels of dimension [dimenId]; 0 (logged) when the resource is missing. */
    fun resolveDimen(@DimenRes dimenId: Int): Int = try {
        requireContext().resources.getDimensionPixelSize(dimenId)
    } catch (e: Resources.NotFoundException) {
        Timber.w("Missing dimension resource 0x%08x", dimenId)
        0
    }

    /** The argument [key], or [default] when it is missing or of another type. */
    fun <T> getArgumentSafe(key: String, default: T): T {
        @Suppress("DEPRECATION")
        val value = arguments?.get(key) ?: return default
        if (default != null && !default!!::class.javaObjectType.isInstance(value)) return default
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /** Collects [flow] with [action] while the view's lifecycle is at least [state]. */
    fun <T> collectOnLifecycle(flow: Flow<T>, state: Lifecycle.State, action: suspend (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                flow.collect { action(it) }
            }
        }
    }

    /** Opens [image] full screen in the device's viewer. */
    fun showFullScreenImagePopupDialog(image: ImageAttachment, postId: Long) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(image.url)))
        } catch (e: ActivityNotFoundException) {
            Timber.w("No viewer for the image of post %d", postId)
        }
    }

    /** Opens other screens from this one. */
    class Navigator internal constructor() {
        /** Shows a new [T], made with its no-argument constructor. */
        inline fun <reified T : Fragment> navigateTo() {
            FragmentNavigator.showFragment(T::class.java.getDeclaredConstructor().newInstance())
        }
    }

    /** A navigator while this screen is attached, else null. */
    fun findNavigator(): Navigator? = if (isAdded) Navigator() else null

    /** Goes back from this screen when it is the one on top; otherwise leaves the stack as is. */
    fun popFragment() {
        if (!isAdded || FragmentNavigator.getCurrentFragmentNonDialog() !== this) {
            Timber.d("%s is not on top; not popped", javaClass.simpleName)
            return
        }
        parentFragmentManager.popBackStack()
    }

    fun <T : Component<*>> T.withTopMarginRes(@DimenRes res: Int): T = topMarginRes(res)

    fun <T : Component<*>> T.withBottomMarginRes(@DimenRes res: Int): T = bottomMarginRes(res)

    fun <T : Component<*>> T.withLeftMarginRes(@DimenRes res: Int): T = leftMarginRes(res)

    fun <T : Component<*>> T.withRightMarginRes(@DimenRes res: Int): T = rightMarginRes(res)

    fun <T : Component<*>> T.withTopMargin(px: Int): T = topMargin(px)

    fun <T : Component<*>> T.withDefaultHorizontalMargins(): T = defaultHorizontalMargins()

    fun <T : Component<*>> T.withPaddingRes(@DimenRes res: Int): T = paddingRes(res)

    fun <T : Component<*>> T.withPaddingRes(
        @DimenRes left: Int,
        @DimenRes right: Int,
        @DimenRes top: Int,
        @DimenRes bottom: Int,
    ): T = paddingRes(left, right, top, bottom)

    fun <T : Component<*>> T.withTopPaddingRes(@DimenRes res: Int): T = topPaddingRes(res)

    fun <T : Component<*>> T.withDefaultHorizontalPadding(): T = defaultHorizontalPadding()
}
