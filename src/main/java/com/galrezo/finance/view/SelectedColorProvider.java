package com.galrezo.finance.view;

import b.d.a.a_2;
import app.util.collections.i;

/**
 * Keeps its own view because the accent colour comes from that view's resources, so each view
 * needs its own provider.
 */
final class SelectedColorProvider extends i implements a_2 {
    private final SelectableTextView view;

    // Resolves the accent color from the view's resources
    public final int getSelectedColor() {
        return android.support.v4.content.a.b_2.b(view.getResources(), com.galrezo.finance.R.color.colorAccent, null);
    }

    SelectedColorProvider(SelectableTextView view) {
        super(0);
        this.view = view;
    }

    @Override
    public final Object a() {
        return Integer.valueOf(getSelectedColor());
    }
}
