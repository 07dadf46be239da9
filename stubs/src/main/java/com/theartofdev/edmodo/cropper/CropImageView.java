// Stand-in for the cropper's view class: only the guideline modes its callers name.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines { OFF, ON_TOUCH, ON }
}
