package shared.outline.common.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/** Inflates item views and starts text builders. */
public final class ItemViewsAndText {

    private ItemViewsAndText() {
    }

    /** Inflates a layout with the inflater of the parent's context. */
    public static View inflate(ViewGroup parent, @LayoutRes int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** A builder that starts with the given prefix, e.g. a direction mark. */
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}
