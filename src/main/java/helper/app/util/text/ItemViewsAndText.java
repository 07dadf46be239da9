package helper.app.util.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/** Inflates item views and starts texts with a direction mark. */
public final class ItemViewsAndText {

    private ItemViewsAndText() {
    }

    /** Inflates a layout with the inflater of the parent's context. */
    public static View inflate(ViewGroup parent, @LayoutRes int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** A builder that starts with the given mark, e.g. U+200E, before the text is appended. */
    public static StringBuilder bidiText(String mark) {
        return new StringBuilder(mark);
    }
}
