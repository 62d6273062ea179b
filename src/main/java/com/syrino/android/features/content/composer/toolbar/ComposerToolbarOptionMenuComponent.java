package com.syrino.android.features.content.composer.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

/** The "Make it better" menu under the composer's toolbar. */
public class ComposerToolbarOptionMenuComponent {
    private final ComposerToolbarOptionMenuModel model;
    private LinearLayout rootView;
    private Binding binding;

    /** The menu's views: the animator switching between the root menu and its submenus. */
    public static class Binding {
        public final ViewAnimator menuViewAnimator;
        Binding(ViewAnimator menuViewAnimator) { this.menuViewAnimator = menuViewAnimator; }
        public ViewAnimator getMenuViewAnimator() { return menuViewAnimator; }
    }

    public Binding getBinding() { return binding; }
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
        binding = new Binding(new ViewAnimator(context));
        rootView.addView(binding.menuViewAnimator);
        return rootView;
    }
}
