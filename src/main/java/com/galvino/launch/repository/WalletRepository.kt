/*
 * Reads wallet transactions a page at a time, 20 per page, for one cash type, emitting only the
 * transaction list while caching the current balance in preferences.
 */
package com.galvino.launch.repository

import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.Wallet
import com.galvino.launch.data.models.WalletResponse
import com.galvino.launch.utility.preferences.AppPreferences
import io.reactivex.functions.Function

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WalletRepository @Inject constructor(
        private val restApi: Api,
        private val preferences: AppPreferences){

    companion object

        // The stored balances are refreshed only from the first page
        fun getWalletPaginated(page: Int,cashType: String) = restApi.getWalletPaginated(preferences.customerId,20,page,cashType)
            .toFlowable()
            .doAfterNext{
                if(it.payload.transactions.number==0)
                    if(cashType== Wallet.CashType.BONUS.name)
                        preferences.walletCarePoints = it.payload.wallet.bonus
                    else
                        if(cashType== Wallet.CashType.COUPON_CASHBACK.name)
                            preferences.walletCashBack= it.payload.wallet.coupon_cashback
                        else
                            preferences.walletCash = it.payload.wallet.cash}
            .map(WalletTransactionsMapper)

    private object WalletTransactionsMapper: Function<WalletResponse, List<Wallet>> {
        override fun apply(it: WalletResponse) =
                it.payload.transactions.wallet
    }

}
