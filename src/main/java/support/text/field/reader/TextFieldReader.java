package support.text.field.reader;

import android.widget.EditText;

/** Reads a field's text exactly as typed. */
public final class TextFieldReader {

    private TextFieldReader() {
    }

    /** The untrimmed text, as a password must be sent. */
    public static String readText(EditText field) {
        return field.getText().toString();
    }
}
