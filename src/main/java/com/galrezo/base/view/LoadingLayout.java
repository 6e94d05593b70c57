/*
 * Frame layout that lays one of four lazily inflated overlays over its content, chosen by an int
 * state: 0 the loading view, 1 none, 2 the empty view, 3 the failed view and 4 the no-net view.
 * setState inflates an overlay the first time its state is entered, then only toggles visibility,
 * hiding the other overlays each time. Layouts and retry ids come from XML attributes in the
 * constructor. A click on a retry view calls the OnRetryListener, and the state survives a
 * saved-instance-state round trip.
 */
package com.galrezo.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galrezo.base.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoadingLayout extends FrameLayout implements View.OnClickListener {
    public static final LoadingLayout.Companion companion = new LoadingLayout.Companion((DefaultConstructorMarker)null);
    /**
     * Called with this layout when a retry view is clicked; when null, clicks are ignored.
     */
    private LoadingLayout.OnRetryListener retryListener;
    /**
     * Starts at 1, the state with no overlay, so nothing is inflated until setState is first
     * called with another value. Values outside 0 to 4 are stored but change no view.
     */
    private int state = 1;
    /**
     * Layout resources for the four overlays, each resolved once in the constructor from XML or a
     * built-in default.
     */
    private int loadingLayoutRes;
    private int emptyLayoutRes;
    private int failedLayoutRes;
    private int noNetLayoutRes;
    /**
     * Ids of the views inside each overlay that get this layout as their click listener; 0 means
     * that overlay has no retry view.
     */
    private int emptyRetryId;
    private int failedRetryId;
    private int noNetRetryId;
    /**
     * Overlay views stay null until their state is first entered; once inflated, they stay
     * attached as children and are only shown or hidden.
     */
    private View loadingView;
    private View emptyView;
    private View failedView;
    private View noNetView;

    public final int getState() {
        return this.state;
    }

    /**
     * Only a SavedState written by this class restores the state, after its superclass part is
     * unwrapped. Restoring state 1 onto a fresh layout does nothing, because setState skips equal
     * values.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof LoadingLayout.SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            LoadingLayout.SavedState savedState = (LoadingLayout.SavedState)state;
            super.onRestoreInstanceState(savedState.getSuperState());
            setState(savedState.getState());
        }
    }

    /**
     * Wraps the superclass state with the current int, so the shown overlay survives recreation;
     * Android only saves this for a view that has an id.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return (Parcelable)(new LoadingLayout.SavedState(superState, this.state));
    }

    public final void setOnRetryListener(LoadingLayout.OnRetryListener onRetryListener) {
        this.retryListener = onRetryListener;
    }

    /**
     * While loading, every touch is intercepted, so the content and overlays below receive none;
     * in other states the default FrameLayout decision applies.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = this.state == 0 ? true : super.onInterceptTouchEvent(ev);
        return intercept;
    }

    /**
     * Fires the retry listener when the clicked view's id matches any of the three retry ids,
     * whichever overlay it belongs to; a null view does nothing.
     */
    @Override
    public void onClick(View v) {
        Integer id = v != null ? v.getId(): null;
        int emptyId = this.emptyRetryId;
        if (id != null && id == emptyId || id != null && id == this.failedRetryId || id != null && id == this.noNetRetryId) {
            LoadingLayout.OnRetryListener listener = this.retryListener;
            if (listener != null) {
                listener.onRetry(this);
            }
        }

    }

    /**
     * An equal state returns at once. Otherwise each branch makes sure its own overlay exists and
     * is visible, then sets the three others INVISIBLE rather than GONE, so they keep their layout
     * space but are not drawn.
     */
    public final void setState(int state) {
        if (this.state != state) {
            this.state = state;
            View view;
            switch(this.state) {
                case 0:
                    if (this.loadingView == null) {
                        // Inflated with this as parent for layout params but not attached, then
                        // added last, so it is drawn above the content and any earlier overlay. A
                        // newly inflated view keeps the visibility set in its layout file.
                        this.loadingView = LayoutInflater.from(this.getContext()).inflate(this.loadingLayoutRes, (ViewGroup)this, false);
                        this.addView(this.loadingView);
                        // Only the built-in loading layout gets the refresh drawable loaded by
                        // Glide into its iv_loading image; a custom loading layout is left as
                        // inflated.
                        if (this.loadingLayoutRes == R.layout.loading_layout_loading) {
                            RequestBuilder<Drawable> request = Glide.with(this.getContext()).load(Integer.valueOf(R.drawable.icon_refresh));
                            View inflated = this.loadingView;
                            if (inflated == null) {
                                throw new NullPointerException();
                            }

                            request.into((ImageView)inflated.findViewById(R.id.iv_loading));
                        }
                    } else {
                        view = this.loadingView;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }

                    view = this.emptyView;
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    view = this.failedView;
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    view = this.noNetView;
                    if (view == null) {
                        return;
                    }

                    view.setVisibility(View.INVISIBLE);
                    return;
                // State 1 hides every overlay that exists and inflates nothing, leaving the
                // layout's own children visible.
                case 1:
                    view = this.loadingView;
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    view = this.emptyView;
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    view = this.failedView;
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    view = this.noNetView;
                    if (view == null) {
                        return;
                    }

                    view.setVisibility(View.INVISIBLE);
                    return;
                case 2:
                    if (this.emptyView == null) {
                        this.emptyView = LayoutInflater.from(this.getContext()).inflate(this.emptyLayoutRes, (ViewGroup)this, false);
                        this.addView(this.emptyView);
                        // The click listener is attached once, right after inflation, and only
                        // when a retry id is known. With the built-in empty layout, emptyRetryId
                        // stays 0, so that overlay has no retry action.
                        if (this.emptyRetryId != 0) {
                            view = this.emptyView;
                            if (view != null) {
                                View retryView = view.findViewById(this.emptyRetryId);
                                if (retryView != null) {
                                    retryView.setOnClickListener((View.OnClickListener)this);
                                }
                            }
                        }
                    } else {
                        view = this.emptyView;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }

                    view = this.loadingView;
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    view = this.failedView;
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    view = this.noNetView;
                    if (view == null) {
                        return;
                    }

                    view.setVisibility(View.INVISIBLE);
                    return;
                case 3:
                    // Same pattern as the empty overlay, using failedRetryId, which is
                    // R.id.ll_retry when the built-in failed layout is used.
                    if (this.failedView == null) {
                        this.failedView = LayoutInflater.from(this.getContext()).inflate(this.failedLayoutRes, (ViewGroup)this, false);
                        this.addView(this.failedView);
                        if (this.failedRetryId != 0) {
                            view = this.failedView;
                            if (view != null) {
                                view = view.findViewById(this.failedRetryId);
                                if (view != null) {
                                    view.setOnClickListener((View.OnClickListener)this);
                                }
                            }
                        }
                    } else {
                        view = this.failedView;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }

                    view = this.loadingView;
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    view = this.emptyView;
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    view = this.noNetView;
                    if (view == null) {
                        return;
                    }

                    view.setVisibility(View.INVISIBLE);
                    return;
                case 4:
                    // Same pattern again, using noNetRetryId, which is R.id.ll_retry with the
                    // built-in no-net layout.
                    if (this.noNetView == null) {
                        this.noNetView = LayoutInflater.from(this.getContext()).inflate(this.noNetLayoutRes, (ViewGroup)this, false);
                        this.addView(this.noNetView);
                        if (this.noNetRetryId != 0) {
                            view = this.noNetView;
                            if (view != null) {
                                view = view.findViewById(this.noNetRetryId);
                                if (view != null) {
                                    view.setOnClickListener((View.OnClickListener)this);
                                }
                            }
                        }
                    } else {
                        view = this.noNetView;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }

                    view = this.loadingView;
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    view = this.emptyView;
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    view = this.failedView;
                    if (view == null) {
                        return;
                    }

                    view.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Each missing layout attribute falls back to a built-in layout, and the styled attributes are
     * read once and then recycled.
     */
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout, 0, 0);
        this.loadingLayoutRes = array.getResourceId(R.styleable.LoadingLayout_loadingLayout, R.layout.loading_layout_loading);
        this.emptyLayoutRes = array.getResourceId(R.styleable.LoadingLayout_emptyLayout, R.layout.loading_layout_empty);
        this.failedLayoutRes = array.getResourceId(R.styleable.LoadingLayout_failedLayout, R.layout.loading_layout_failed);
        this.noNetLayoutRes = array.getResourceId(R.styleable.LoadingLayout_noNetLayout, R.layout.loading_layout_no_net);
        // A retry id for the empty overlay is read only when a custom empty layout is given;
        // otherwise it stays 0.
        if (this.emptyLayoutRes != R.layout.loading_layout_empty) {
            this.emptyRetryId = array.getResourceId(R.styleable.LoadingLayout_emptyReTryId, 0);
        }

        // With the built-in layout, the retry id is fixed to R.id.ll_retry and the XML id is
        // ignored; with a custom layout it comes from XML and defaults to 0. For example,
        // failedLayout unset with failedReTryId set still gives ll_retry.
        this.failedRetryId = this.failedLayoutRes == R.layout.loading_layout_failed ? R.id.ll_retry : array.getResourceId(R.styleable.LoadingLayout_failedReTryId, 0);
        this.noNetRetryId = this.noNetLayoutRes == R.layout.loading_layout_no_net ? R.id.ll_retry : array.getResourceId(R.styleable.LoadingLayout_noNetReTryId, 0);
        array.recycle();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Parcelable holder for the superclass state plus the int state; the order writeToParcel
     * writes in must match the order the Parcel constructor reads in.
     */
    public static final class SavedState extends View.BaseSavedState {
        public static final LoadingLayout.SavedState.SavedStateCreator CREATOR = new LoadingLayout.SavedState.SavedStateCreator((DefaultConstructorMarker)null);
        private int state = 1;

        public final int getState() {
            return this.state;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.state);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public SavedState(Parcelable source, int state) {
            super(source);
            this.state = state;
        }

        /**
         * Reads the superclass part first, then the int, mirroring writeToParcel.
         */
        public SavedState(Parcel parcel) {
            super(parcel);
            this.state = parcel.readInt();
        }

        /**
         * The CREATOR Android uses to rebuild SavedState from a Parcel; the untyped overrides
         * delegate to the typed create and createArray.
         */
        public static final class SavedStateCreator implements Parcelable.Creator {
            public LoadingLayout.SavedState create(Parcel parcel) {
                return new LoadingLayout.SavedState(parcel);
            }

            public LoadingLayout.SavedState[] createArray(int size) {
                return new LoadingLayout.SavedState[size];
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                return create(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                return createArray(size);
            }

            private SavedStateCreator() {
            }

            public SavedStateCreator(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * Receives the layout that was clicked, so one listener can serve several layouts.
     */
    public interface OnRetryListener {
        void onRetry(LoadingLayout loadingLayout);
    }
}
