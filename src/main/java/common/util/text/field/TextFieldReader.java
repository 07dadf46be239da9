package common.util.text.field;

import android.widget.EditText;

/** Reads form and comment fields without surrounding spaces, and starts text builders. */
public final class TextFieldReader {

    private TextFieldReader() {
    }

    /** The field's text, trimmed. */
    public static String getText(EditText field) {
        return field.getText().toString().trim();
    }

    /** The field's text, trimmed, so a comment of only spaces counts as empty. */
    public static String text(EditText field) {
        return getText(field);
    }

    /** A builder that starts with the given prefix. */
    public static StringBuilder builder(String prefix) {
        return new StringBuilder(prefix);
    }
}
