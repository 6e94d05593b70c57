/*
 * Supplies the selected color for one SelectableTextView, keeping that view to read its resources,
 * and boxes the color for the view's lazy.
 */
package com.galrezo.finance.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SelectedColorProvider extends Lambda implements Function0 {
    private final SelectableTextView view;

    // Resolves the accent color from the view's resources
    public final int getSelectedColor() {
        // No theme is passed, so the color comes from the resources alone.
        return android.support.v4.content.res.ResourcesCompat.getColor(view.getResources(), com.galrezo.finance.R.color.colorAccent, null);
    }

    SelectedColorProvider(SelectableTextView view) {
        super(0);
        this.view = view;
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(getSelectedColor());
    }
}
