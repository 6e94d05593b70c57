/*
 * Text view that sets its font at construction to DIN1451.ttf from the app's assets, loading a new
 * Typeface from that file for each instance.
 */
package com.galrezo.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public final class NumberTypeFaceTextView extends AppCompatTextView {
    public NumberTypeFaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = this.getResources();
        this.setTypeface(Typeface.createFromAsset(res.getAssets(), "DIN1451.ttf"));
    }
}
