/*
 * Renders wallet transactions inside NetworkStateAdapter, which is given loading and error strings
 * and a retry callback. This class only creates and binds the item rows. Each row shows the
 * transaction type, an optional comment, and the transaction date. It also shows a signed amount
 * whose format depends on cashType, with coloring and an expired overlay.
 */
package com.galvino.launch.ui.profile.wallet

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.galvino.launch.R
import com.galvino.launch.data.models.Wallet
import com.galvino.launch.ui.common.NetworkStateAdapter
import com.galvino.launch.utility.view.DateUtils
import com.galvino.launch.utility.view.visibleOrGone
import kotlinx.android.synthetic.main.holder_care_points.view.*

import java.util.Date
import java.util.Locale

class WalletAdapter(
        context: Context,
        retryCallback: () -> Unit
) : NetworkStateAdapter<Wallet>(
        context,
        R.string.loading,
        R.string.error_loading, retryCallback
) {

    override fun createItemViewHolder(parent: ViewGroup): WalletViewHolder =
            WalletViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_care_points, parent, false))


    inner class WalletViewHolder(itemView: View) : PagedViewHolder(itemView) {

        override fun bindItem(item: Wallet) {
            itemView.tvTitle.text = item.displayTransactionType
            // The comment row collapses when there is no comment.
            itemView.tvDescription.visibleOrGone = item.displayComment != null
            itemView.tvDescription.text = item.displayComment
            // Date(long) treats transactionDate as milliseconds since the epoch.
            itemView.tvPointsDate.text = DateUtils.dateFormat.format(Date(item.transactionDate))
            // The expiry date and its label appear only for credited entries. Their text is null
            // when expiryDate is absent.
            itemView.tvExpireDate.visibleOrGone=item.isCredited
            itemView.tvExpireDate.text=item.expiryDate?.let { DateUtils.dateFormat.format(Date(it)) }
            itemView.tvValidTill.visibleOrGone=item.isCredited
            // cashType is compared with enum names as strings. CASH shows money with two decimals,
            // for example a credited 12.5 gives "+ 12.50". BONUS shows carePoint as a whole
            // number. Any other value shows coupon_cashback converted to Long so that it fits %d.
            // Locale.US keeps the decimal separator a dot.
            itemView.tvPoints.text =
                    if(item.cashType == Wallet.CashType.CASH.name){
                        String.format(Locale.US, if (item.isCredited) "+ %.2f" else "- %.2f", item.money
                        )
                    }else if(item.cashType == Wallet.CashType.BONUS.name){
                        String.format(
                                Locale.US, if (item.isCredited) "+ %d" else "- %d", item.carePoint
                        )
                    }else{
                        String.format(
                                Locale.US, if (item.isCredited) "+ %d" else "- %d", item.coupon_cashback.toLong()
                        )
                    }


            // Credits use the primary color and debits use faded red.
            itemView.tvPoints.setTextColor(
                    ContextCompat.getColor(
                            itemView.context, if (item.isCredited) R.color.colorPrimary else R.color.fadedRed
                    )
            )
            // Both branches set every affected view because rows are recycled. Without the else
            // branch, an expired overlay, red title or divider background from an earlier item
            // would remain.
            if (item.isExpired) {
                itemView.viewExpired.visibleOrGone = true
                itemView.ivExpired.visibleOrGone = true
                itemView.tvTitle.setTextColor(
                        ContextCompat.getColor(
                                itemView.context,
                                R.color.brightRed
                        )
                )
                itemView.tvPoints.setBackgroundResource(R.drawable.text_divider)
            } else {
                itemView.viewExpired.visibleOrGone = false
                itemView.ivExpired.visibleOrGone = false
                itemView.tvTitle.setTextColor(
                        ContextCompat.getColor(
                                itemView.context,
                                R.color.colorBlack
                        )
                )
                // A resource id of 0 removes the background set by the expired branch.
                itemView.tvPoints.setBackgroundResource(0)

            }
        }
    }


}
