/*
 * Holds a view through a weak reference, so keeping the wrapper does not keep the view alive, and
 * supplies the view's hash code as a lookup key.
 */
package com.zentetro.unblockvpn.proxy.core.countdown;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

class ViewAware {

    private static final String TAG = "ViewAware";

    protected Reference<View> viewRef;

    public ViewAware(View view) {

        if(view == null) {
            throw new IllegalArgumentException("view must not be null");
        }

        this.viewRef = new WeakReference<View>(view);
    }

    public int viewHashCode() {

        View view = viewRef.get();
        // After the view is collected, this falls back to the wrapper's own hash, which will not
        // match the key stored for the view.
        return view == null ? super.hashCode() : view.hashCode();

    }

    public View getView() {

        return viewRef.get();

    }

    public boolean isCollected() {

        return (viewRef.get() == null);

    }

}
