/*
 * Holds the bitmap and news that are waiting for storage permission. When granted it saves them;
 * on proceed it requests permission again; on cancel it reports the denial. The activity is held
 * weakly, so if it has been collected each method returns without doing anything.
 */
package com.galvino.launch.ui.home.news

import android.graphics.Bitmap
import android.support.v4.app.ActivityCompat
import com.galvino.launch.data.models.News
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class NewsDetailPermissionRequest(
        target: NewsDetailActivity,
        private val bitmap: Bitmap,
        private val news: News
) : GrantableRequest {
    private val target: WeakReference<NewsDetailActivity> = WeakReference(target)

    override fun grant() {
        val target = this.target.get() ?: return
        target.saveBitmap(bitmap, news)
    }

    override fun proceed() {
        val target = this.target.get() ?: return
        // The same request code sends the answer back through onRequestPermissionsResult.
        ActivityCompat.requestPermissions(target, getPermissions(), getRequestCode())
    }

    override fun cancel() {
        val target = this.target.get() ?: return
        target.showDeniedStoragePermission()
    }
}
