/*
 * A confirmation dialog that switches the refill cart to the patient passed in its arguments.
 * Confirming deletes the current cart, creates a new REFILL cart and adds the patient to it, one
 * request after another. On success the dialog closes and posts RefillPastMedicineEvent on the
 * sticky bus. On failure the dialog stays open with retry text, and an HTTP 412 also opens
 * CartInvalidDialog. While the requests run, the dialog hides its content and cannot be cancelled.
 */
package com.galvino.launch.refill

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.events.RefillPastMedicineEvent
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.ui.base.BaseDialogFragment
import com.galvino.launch.ui.common.CartInvalidDialog
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_dialog_medicine_past_refill.*
import retrofit2.HttpException
import javax.inject.Inject

class PastRefillDialogFragment : BaseDialogFragment() {

    @Inject
    lateinit var repository: Repositories

    @Inject
    lateinit var bus: StickyEventBus<Any>

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Read from the "PATIENT" argument in onCreate; its id goes into the new cart and the whole
     * object goes into the posted event.
     */
    private lateinit var patient: Patient

    companion object

    private fun showLoading(loading: Boolean) {
        progressbar.setVisibleOrGone(loading)
        groupContent.setVisibleOrGone(!loading)
        // Blocks back-press and outside-tap dismissal while the cart requests are running, so the
        // dialog cannot close partway through the chain.
        isCancelable = !loading
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_medicine_past_refill, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cancel.setOnClickListener {
            analytics.logSimpleEvent("RPM_CHANGE_PATIENT_CANCEL")
            dismiss()
        }

        ok.setOnClickListener {
            analytics.logSimpleEvent("RPM_CHANGE_PATIENT_OK")

            showLoading(true)
               // Each step begins only after the previous one emits, so the patient is added to
               // the freshly created REFILL cart and never to the deleted one.
               repository.cart.deleteCart().flatMap {
                    repository.cart.createCart(type = Order.Type.REFILL)
                }.flatMap {
                    repository.cart.addPatient(patient.id).toFlowable()
                } .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(this, onNext = {
                    analytics.logSimpleEvent("RPM_CHANGE_PATIENT_SUCCESS")

                    dismiss()

                    showLoading(false)

                    bus.post(RefillPastMedicineEvent(patient))
                }, onError = {
                    analytics.logSimpleEvent("RPM_CHANGE_PATIENT_ERROR")

                    showLoading(false)

                    tvBody.text = getString(R.string.unable_to_process)
                    ok.text = getString(R.string.try_again)

                    when {
                        (it as? HttpException)?.code() ?: -1 == 412 -> {
                            // Only a 412 HTTP status reaches this branch; a non-HTTP error maps to
                            // -1 and shows only the retry text.
                            analytics.logSimpleEvent("CART_INVALID")
                            CartInvalidDialog.newInstance()
                                    .show(fragmentManager, null)
                        }
                    }
                })
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The patient is set only when arguments exist; the OK handler reads it later.
            patient = it.getParcelable("PATIENT")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Requested before the dialog's content is set, as Window.requestFeature requires, which
        // removes the title bar.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

}
