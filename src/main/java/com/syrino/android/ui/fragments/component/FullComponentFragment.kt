package com.syrino.android.ui.fragments.component

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.app.managers.App
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A screen built from components: a title bar slot on top, a vertical body of components (in a
 * ScrollView unless canBodyScroll() is false) and a footer. Subclasses add their components in
 * onSetupComponents(), which runs each time the view is created.
 */
abstract class FullComponentFragment : MBFragment(), SpaceContext {

    override val viewContext: Context
        get() = requireContext()

    /** False holds the user on this screen (e.g. until a required choice is made). */
    var canNavigate: Boolean = true

    private val informerComponents = mutableListOf<BaseComponent<*, *>>()
    private var informerView: LinearLayout? = null
    private var customBackground: View? = null
    private var customBackgroundSize: Pair<Int, Int>? = null

    private val bodyComponents = mutableListOf<BaseComponent<*, *>>()
    private val footerComponents = mutableListOf<BaseComponent<*, *>>()

    /** The footer's components, in the order added. */
    protected val footer: List<BaseComponent<*, *>>
        get() = footerComponents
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

    /**
     * Prepares the screen's frame (body margins, objects that need the context) once the view
     * exists, before onSetupComponents().
     */
    open fun onSetupContainer() {}

    /** Called after onSetupComponents(), once the screen's components are in place. */
    open fun onRender() {}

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
        val informer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(informer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val footer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(footer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        rootView = root
        headerView = header
        bodyView = body
        footerView = footer
        informerView = informer
        scrollView?.let { onScrollViewCreated(it) }
        (specialHeader ?: titleComponent)?.let { showTitle(it) }
        bodyComponents.forEach { it.addTo(body) }
        footerComponents.forEach { it.addTo(footer) }
        informerComponents.forEach { it.addTo(informer) }
        applyBackground()
        // The screen lies over its custom background, which fills the window behind it.
        return FrameLayout(context).apply {
            customBackground?.let { background ->
                (background.parent as? ViewGroup)?.removeView(background)
                val size = customBackgroundSize
                addView(background, FrameLayout.LayoutParams(
                    size?.first ?: ViewGroup.LayoutParams.MATCH_PARENT,
                    size?.second ?: ViewGroup.LayoutParams.MATCH_PARENT,
                ))
            }
            addView(root)
        }
    }

    /** Called when the body's ScrollView is built (not for screens whose body does not scroll). */
    protected open fun onScrollViewCreated(scrollView: ScrollView) {}

    /** The body's ScrollView, or null before the view exists or when the body does not scroll. */
    protected val bodyScrollView: ScrollView?
        get() = scrollView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onSetupContainer()
        onSetupComponents()
        onRender()
    }

    override fun onDestroyView() {
        // Views are rebuilt from the models when the screen comes back; onSetupComponents adds
        // the components again then.
        (bodyComponents + footerComponents + informerComponents).forEach { it.releaseView() }
        bodyComponents.clear()
        footerComponents.clear()
        informerComponents.clear()
        informerView = null
        titleComponent?.releaseView()
        specialHeader?.releaseView()
        rootView = null
        headerView = null
        bodyView = null
        footerView = null
        scrollView = null
        super.onDestroyView()
    }

    /** Appends [components] to the body, in order. */
    fun addBodyComponent(vararg components: BaseComponent<*, *>) {
        components.forEach { component ->
            bodyComponents.add(component)
            bodyView?.let { component.addTo(it) }
        }
    }

    /** Centres the body's components on the screen. */
    fun withBodyCenterGravity() {
        bodyView?.gravity = android.view.Gravity.CENTER
    }

    /** The body's components, in order. */
    val bodyComponentList: List<BaseComponent<*, *>>
        get() = bodyComponents.toList()

    fun addFooterComponent(component: BaseComponent<*, *>) {
        footerComponents.add(component)
        footerView?.let { component.addTo(it) }
    }

    /**
     * Adds [component] to the informer area, fixed under the body and above the footer (e.g. a
     * notice or an OK button that stays on screen while the body scrolls).
     */
    open fun addInformerComponent(component: BaseComponent<*, *>) {
        informerComponents.add(component)
        informerView?.let { component.addTo(it) }
    }

    /**
     * Sets the body's side and top/bottom margins to dimension resources; null keeps that side as
     * it is.
     */
    fun withBodyMarginsRes(@DimenRes left: Int?, @DimenRes right: Int?, @DimenRes top: Int?, @DimenRes bottom: Int?) {
        val body = bodyView ?: return
        setMarginsRes(scrollView ?: body, left, right, top, bottom)
    }

    /** Sets the footer's margins the same way as [withBodyMarginsRes]. */
    fun withFooterMarginsRes(@DimenRes left: Int?, @DimenRes right: Int?, @DimenRes top: Int?, @DimenRes bottom: Int?) {
        setMarginsRes(footerView ?: return, left, right, top, bottom)
    }

    private fun setMarginsRes(target: View, @DimenRes left: Int?, @DimenRes right: Int?, @DimenRes top: Int?, @DimenRes bottom: Int?) {
        val params = target.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        left?.let { params.leftMargin = resolveDimen(it) }
        right?.let { params.rightMargin = resolveDimen(it) }
        top?.let { params.topMargin = resolveDimen(it) }
        bottom?.let { params.bottomMargin = resolveDimen(it) }
        target.layoutParams = params
    }

    /**
     * Shows [view], [width] by [height] pixels, behind the whole screen (e.g. a header image);
     * takes effect when the screen's view is (re)built.
     */
    fun setCustomBackground(view: View, width: Int, height: Int) {
        customBackground = view
        customBackgroundSize = width to height
        val root = rootView ?: return
        val holder = root.parent as? FrameLayout
        if (holder != null && holder === this@FullComponentFragment.view) {
            (view.parent as? ViewGroup)?.removeView(view)
            holder.addView(view, 0, FrameLayout.LayoutParams(width, height))
        }
    }

    /** Shows [view], [width] by [height] pixels (or MATCH_PARENT), over the whole screen, e.g. confetti. */
    fun setCustomForeground(view: View, width: Int, height: Int) {
        val root = rootView ?: return
        root.overlay.add(view)
        root.addOnLayoutChangeListener { _, l, t, r, b, _, _, _, _ ->
            view.layout(0, 0, if (width < 0) r - l else width, if (height < 0) b - t else height)
        }
    }

    /** Paints the body behind its components with [color]. */
    fun withBodyBackgroundColor(color: Int) {
        bodyView?.setBackgroundColor(color)
    }

    /** Paints the footer with [color]. */
    fun withFooterBackgroundColor(color: Int) {
        footerView?.setBackgroundColor(color)
    }

    /** Closes this screen (the dialog it is shown in, or its place in the back stack). */
    fun dismiss() {
        if (!isAdded) return
        val dialog = hostDialog()
        if (dialog != null) dialog.dismissAllowingStateLoss() else parentFragmentManager.popBackStack()
    }

    /** The dialog this screen is shown in, if any. */
    private fun hostDialog(): DialogFragment? {
        var parent = parentFragment
        while (parent != null) {
            if (parent is DialogFragment) return parent
            parent = parent.parentFragment
        }
        return null
    }

    /** Gives the dialog this screen is shown in the result it hands back when it closes. */
    inner class ContainerHost internal constructor() {
        /** Closes the screen with its dialog. */
        fun dismissHost() = dismiss()

        fun setReturnIntent(intent: Intent?) {
            val dialog = hostDialog() as? MBDialog ?: FullScreenContainerDialog.getInstance()
            if (dialog != null) dialog.returnIntent = intent else Timber.w("No dialog to return a result to")
        }
    }

    /** The dialog this screen is shown in, as seen from the screen. */
    val containerHost: ContainerHost
        get() = ContainerHost()

    /**
     * Brings the body up to date once a screen has added all its components (e.g. after its data
     * arrived): every body component renders its model again, then onRender() runs.
     */
    fun renderAndPopulate() {
        if (bodyView != null) bodyComponents.forEach { it.render() }
        onRender()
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

    private var specialHeader: BaseComponent<*, *>? = null

    /** Shows [header] (e.g. an About page's header) in the title bar's place. */
    fun setSpecialHeaderComponent(header: BaseComponent<*, *>) {
        specialHeader = header
        showTitle(header)
    }

    private fun showTitle(title: BaseComponent<*, *>) {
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
        root.setBackgroundColor(ContextCompat.getColor(root.context, backgroundColorRes))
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

    /** String [stringId] formatted with [args]. */
    fun resolveString(@StringRes stringId: Int, vararg args: Any?): String =
        if (args.isEmpty()) requireContext().getString(stringId) else requireContext().getString(stringId, *args)

    fun resolve(@StringRes stringId: Int): String = resolveString(stringId)

    /** Pixels of dimension [dimenId]. */
    fun resolveDimen(@DimenRes dimenId: Int): Int = requireContext().resources.getDimensionPixelSize(dimenId)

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

    /**
     * Goes to the app's home: the boot runs again, which opens the main screen for a signed-in
     * member and the sign-in screen otherwise (e.g. after leaving the network).
     */
    fun goHome() {
        App.beginBoot()
    }

    /** Goes back from this screen when it is the one on top; otherwise leaves the stack as is. */
    fun popFragment() {
        if (!isAdded || FragmentNavigator.getCurrentFragmentNonDialog() !== this) {
            Timber.d("%s is not on top; not popped", javaClass.simpleName)
            return
        }
        parentFragmentManager.popBackStack()
    }

    /** Takes [component] out of the body. */
    fun removeBodyComponent(component: BaseComponent<*, *>) {
        bodyComponents.remove(component)
        component.detachView()
    }

    /** Puts [replacement] in the body where [component] was. */
    fun replaceBodyComponent(component: BaseComponent<*, *>, replacement: BaseComponent<*, *>) {
        bodyComponents[bodyComponents.indexOf(component)] = replacement
        component.detachView()
        bodyView?.let { body -> body.removeAllViews(); bodyComponents.forEach { it.addTo(body) } }
    }

    /** Takes [component] (when there is one) out of the footer. */
    fun removeFooterComponent(component: BaseComponent<*, *>?) {
        component ?: return
        footerComponents.remove(component)
        component.detachView()
    }

    /** Puts [component] (when there is one) in the footer at [index]. */
    fun addFooterComponent(index: Int, component: BaseComponent<*, *>?) {
        component ?: return
        footerComponents.add(index, component)
        footerView?.let { footer -> footer.removeAllViews(); footerComponents.forEach { it.addTo(footer) } }
    }
}
