/*
 * Shows a blocking notice that the cart is no longer valid, and rebuilds the cart when OK is
 * pressed. newInstance writes the cart category's enum name into the arguments, and onCreate reads
 * it back into cartType. onViewCreated then uses cartType to choose the body text and to pick
 * which repository clears and recreates the cart. While the request runs, a progress bar replaces
 * the content; success restarts HomeActivity as a fresh task, and failure restores the content and
 * shows a toast so the user can retry.
 */
package com.galvino.launch.ui.common

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.constraint.Group
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseAppCompatActivity
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * [DialogFragment] for the dialog get display when cart got invalidated and need to be re-created
 */
class CartInvalidDialog : BaseAppCompatActivity() {

    @Inject
    lateinit var repository: Repositories

    @Inject
    lateinit var bus: StickyEventBus<Any>

    /**
     * Defaults to MEDICINE and is reassigned only from the arguments in onCreate, which runs
     * before onViewCreated reads it.
     */
    var cartType = CartCreate.Category.MEDICINE
        private set

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_dialog_cart_invalid, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With cancelling turned off, back presses and outside taps leave the notice open, so the
        // OK button is the only way forward.
        isCancelable = false

        view.findViewById<TextView>(R.id.tvBody).text =
            resources.getString(
                if (cartType == CartCreate.Category.MEDICINE)
                    R.string.cart_invalid_body
                else
                    R.string.lab_cart_invalid_body
            )
        view.findViewById<TextView>(R.id.ok).setOnClickListener {

            view.findViewById<ProgressBar>(R.id.progressbar).setVisibleOrGone(true)
            view.findViewById<Group>(R.id.groupContent).setVisibleOrGone(false)
            // The created Cart is ignored. NEW_TASK together with CLEAR_TASK removes the existing
            // activities in the task, so HomeActivity starts as the only one.
            val onSuccess = { _: Cart ->
                val intent = Intent(context, HomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }

            // Undoes the visibility swap made on click, so the OK button shows again and can be
            // pressed for another attempt.
            val onError = { _: Throwable ->
                view.findViewById<ProgressBar>(R.id.progressbar).setVisibleOrGone(false)
                view.findViewById<Group>(R.id.groupContent).setVisibleOrGone(true)


                Toast.makeText(
                    context,
                    "Some error occurred. Please try again",
                    Toast.LENGTH_SHORT
                ).show()
            }

            when (cartType) {
                CartCreate.Category.MEDICINE -> {
                    // The clear call is made before the create request is subscribed. The request
                    // runs on the IO scheduler and delivers its result on the main thread, where
                    // the callbacks touch views.
                    repository.cart.clearCart()
                    repository.cart.createCart()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWithManager(
                            hasDisposableManager = this,
                            onError = onError,
                            onNext = onSuccess
                        )

                }
                CartCreate.Category.LAB -> {
                    repository.lab.clear()
                    repository.lab.createLabCart()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWithManager(
                            hasDisposableManager = this,
                            onError = onError,
                            onNext = onSuccess
                        )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument falls back to MEDICINE, but a stored name that matches no
            // Category constant makes valueOf throw IllegalArgumentException.
            cartType = CartCreate.Category.valueOf(it.getString(ARG_CART_TYPE) ?: "MEDICINE")
        }


    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before content is added, so the title bar is dropped
        // here, right after the dialog is created.
        dialog.window?.requestFeature(android.view.Window.FEATURE_NO_TITLE)
        return dialog
    }

    companion object {

        private const val ARG_CART_TYPE = "ARG_CART_TYPE"

        /***
         * Use this method to build new instance of this [DialogFragment]
         *
         * @return [CartInvalidDialog]
         */
        fun newInstance(cartType: CartCreate.Category = CartCreate.Category.MEDICINE): CartInvalidDialog {
            val fragment = CartInvalidDialog()
            val args = Bundle()
            // The enum's name is stored so that onCreate can restore the value with
            // Category.valueOf.
            args.putString(ARG_CART_TYPE, cartType.name)
            fragment.arguments = args
            return fragment
        }
    }
}
