/*
 * Shows a title-less dialog that lists four "how it works" steps. onCreate builds the title and
 * content pairs from string resources and wraps them in a WorkListAdapter. onViewCreated attaches
 * that adapter to a vertical list and makes the button close the dialog. The adapter has to exist
 * before the view is set up, so onCreate must run before onViewCreated.
 */
package com.galvino.launch.ui.order.detail

import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseAppCompatActivity
import kotlinx.android.synthetic.main.fragment_how_it_works.*

class HowItWorksDialog : BaseAppCompatActivity() {

    // Because this is lateinit, reading it in onViewCreated before onCreate has assigned it throws
    // UninitializedPropertyAccessException.
    private lateinit var mAdapter: WorkListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_how_it_works, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list scrolls vertically and is not reversed, so the steps show in the order they
        // were built in onCreate.
        rvHowItWorks.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvHowItWorks.adapter = mAdapter
        // The button only closes the dialog and records nothing.
        btnGotIt.setOnClickListener { dialog.dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The steps appear in the order they are listed here: placing the order, confirmation,
        // delivery, then monthly refill.
        val list = listOf(
            HowItWorksItem(requireContext().getString(R.string.title_how_it_works_place_order), requireContext().getString(R.string.content_how_it_works_place_order)),
            HowItWorksItem(requireContext().getString(R.string.title_how_it_work_order_confirmation), requireContext().getString(R.string.content_how_it_works_confirmation)),
            HowItWorksItem(requireContext().getString(R.string.title_how_it_works_delivery), requireContext().getString(R.string.content_how_it_works_delivery)),
            HowItWorksItem(requireContext().getString(R.string.title_how_it_works_monthly_refill), requireContext().getString(R.string.content_how_it_works_monthly_refill))
        )
        mAdapter = WorkListAdapter(list)
    }

    // The window feature is requested before the dialog is returned and shown, which is when
    // requestFeature has to be called.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    // A plain holder that gives the adapter read-only access to a step's title and body text.
    class HowItWorksItem(private val title: String, private val content: String) {

        fun getContent() : String {
            return content
        }

        fun getTitle() : String {
            return title
        }
    }
}
