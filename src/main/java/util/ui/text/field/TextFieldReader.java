package util.ui.text.field;

import android.widget.EditText;

/** Reads form fields without surrounding spaces. */
public final class TextFieldReader {

    private TextFieldReader() {
    }

    /** The field's text, trimmed. */
    public static String getText(EditText field) {
        return field.getText().toString().trim();
    }
}
