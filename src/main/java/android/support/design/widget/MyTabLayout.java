package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The news tab strip: a TabLayout whose tabs carry custom views (InfoFragment sets a
 * SelectableTextView on each; the TabLayout fills its text1 and passes the selected state on).
 */
public class MyTabLayout extends TabLayout {
    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
