// Stand-in for the image picker's screen. There is no gallery here, so it returns no image:
// it finishes at once with RESULT_CANCELED.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.os.Bundle;

public class ImagePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
