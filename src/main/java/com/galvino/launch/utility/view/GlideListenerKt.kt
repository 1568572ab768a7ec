/*
 * Wraps two Kotlin lambdas as a Glide RequestListener for bitmap requests, so a caller can react
 * to a finished or failed load without writing an anonymous class. The listener is attached
 * through listener() and the builder is returned, so the call fits inside a normal request chain.
 */
package com.galvino.launch.utility.view

import android.graphics.Bitmap
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

// No-op callbacks
private val resourceReadyLambda: (Bitmap?, Any?, Target<Bitmap>?, DataSource?, Boolean) -> Unit =
    { _, _, _, _, _ -> }

private val loadFailedLambda: (GlideException?, Any?, Target<Bitmap>?, Boolean) -> Unit =
    { _, _, _, _ -> }

private val transitionLambda: (Bitmap, Transition<in Bitmap>?) -> Unit = { _, _ -> }

fun RequestBuilder<Bitmap>.addResourceListener(
    resourceReady: (resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean) -> Unit,
    loadFailed: (e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean) -> Unit
): RequestBuilder<Bitmap> = listener(object : RequestListener<Bitmap> {
    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        resourceReady(resource, model, target, dataSource, isFirstResource)
        // Returning true tells Glide the event is handled, so the target is not given the bitmap;
        // the resourceReady lambda has to display it itself.
        return true
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean {
        loadFailed(e, model, target, isFirstResource)
        // Likewise, returning true keeps Glide from passing the failure on to the target.
        return true
    }
})
