package com.syrino.android.features.content.composer.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;
import app.composer.actions.ComposerOptionMenuFactory;
import com.syrino.android.databinding.ComponentComposerToolbarOptionMenuBinding;

/** The "Make it better" menu under the composer's toolbar. */
public class ComposerToolbarOptionMenuComponent {
    private final ComposerToolbarOptionMenuModel model;
    private LinearLayout rootView;

    /** The menu's views (ComposerOptionMenuFactory binds them anew on each call). */
    public ComponentComposerToolbarOptionMenuBinding getBinding() {
        return (ComponentComposerToolbarOptionMenuBinding) new ComposerOptionMenuFactory(this, ComposerOptionMenuFactory.FACTORY_TYPE_VIEW_BINDING).invoke();
    }

    /** The root menu: the list of options. */
    public LinearLayout getRootMenu() { return (LinearLayout) getBinding().getMenuViewAnimator().getChildAt(getRootMenuIndex()); }
    /** The root menu's child index in the animator. */
    public int getRootMenuIndex() { return 0; }

    public ComposerToolbarOptionMenuComponent(ComposerToolbarOptionMenuModel model) {
        this.model = model;
    }

    public ComposerToolbarOptionMenuModel getModel() { return model; }
    public View getRootView() { return rootView; }
    public Context getViewContext() { return rootView.getContext(); }

    /** Makes the menu's view, hidden until the menu opens. */
    public View createView(Context context) {
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setVisibility(View.GONE);
        ViewAnimator animator = new ViewAnimator(context);
        LinearLayout rootMenu = new LinearLayout(context);
        rootMenu.setOrientation(LinearLayout.VERTICAL);
        animator.addView(rootMenu);
        rootView.addView(animator);
        return rootView;
    }
}
