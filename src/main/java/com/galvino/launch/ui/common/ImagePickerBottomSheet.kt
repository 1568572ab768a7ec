/*
 * Offers a choice between camera and gallery in a bottom sheet and reports the choice instead of
 * acting on it. newInstance stores the title and subtitle in the arguments, and onCreate copies
 * them into fields. onViewCreated binds them to the text views and wires both buttons. Each button
 * posts its AppAction on the event bus and then dismisses the sheet; the sheet itself starts
 * neither the camera nor the gallery.
 */
package com.galvino.launch.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.ui.base.BaseBottomSheet
import javax.inject.Inject

/**
 * [BottomSheetDialogFragment] to display the  image picker capture options
 */
class ImagePickerBottomSheet : BaseBottomSheet() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var bus: StickyEventBus<Any>

    /**
     * Set in onCreate, which runs before onViewCreated reads these fields; reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var title: String
    private lateinit var subTitle: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_bottom_sheet_image_picker, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvTitle).text = title
        view.findViewById<TextView>(R.id.tvSubTitle).text = subTitle
        view.findViewById<TextView>(R.id.btnCamera).setOnClickListener {
            bus.post(AppAction.ACTION_ON_PICKER_CAMERA_CLICK)
            dismiss()
        }
        view.findViewById<TextView>(R.id.btnGallery).setOnClickListener {
            bus.post(AppAction.ACTION_ON_PICKER_GALLERY_CLICK)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments, such as on an instance not built through newInstance, leave the text
        // views empty instead of failing.
        title = arguments?.getString(titleKey) ?: ""
        subTitle = arguments?.getString(subTitleKey) ?: ""

    }

    companion object {

        /**
         * newInstance writes the arguments and onCreate reads them using these same keys, so the
         * two must stay in step.
         */
        private val titleKey = "arg_title"
        private val subTitleKey = "arg_sub_title"

        /***
         * Use this method to build new instance of this [BottomSheetDialogFragment]
         *
         * @return [ImagePickerBottomSheet]
         */
        fun newInstance(title: String, subTitle: String): ImagePickerBottomSheet {
            val fragment = ImagePickerBottomSheet()
            val args = Bundle()
            args.putString(titleKey, title)
            args.putString(subTitleKey, subTitle)
            fragment.arguments = args
            return fragment
        }
    }
}
