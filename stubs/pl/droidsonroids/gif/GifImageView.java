// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native decoder the JVM cannot load.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import java.io.IOException;

/** An ImageView that shows its android:src or set resource as a GifDrawable, else as given. */
public class GifImageView extends ImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only android:src is read; the library's view also turns android:background into a
            // GifDrawable, which this stub leaves to ImageView.
            setGifResource(attrs.getAttributeResourceValue(ANDROID_NS, "src", 0));
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (!setGifResource(resId)) {
            super.setImageResource(resId);
        }
    }

    /** Shows the resource as a GifDrawable; false when there is none or it cannot be read. */
    private boolean setGifResource(int resId) {
        if (resId == 0) {
            return false;
        }
        try {
            setImageDrawable(new GifDrawable(getResources(), resId));
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
