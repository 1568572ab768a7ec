/*
 * Loads membership cards from the server into a horizontal list and lets the user add the card in
 * view to a cart. onCreate reads the cart id, auth token and customer id from the launching
 * intent, builds one OkHttp client, wires the click listeners and the recycler, and then requests
 * the card list. The list response fills mArrayList, and both the scroll listener and the
 * add-to-cart click index it through selectedPosition. Both requests run on the io scheduler and
 * deliver on the main thread, are held in one CompositeDisposable that onDestroy disposes, and
 * send failures to the same handleError toast.
 */
package com.galvino.launch.MembershipTemp

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.example.consumerapp.PayloadAdapter
import com.example.consumerapp.RequestInterface
import com.galvino.launch.R
import com.galvino.launch.data.models.CartPostItemMembership
import com.galvino.launch.data.models.MembershipCardData
import com.galvino.launch.data.models.MembershipData
import com.galvino.launch.data.models.payload
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.utility.view.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.membership_landing_page.*
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class MembershipActivity : AppCompatActivity() {
    /**
     * Index into mArrayList of the card whose details are on screen; it starts at 0 to match the
     * first card that handleResponse shows.
     */
    private var selectedPosition = 0
    private lateinit var cartId: String
    private lateinit var token: String
    /**
     * Replaced in onCreate by the intent's customer_id; Bundle.getLong yields 0 when that key is
     * absent.
     */
    private var customerId = 1L

    private lateinit var mCompositeDisposable: CompositeDisposable
    private var mAdapter: PayloadAdapter? = null
    private lateinit var mArrayList: ArrayList<payload>
    private lateinit var client: OkHttpClient

    /**
     * Parsing holders that handleError overwrites on each HTTP error.
     */
    private lateinit var msg: JSONObject
    private lateinit var jsonObject: JSONObject

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.membership_landing_page)

        // Each !! throws if the activity starts without extras or without this string key.
        cartId = intent.extras!!.getString("cartId")!!
        token = intent.extras!!.getString("authToken")!!
        customerId = intent.extras!!.getLong("customer_id")

        // Must exist before setupClickListeners and fetchMembershipData, because both add
        // subscriptions to it.
        mCompositeDisposable = CompositeDisposable()
        client = OkHttpClient.Builder()
                .build()

        setupClickListeners()
        setupCardRecycler()
        fetchMembershipData()
    }

    private fun setupClickListeners(){
        findViewById<ImageView>(R.id.imageView).setOnClickListener {
            val intent = Intent(applicationContext, HomeActivity::class.java)
            startActivity(intent)
        }

        // Builds a one-item membership cart entry from the card at selectedPosition and posts it.
        // On success, the MembershipCardData overload of handleResponse shows a toast and returns
        // to HomeActivity.
        Add_to_cart.setOnClickListener {
            try {
                // Tapping before the card list has loaded reaches the uninitialised list, and the
                // catch below logs the exception and otherwise absorbs it.
                val myPayload = mArrayList!![selectedPosition]
                val cm=CartPostItemMembership(myPayload.sku,"1",myPayload.name,"MEMBERSHIP_CARD","0")

                val retrofit = Retrofit.Builder()
                        .baseUrl(getString(R.string.base_url))
                        .client(client)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()

                val requestInterface = retrofit.create(RequestInterface::class.java)
                val cartPostItem = Array(1) { cm }

                // The bound handleResponse reference resolves by the type the call emits, so this
                // subscription uses the MembershipCardData overload rather than the list one.
                mCompositeDisposable?.add(requestInterface.updateMembership(authToken = "Bearer " + token,cartId = cartId,cartPostItemMembership = cm)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this@MembershipActivity::handleResponse, this@MembershipActivity::handleError))
            }
            catch (e: Exception){
                Log.e("MembershipActivity", "Add to cart failed", e)
            }
        }

    }
    private fun setupCardRecycler(){

        card_recycler.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        card_recycler.layoutManager = layoutManager

        // Shows the details of the first visible card
        card_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The leftmost visible card counts as selected. For example, when cards 2 and 3
                // share the screen, selectedPosition is 2 and its details are shown until it
                // scrolls fully out of view.
                selectedPosition = LinearLayoutManager::class.java.cast(recyclerView.layoutManager).findFirstVisibleItemPosition()
                tv_Atulya.text = mArrayList[selectedPosition].name
                tv_Price.text =mArrayList[selectedPosition].mrp.toString()
                tv_Duration.text = mArrayList[selectedPosition].valid_for.toString() + " "+ getString(R.string.days)
                tv_data.text = mArrayList[selectedPosition].description.toString()

                // A card that is not valid to buy makes the button unclickable and grey; otherwise
                // the rounded background is restored.
                Add_to_cart.isClickable= mArrayList[selectedPosition].valid_to_buy

                if(!mArrayList[selectedPosition].valid_to_buy) {
                    Add_to_cart.setBackgroundColor(getColor(R.color.warmGreyFour))

                } else {
                    Add_to_cart.setBackground(getDrawable(R.drawable.rounded_button2))
                }
            }
        })
    }

    private fun fetchMembershipData(){
        val retrofit = Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()

        val requestInterface = retrofit.create(RequestInterface::class.java)

        // Where subscribeOn sits in the chain does not matter, so the request still runs on io
        // while observeOn delivers the result on the main thread.
        mCompositeDisposable?.add(requestInterface.getData(authToken = "Bearer " + token,id = customerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this@MembershipActivity::handleResponse, this@MembershipActivity::handleError))

    }

    /**
     * Copies the payload into mArrayList, binds it to the recycler and shows the details of card
     * 0, which matches selectedPosition's starting value. The indexing expects the payload to hold
     * at least one card.
     */
    private fun handleResponse(data: MembershipData) {
        mArrayList = ArrayList(data.payload)
        mAdapter = PayloadAdapter(mArrayList!!)
        card_recycler.adapter = mAdapter
        tv_Atulya.text = data.payload[0].name
        tv_Price.text =data.payload[0].mrp.toString()
        tv_Duration.text = data.payload[0].valid_for.toString() + " "+ getString(R.string.days)
        tv_data.text = data.payload[0].description

        Add_to_cart.isClickable= data.payload[0].valid_to_buy

        // Only the not-buyable case changes the background here; the buyable case keeps whatever
        // background the button already has.
        if(!data.payload[0].valid_to_buy) {
            Add_to_cart.setBackgroundColor(getColor(R.color.warmGreyFour))

        }
    }

    /**
     * For an HTTP error, the body is parsed as JSON and error.message is shown, so a body of
     * {"error":{"message":"Cart not found"}} shows "Cart not found". A missing body, a body that
     * is not JSON, or a body without that field falls back to the exception's localized message.
     */
    private fun handleError(error: Throwable){
        val message : String
        if(error is HttpException) {

            message = try {
                msg = JSONObject( error.response().errorBody()?.string())
                jsonObject = msg.getJSONObject("error")
                jsonObject.get("message") as String? ?: return
            } catch (e: Exception) {
                error.localizedMessage
            }
        }
        else
            message = error.localizedMessage

        ToastUtils.showToast(this, message)
    }

    /**
     * Runs only after the add-to-cart post succeeds; the returned card data is not read.
     */
    private fun handleResponse(data:MembershipCardData) {
        val message =resources.getString(R.string.membership_added)
        ToastUtils.showToast(this,message)
        startActivity(Intent(applicationContext, HomeActivity::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels requests still in flight, so their callbacks never reach the views of
        // a destroyed activity.
        mCompositeDisposable?.dispose()
    }


}
