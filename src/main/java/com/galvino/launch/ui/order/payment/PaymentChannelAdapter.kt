/*
 * Shows payment channels as expandable group rows, each with a radio button, and keeps a single
 * choice in selectedChannel. A tap on a radio button stores that row's channel and redraws all
 * groups, so only the row equal to the choice stays checked. Child counts come from the walletType
 * map, keyed by channel, and a channel with no entry counts zero children. Group positions index
 * straight into paymentType.
 */
package com.galvino.launch.ui.order.payment

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.RadioButton
import com.galvino.launch.R
import com.galvino.launch.data.models.PaymentChannels
import kotlinx.android.synthetic.main.layout_payment_options.view.*

class PaymentChannelAdapter(
    private val context: Context,
    private var paymentType: List<PaymentChannels>,
    private var walletType: Map<PaymentChannels, List<String>>
) :
    BaseExpandableListAdapter() {

    // Null means no channel is checked. Assigning from outside does not redraw the rows; only the
    // radio click calls notifyDataSetChanged.
    var selectedChannel: PaymentChannels? = null

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        // When the channel has no wallet list, the Int 0 is returned in place of a string.
        return walletType[paymentType[groupPosition]]?.get(childPosition) ?: 0
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    @SuppressLint("InflateParams")
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): Nothing? {
        return null
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return walletType[paymentType[groupPosition]]?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): PaymentChannels {
        return paymentType[groupPosition]
    }

    override fun getGroupCount(): Int {
        return paymentType.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    @SuppressLint("InflateParams")
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val item = paymentType[groupPosition]
        var view = convertView
        // A recycled convertView is reused, so every field and listener below must be set again
        // for the current item.
        if (view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as
                    LayoutInflater
            view = inflater.inflate(R.layout.layout_payment_options, null)
        }
        val radioButton = view?.rbPaymentType as RadioButton
        radioButton.text = item.name
        // The checked state is worked out on each draw rather than kept in the view, so recycled
        // rows never carry over an old check.
        radioButton.isChecked = selectedChannel == item

        // Replaces any listener left on a recycled view, so the tap selects this position's
        // channel.
        radioButton.setOnClickListener {
            selectedChannel = item
            notifyDataSetChanged()
        }
        return view
    }

    // Ids are bare positions, so they do not follow an item when the list changes.
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

}
