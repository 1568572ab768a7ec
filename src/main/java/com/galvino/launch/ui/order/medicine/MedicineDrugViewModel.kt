/*
 * Loads one drug's detail by slug and keeps watching the cart, publishing each result as a
 * Response in LiveData. Both streams run on the io scheduler and deliver on the main thread, where
 * setValue must be called. Each load method disposes its previous subscription first, so repeated
 * calls leave at most one live stream of each kind, and each new subscription is passed to
 * onEvent.
 */
package com.galvino.launch.ui.order.medicine

import android.arch.lifecycle.MutableLiveData
import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.MedicineDrug
import com.galvino.launch.data.models.Optional
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.viewModels.BaseViewModel
import com.galvino.launch.repository.Repositories
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class MedicineDrugViewModel @Inject constructor(
    private val repository: Repositories
) : BaseViewModel() {

    private var drugDisposable: Disposable? = null
    private var cartDisposable: Disposable? = null

    val drugState = MutableLiveData<Response<MedicineDrug>>()
    val cartState = MutableLiveData<Response<List<CartItem>>>()

    fun loadDrug(slug: String) {
        // LOADING is published first and is later replaced by SUCCESS or ERROR. Disposing the old
        // request next stops a slower, earlier slug from overwriting the newer result.
        drugState.setValue(Response(Response.ViewState.LOADING, null, null))
        drugDisposable?.dispose()
        drugDisposable = repository.medicine.getDrugDetail(slug)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    drugState.setValue(Response(Response.ViewState.ERROR, null, it))
                    Timber.e(it, "Error in getting drug detail!")
                },
                onNext = {
                    drugState.setValue(Response(Response.ViewState.SUCCESS, it, null))
                }
            )
            .apply { onEvent(this) }
    }

    fun loadCart() {
        cartDisposable?.dispose()
        // The cart stream is reduced to its item list, and consecutive equal lists are dropped.
        // Errors are only logged, so cartState keeps its last value.
        cartDisposable = repository.cart.observeCart()
            .map(CartItemsMapper)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = CartErrorLogger::logError,
                onNext = { cartState.setValue(Response(Response.ViewState.SUCCESS, it, null)) }
            )
            .apply { onEvent(this) }
    }

    /**
     * Both a missing cart and a cart with null items become an empty list.
     */
    private object CartItemsMapper : Function<Optional<Cart?>, List<CartItem>> {
        override fun apply(optionalCart: Optional<Cart?>): List<CartItem> {
            return optionalCart.value?.item ?: emptyList()
        }
    }

    private object CartErrorLogger {
        fun logError(it: Throwable) {
            Timber.e(it, "Error getting in medicine from search")
        }
    }
}
