// Stand-in for the image picker's screen. It has no gallery of its own: it asks the system's
// picker for an image (ACTION_GET_CONTENT) and returns the image that picker gave, copied to a
// file in the app's cache since callers read a file path; RESULT_CANCELED when none was given.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImagePickerActivity extends Activity {

    static final int SYSTEM_PICKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, SYSTEM_PICKER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri picked = data != null ? data.getData() : null;
        setResult(RESULT_CANCELED);
        if (requestCode == SYSTEM_PICKER && resultCode == RESULT_OK && picked != null) {
            File file = new File(getCacheDir(), "picked-" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(picked);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                ArrayList<Image> images = new ArrayList<>();
                images.add(new Image(file.lastModified(), file.getName(), file.getAbsolutePath()));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES, images));
            } catch (IOException | RuntimeException e) {
                file.delete();
            }
        }
        finish();
    }
}
