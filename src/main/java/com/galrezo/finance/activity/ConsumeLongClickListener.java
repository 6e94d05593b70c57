package com.galrezo.finance.activity;

import android.view.View;

// swallows long clicks so the web view shows no selection or context menu
final class ConsumeLongClickListener implements View.OnLongClickListener {
    public static final ConsumeLongClickListener INSTANCE = new ConsumeLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        // Returning true marks the long click as handled.
        return true;
    }

    ConsumeLongClickListener() {
    }
}
