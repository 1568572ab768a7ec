// Stand-in for RxImagePicker's RxImageConverters (not served): copies a picked image into a file of the app and gives that file's Uri.
package com.mlsdev.rximagepicker;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public final class RxImageConverters {

    private RxImageConverters() {
    }

    public static Observable<Uri> uriToFullImage(final Context context, final Uri uri) {
        return Observable.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                File directory = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
                File file = new File(directory, "image_" + System.nanoTime() + ".jpg");
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    if (in == null) {
                        throw new FileNotFoundException("Cannot open " + uri);
                    }
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return Uri.fromFile(file);
            }
        });
    }
}
