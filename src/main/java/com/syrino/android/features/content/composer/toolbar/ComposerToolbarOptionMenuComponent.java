package com.syrino.android.features.content.composer.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** The "Make it better" menu under the composer's toolbar. */
public class ComposerToolbarOptionMenuComponent {
    private final ComposerToolbarOptionMenuModel model;
    private LinearLayout rootView;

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
        return rootView;
    }
}
