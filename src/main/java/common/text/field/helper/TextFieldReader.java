package common.text.field.helper;

import android.widget.EditText;

/** Reads password fields as typed. */
public final class TextFieldReader {

    private TextFieldReader() {
    }

    /** The field's text unchanged: spaces count in a password. */
    public static String readText(EditText field) {
        return field.getText().toString();
    }
}
