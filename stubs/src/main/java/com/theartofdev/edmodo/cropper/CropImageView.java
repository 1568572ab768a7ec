// Stand-in for Android-Image-Cropper's CropImageView (not served): only its crop shapes are used.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    private CropImageView() {
    }
}
