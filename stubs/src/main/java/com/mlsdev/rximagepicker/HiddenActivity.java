// Part of the RxImagePicker stand-in (not served): an invisible activity that runs the camera or gallery intent and hands back the images.
package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.PublishSubject;

public class HiddenActivity extends Activity {

    static final String EXTRA_SOURCE = "rximagepicker.source";
    static final String EXTRA_MULTIPLE = "rximagepicker.multiple";
    private static final String STATE_CAMERA_URI = "rximagepicker.camera_uri";
    private static final int REQUEST_PICK = 1;

    // The request waiting for this activity's answer
    static volatile PublishSubject<List<Uri>> pending;

    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
            return;
        }
        Intent pick;
        if (Sources.valueOf(getIntent().getStringExtra(EXTRA_SOURCE)) == Sources.CAMERA) {
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full picture to a new media entry; without one it returns a thumbnail
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            if (cameraUri != null) {
                pick.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            }
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false));
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            PublishSubject<List<Uri>> request = pending;
            pending = null;
            if (request != null) {
                request.onError(e);
            }
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PublishSubject<List<Uri>> request = pending;
        pending = null;
        if (request != null) {
            if (resultCode == RESULT_OK) {
                try {
                    request.onNext(pickedImages(data));
                    request.onComplete();
                } catch (IOException e) {
                    request.onError(e);
                }
            } else {
                if (cameraUri != null) {
                    getContentResolver().delete(cameraUri, null, null);
                }
                request.onComplete();
            }
        }
        finish();
    }

    private List<Uri> pickedImages(Intent data) throws IOException {
        List<Uri> uris = new ArrayList<>();
        if (cameraUri != null) {
            uris.add(cameraUri);
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            uris.add(Uri.fromFile(file));
        }
        return uris;
    }
}
