// Stand-in for RxImagePicker (not served): picks images through the system camera and gallery intents, via HiddenActivity.
package com.mlsdev.rximagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

public class RxImagePicker {

    private final Context context;

    private RxImagePicker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RxImagePicker with(Context context) {
        return new RxImagePicker(context);
    }

    /** Emits the picked image, or completes empty when the user backs out. */
    public Observable<Uri> requestImage(Sources source) {
        return request(source, false).flatMap(new Function<List<Uri>, ObservableSource<Uri>>() {
            @Override
            public ObservableSource<Uri> apply(List<Uri> uris) {
                return uris.isEmpty() ? Observable.<Uri>empty() : Observable.just(uris.get(0));
            }
        });
    }

    /** Emits the images picked in the gallery, or completes empty when the user backs out. */
    public Observable<List<Uri>> requestMultipleImages() {
        return request(Sources.GALLERY, true);
    }

    private Observable<List<Uri>> request(final Sources source, final boolean multiple) {
        return Observable.defer(new Callable<ObservableSource<List<Uri>>>() {
            @Override
            public ObservableSource<List<Uri>> call() {
                final PublishSubject<List<Uri>> result = PublishSubject.create();
                return result.take(1).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        HiddenActivity.pending = result;
                        Intent intent = new Intent(context, HiddenActivity.class)
                                .putExtra(HiddenActivity.EXTRA_SOURCE, source.name())
                                .putExtra(HiddenActivity.EXTRA_MULTIPLE, multiple)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }
}
