/*
 * Shows one image from a URI string held in the fragment arguments, loading it with Glide into a
 * zoomable image view inside a progress/error layout. onCreate reads the URI and onViewCreated
 * starts the load. The Glide listener then swaps the spinner for either the image or an error
 * screen whose button reruns the load. Views come from a map that is filled on first lookup and
 * emptied when the view is destroyed, so later lookups query the new view.
 */
package com.galvino.launch.ui.common.gallery

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.galvino.launch.R
import com.galvino.launch.utility.TouchImageView
import com.galvino.launch.utility.view.setVisibleOrGone
import com.vlonjatg.progressactivity.ProgressFrameLayout
import java.util.HashMap

class ImageFragment : Fragment() {
    companion object {
        private const val EXTRA_IMAGE_URI = "PARAMS_IMAGE_URI"

        fun getExtraImageUri(): String {
            return EXTRA_IMAGE_URI
        }


        /**
         * The URI goes into the arguments bundle so it survives fragment recreation, and onCreate
         * reads it back from there.
         */
        fun newInstance(uri: String, position: Int): ImageFragment {
            return ImageFragment().apply {
                val bundle = Bundle().apply {
                    putString(getExtraImageUri(), uri)
                }
                arguments = bundle
            }
        }
    }

    /**
     * Set in onCreate from the arguments. Reading it before that, or when no arguments were given,
     * throws because it is lateinit.
     */
    private lateinit var uri: String

    /**
     * Resets the error layout to content and shows the spinner first, so a retry from the error
     * button starts from the same state as the first load.
     */
    private fun loadImage() {
        (findCachedViewById(R.id.errorViewLayout) as ProgressFrameLayout?)?.showContent()
        (findCachedViewById(R.id.pbLoading) as ProgressBar?)?.setVisibleOrGone(true)
        Glide.with(requireContext()) // The context to use.
                .applyDefaultRequestOptions(
                        RequestOptions()
                                .placeholder(R.color.transparent)
                                .error(R.drawable.connection_oops)
                                .centerCrop()
                )
                .asBitmap()
                .load(uri) // The URI for the image to be displayed.
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                        (findCachedViewById(R.id.pbLoading) as ProgressBar?)?.setVisibleOrGone(false)
                        (findCachedViewById(R.id.errorViewLayout) as ProgressFrameLayout?)?.showError(
                                R.drawable.connection_oops,
                                "Oops something bad happened",
                                "Please try again to load Image",
                                "Try Again",
                                View.OnClickListener { loadImage() })
                        // Returning false lets Glide still pass the failure on to the target,
                        // which applies the error drawable.
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        (findCachedViewById(R.id.pbLoading) as ProgressBar?)?.setVisibleOrGone(false)
                        (findCachedViewById(R.id.errorViewLayout) as ProgressFrameLayout?)?.showContent()
                        (findCachedViewById(R.id.tivImage) as TouchImageView?)?.setImageBitmap(resource)
                        // Returning false lets Glide also deliver the bitmap to the target passed
                        // to into.
                        return false
                    }
                })
                .into(findCachedViewById(R.id.tivImage) as TouchImageView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadImage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            uri = it.getString(getExtraImageUri()) ?: ""
        }
    }

    private var  viewCache : HashMap<Int,View>? = null

    /**
     * Uses the same lazy map as the activity's lookup but searches the fragment's root view. It
     * returns null before onCreateView or after the view is gone, and null results are not stored.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return if (viewCache!![id] != null) {
            viewCache!![id]
        } else {
            val view = view ?: return null
            val v = view.findViewById<View>(id) ?: return null
            viewCache!![id] = v
            v
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy, so clearing the map stops later
        // lookups from returning them once the view is recreated.
        clearCachedViews()
    }

    fun clearCachedViews(){
        viewCache?.clear()
    }
}
