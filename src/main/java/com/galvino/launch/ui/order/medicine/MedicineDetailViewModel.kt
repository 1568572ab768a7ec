/*
 * Gives the UI a medicine's detail and the cart contents as LiveData of Response values, and
 * passes cart updates to the repository. loadDetail posts LOADING, fetches on the io scheduler,
 * then posts SUCCESS or ERROR on the main thread. observeCart keeps posting cart items as they
 * change. Every subscription is handed to onEvent.
 */
package com.galvino.launch.ui.order.medicine

import android.arch.lifecycle.MutableLiveData
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.MedicineDetail
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.models.Response.ViewState
import com.galvino.launch.data.viewModels.BaseViewModel
import com.galvino.launch.repository.Repositories
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class MedicineDetailViewModel @Inject constructor(private val repository: Repositories): BaseViewModel() {

    private val detailLiveData = MutableLiveData<Response<MedicineDetail>>()
    /**
     * Kept so that a later loadDetail call can dispose of the earlier request before it starts a
     * new one.
     */
    private var detailDisposable: Disposable? = null
    private val cartLiveData = MutableLiveData<Response<List<CartItem>>>()

    fun loadDetail(slug: String, pincode: String) {
        detailLiveData.value = Response(ViewState.LOADING, null, null)
        // Cancels any request still running, so a slower earlier response cannot overwrite the
        // newer detail.
        detailDisposable?.dispose()
        detailDisposable = repository
                .medicine
                .getMedicineDetail(slug, pincode)
                .map(MedicineDetailMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            detailLiveData.value = Response(ViewState.ERROR, null, it)
                            Timber.e(it, "Error in getting medicine detail!")
                        },
                        onNext = {
                            detailLiveData.value = Response(ViewState.SUCCESS, it, null)
                        }
                )
        detailDisposable?.let { this.onEvent(it) }
    }

    fun getDetailLiveData() = detailLiveData

    /**
     * Each call adds another subscription, so calling this twice posts every cart change twice.
     */
    fun observeCart() {

        val cartDisposable = repository
                .cart
                .observeCart()
                .map(CartItemsMapper)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = SearchErrorLogger,
                        onNext = {
                            cartLiveData.value = Response(ViewState.SUCCESS, it, null)
                        }
                )
        this.onEvent(cartDisposable)
    }

    fun getCartLiveData() = cartLiveData

    /**
     * Only forwards the item to the repository. It does not subscribe to anything or update
     * LiveData here.
     */
    fun addToCart(medicine: CartItem) {
        repository.cart.updateMedicine(medicine)
    }
}
