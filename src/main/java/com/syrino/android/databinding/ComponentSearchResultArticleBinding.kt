package com.syrino.android.databinding

import android.view.View

/** View binding of an article search result (also event and space pages): holds the component's root view. */
class ComponentSearchResultArticleBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentSearchResultArticleBinding = ComponentSearchResultArticleBinding(rootView)
    }
}
