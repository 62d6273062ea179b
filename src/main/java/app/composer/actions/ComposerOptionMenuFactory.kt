/*
 * Builds one object per call for the toolbar option menu component: a view binding over its root
 * view, one of four animations loaded with the component's context, or a new menu item view. The
 * integer given at construction fixes which kind is built. Each call creates a fresh object. The
 * return type is Any, so callers must cast to what their factory type produces.
 */
package app.composer.actions

import android.view.animation.AnimationUtils
import androidx.media3.ui.l_2
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentComposerToolbarOptionMenuBinding
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuItemView

/**
 * Factory class for creating view objects for the ComposerToolbarOptionMenuComponent
 */
class ComposerOptionMenuFactory(
    private val component: ComposerToolbarOptionMenuComponent,
    private val factoryType: Int
) : () -> Any {
    
    /**
     * Get the object created by this factory method
     * 
     * @return A new object of the appropriate type
     */
    override fun invoke(): Any {
        // FACTORY_TYPE_RING_ITEM has no branch of its own. It and any unknown type fall to else
        // and build the item view.
        return when (factoryType) {
            FACTORY_TYPE_VIEW_BINDING -> 
                ComponentComposerToolbarOptionMenuBinding.bind(component.rootView)
                
            FACTORY_TYPE_FADE_IN -> 
                AnimationUtils.loadAnimation(component.viewContext, 2130772022)
                
            FACTORY_TYPE_FADE_OUT -> 
                AnimationUtils.loadAnimation(component.viewContext, 2130772025)
                
            FACTORY_TYPE_SLIDE_UP -> 
                AnimationUtils.loadAnimation(component.viewContext, 2130772023)
                
            FACTORY_TYPE_SLIDE_DOWN -> 
                AnimationUtils.loadAnimation(component.viewContext, 2130772026)
                
            else -> 
                createRingItemView()
        }
    }
    
    /**
     * Each call makes a new view with its text taken from a string resource, a left icon shown and
     * no right icon, plus a click listener built with the component.
     */
    private fun createRingItemView(): ComposerToolbarOptionMenuItemView {
        return ComposerToolbarOptionMenuItemView(component.viewContext).apply {
            itemText = MNString.fromStringRes(2131953873).get(component.viewContext)
            leftIconId = 2131231582
            leftIconVisible = true
            rightIconVisible = false
            setOnClickListener(l_2(component, 23))
        }
    }
    
    companion object {
        const val FACTORY_TYPE_VIEW_BINDING = 0
        const val FACTORY_TYPE_FADE_IN = 1
        const val FACTORY_TYPE_FADE_OUT = 2
        const val FACTORY_TYPE_SLIDE_UP = 3
        const val FACTORY_TYPE_SLIDE_DOWN = 4
        const val FACTORY_TYPE_RING_ITEM = 5
    }
}
