// Stand-in for RxImagePicker's Sources (not served): where a picked image comes from.
package com.mlsdev.rximagepicker;

public enum Sources {
    CAMERA,
    GALLERY
}
