/*
 * Shows a confirm dialog that, on OK, asks the cart repository to refill the cart whose id and
 * analytics flow come from the fragment arguments built by newInstance. While the request runs,
 * the content group is hidden, a progress bar is shown and cancelling is turned off. The request
 * runs on the io scheduler and its result is handled on the main thread. Success calls
 * onSwitchSuccess and closes the dialog. Failure restores the content with an error text and a
 * retry label, and an HTTP 412 also logs analytics and opens CartInvalidDialog.
 */
package com.galvino.launch.refill

import android.app.Dialog
import android.os.Bundle
import android.support.constraint.Group
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.FlowType
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.api.Api
import com.galvino.launch.ui.base.BaseDialogFragment
import com.galvino.launch.ui.common.CartInvalidDialog
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.setVisible
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

class RefillSwitchDialog : BaseDialogFragment() {
	@Inject
	internal lateinit var preferences: AppPreferences
	@Inject
	internal lateinit var repository: Repositories
	@Inject
	internal lateinit var api: Api
	@Inject
	internal lateinit var bus: StickyEventBus<Any>
	@Inject
	internal lateinit var analytics: AnalyticsTracker

	/**
	 * Set by the caller and invoked only after refillCart completes successfully, just before
	 * dismiss.
	 */
	var onSwitchSuccess: (() -> Unit)? = null
	private lateinit var cartId: String
	private var flow: FlowType = FlowType.FL_UNKNOWN

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_dialog_refill_switch, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<TextView>(R.id.cancel).setOnClickListener {
			dismiss()
		}
		requireView().findViewById<TextView>(R.id.ok).setOnClickListener {
			// Prevents dismissal by back press or outside touch while the refill request is in
			// flight.
			isCancelable = false
			requireView().findViewById<Group>(R.id.groupContent).setVisible(false)
			requireView().findViewById<ProgressBar>(R.id.progressbar).setVisible(true)
			repository.cart.refillCart(cartId)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeWithManager(this, {
						Timber.e(it, "Failed to refresh refill order in relay")
						// The same dialog serves as the retry screen: pressing ok again re-runs
						// this click handler with the same cartId.
						requireView().findViewById<TextView>(R.id.tvBody).text = getString(R.string.unable_to_process)
						requireView().findViewById<TextView>(R.id.ok).text = getString(R.string.try_again)
						requireView().findViewById<Group>(R.id.groupContent).setVisible(true)
						requireView().findViewById<ProgressBar>(R.id.progressbar).setVisible(false)
						// 412 means the cart is no longer valid
						if ((it as? HttpException)?.code() ?: -1 == 412) {
							analytics.logSimpleEvent("CART_INVALID")
							analytics.logFlowEvent("CART_INVALID", flow)
							CartInvalidDialog.newInstance()
									.show(fragmentManager, null)
						}
					}, {
						onSwitchSuccess?.invoke()
						dismiss()
					})
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.run {
			// A missing cart id becomes an empty string; flow is rebuilt from the enum name that
			// newInstance stored, so FlowType.FL_UNKNOWN round-trips as "FL_UNKNOWN".
			cartId = getString("ARG_CART_ID") ?: ""
			flow = FlowType.valueOf(getString("ARG_FLOW"))
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		// Removes the dialog's title area; requestFeature only takes effect if it is called before
		// the window content is set.
		dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
		return dialog
	}

	companion object {
		fun newInstance(cartId: String, flow: FlowType): RefillSwitchDialog {
			return RefillSwitchDialog().apply {
				arguments = Bundle().apply {
					putString("ARG_CART_ID", cartId)
					putString("ARG_FLOW", flow.name)
				}
			}
		}
	}
}
