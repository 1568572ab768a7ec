/*
 * Checks the wallet screen's care points and cashback lists for a signed-in customer whose
 * referral code others register with. Each test creates the invitations through backend.register,
 * using the customer's own referral code, before the wallet opens. It then polls the care points
 * list until its rows or its adapter list reflect them. The cashback page is expected to show its
 * empty message.
 */
package com.galvino.launch.ui.profile.wallet

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.texts
import com.galvino.launch.utility.view.DateUtils
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * The wallet as Profile's "Wallet" entry opens it, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class WalletActivityTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    private fun openWallet(): WalletActivity =
        Robolectric.buildActivity(WalletActivity::class.java, Intent(app, WalletActivity::class.java)).setup().get()

    @Test
    fun carePointsEarnedByAnInviteShowWithTheirExpiryAndCashbackIsEmpty() {
        backend.signIn("9812345678", "Asha Verma")
        // Registering a second customer with the first customer's referral code is what earns the
        // care points row checked below.
        backend.register("9812345679", "Ravi Kumar", app.preferences.customerReferralCode)
        val activity = openWallet()

        val carePoints = activity.findViewById<RecyclerView>(R.id.rvCarePoints)
        waitFor { carePoints.findViewHolderForAdapterPosition(0) != null }
        val row = carePoints.findViewHolderForAdapterPosition(0)!!.itemView
        // An invite shows as + 100 points and names the invited customer.
        assertEquals("+ 100", row.findViewById<TextView>(R.id.tvPoints).text.toString())
        assertEquals("Invited Ravi Kumar", row.findViewById<TextView>(R.id.tvDescription).text.toString())
        val expiry = row.findViewById<TextView>(R.id.tvExpireDate)
        assertEquals(View.VISIBLE, expiry.visibility)
        // The expected expiry is one year ahead: 365 × 24 × 60 × 60 × 1000 = 31,536,000,000 ms.
        // That is above the Int maximum of 2,147,483,647, so the L is needed to keep the product a
        // Long. Both sides use the same date format.
        assertEquals(DateUtils.dateFormat.format(Date(System.currentTimeMillis() + 365L * 24 * 60 * 60 * 1000)), expiry.text.toString())
        // The expired marker stays hidden for points that have not yet expired.
        assertEquals(View.GONE, row.findViewById<View>(R.id.ivExpired).visibility)

        // The cashback list is the pager's first child.
        val cashback = activity.findViewById<ViewPager>(R.id.viewPager).getChildAt(0)
        waitFor { texts(cashback).contains(activity.getString(R.string.err_no_cash_back)) }
        assertTrue(texts(cashback).contains(activity.getString(R.string.err_no_cash_back)))
    }

    @Test
    fun entriesBeyondTheFirstPageLoadAsTheListEnds() {
        backend.signIn("9812345678", "Asha Verma")
        val code = app.preferences.customerReferralCode
        // 10..30 is inclusive, so 21 customers register, with mobile numbers ending 10 through 30.
        for (i in 10..30) backend.register("98123456$i", "Friend $i", code)
        val carePoints = openWallet().findViewById<RecyclerView>(R.id.rvCarePoints)

        // Reads the size of the adapter's current list, which stays null until the adapter
        // receives one.
        val loaded = { (carePoints.adapter as WalletAdapter).currentList?.size }
        // All 21 entries must load, including those past the first page.
        waitFor { loaded() == 21 }
        assertEquals(21, loaded())
    }
}
