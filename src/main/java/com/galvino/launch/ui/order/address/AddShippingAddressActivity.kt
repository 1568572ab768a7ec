/*
 * Hosts the add, edit or view shipping-address screen. createIntent packs an address id and an
 * edit flag into extras, and onCreate reads them back. It then picks the toolbar title from both
 * values and places a ShippingAddressFragment, built from the same two values, into the content
 * container.
 */
package com.galvino.launch.ui.order.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_add_shipping_address.*

class AddShippingAddressActivity : BaseActivity(){

    companion object {
        fun createIntent(context : Context, addressId : Long, isEditMode: Boolean) : Intent{

            val intent = Intent(context, AddShippingAddressActivity::class.java)
            intent.putExtra("extra_shipping_address_id", addressId)
            intent.putExtra("extra_is_edit_mode", isEditMode)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_add_shipping_address)

        // unpack params
        val addressId = intent.getLongExtra("extra_shipping_address_id", -1L)
        // The defaults cover extras that were never set: -1 means no existing address, and a
        // missing flag counts as editable.
        val isEditMode = intent.getBooleanExtra("extra_is_edit_mode", true)

        // set title as Add, Edit or View Address based on addressId and isEditMode
        with(toolbar) {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                // An id of -1 wins over the flag, so createIntent(ctx, -1L, false) still gets the
                // Add title, while id 7 with false gets View.
                setTitle(when {
                    addressId == -1L -> R.string.title_add_address
                    isEditMode -> R.string.title_edit_address
                    else -> R.string.title_view_address
                })
            }
        }

        // Skipped on recreation, where the fragment manager already restores the previous
        // fragment, so the form is not swapped for a fresh one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().run{
            replace(R.id.content, ShippingAddressFragment.newInstance(addressId, isEditMode))
            commit()
        }
    }
}
