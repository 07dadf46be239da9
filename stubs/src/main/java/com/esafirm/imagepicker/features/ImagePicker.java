// Stand-in for the image picker builder: collects the options into an intent, starts the picker
// activity for a result, and reads the picked images back from the result intent.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    public static final String EXTRA_SELECTED_IMAGES = "selectedImages";
    public static final String EXTRA_RETURN_MODE = "returnMode";
    public static final String EXTRA_FOLDER_MODE = "folderMode";
    public static final String EXTRA_FOLDER_TITLE = "folderTitle";
    public static final String EXTRA_IMAGE_TITLE = "imageTitle";
    public static final String EXTRA_SINGLE = "single";
    public static final String EXTRA_SHOW_CAMERA = "showCamera";
    public static final String EXTRA_IMAGE_DIRECTORY = "imageDirectory";

    private final Activity activity;
    private final Intent intent;

    private ImagePicker(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, ImagePickerActivity.class);
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker returnMode(ReturnMode returnMode) {
        intent.putExtra(EXTRA_RETURN_MODE, returnMode.name());
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        intent.putExtra(EXTRA_FOLDER_MODE, folderMode);
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        intent.putExtra(EXTRA_FOLDER_TITLE, title);
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        intent.putExtra(EXTRA_IMAGE_TITLE, title);
        return this;
    }

    public ImagePicker single() {
        intent.putExtra(EXTRA_SINGLE, true);
        return this;
    }

    public ImagePicker showCamera(boolean show) {
        intent.putExtra(EXTRA_SHOW_CAMERA, show);
        return this;
    }

    public ImagePicker imageDirectory(String directory) {
        intent.putExtra(EXTRA_IMAGE_DIRECTORY, directory);
        return this;
    }

    /**
     * The options set above only go into the intent: ImagePickerActivity here reads none of them
     * and hands the choice to the system's picker, whereas the library's own gallery screen
     * applies the folder mode, camera, titles and directory.
     */
    public void start(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The images in a picker result; empty when there is none. */
    public static List<Image> getImages(Intent data) {
        ArrayList<Image> images = data != null ? data.getParcelableArrayListExtra(EXTRA_SELECTED_IMAGES) : null;
        return images != null ? images : new ArrayList<Image>();
    }
}
