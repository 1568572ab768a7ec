/*
 * Drives the invite screen through Robolectric against a backend rule and a phone book of the
 * test's own. The tests check the contact list, registered and invited statuses, select-all over
 * many contacts, a refused permission and an empty selection. Each test signs in through the rule,
 * then may install a phone book with phoneBook and grant READ_CONTACTS before open builds and
 * starts the activity, since the screen reads contacts as it starts. Rows are found by name
 * through status, which scans only the children the RecyclerView has laid out, so waitFor polls
 * until the wanted row is bound.
 */
package com.galvino.launch.ui.invite

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.texts
import com.galvino.launch.ui.common.PermissionDialogFragment
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast

/**
 * Inviting phone contacts, opened as Invite & earn's contacts button opens it, against the backend
 * replacement and a phone book of the test's own.
 */
@RunWith(RobolectricTestRunner::class)
class InviteFriendsActivityTest {
    /**
     * JUnit rule that gives each test the backend replacement; sign-in and registration go through
     * it before the screen opens.
     */
    @get:Rule
    val backend = BackendSession()
    /**
     * A getter rather than a stored value, so it reads the application Robolectric supplies for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    /** The device's phone numbers, as the contacts provider answers ContactsReader's query. */
    class PhoneBook(private val rows: List<Array<Any?>>) : ContentProvider() {
        /**
         * Ignores uri, selection, args and sort: every query returns all rows under the caller's
         * projection, so each row array must match that projection's length and column order.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { rows.forEach { addRow(it) } }
        /**
         * Returning true lets the provider count as started; the write methods change nothing, as
         * these tests only read contacts.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Before
    fun setUp() = createManifestProviders()

    /**
     * Registers a PhoneBook under the contacts authority for this test. Each pair becomes a row of
     * a 1-based Long id, the name, the number as typed, a null column and the phone item type, so
     * the second pair gets id 2. The row layout only fits a query whose projection lists those
     * five columns in that order.
     */
    private fun phoneBook(vararg contacts: Pair<String, String>) = ShadowContentResolver.registerProviderInternal(
        ContactsContract.AUTHORITY, PhoneBook(contacts.mapIndexed { i, (name, number) ->
            arrayOf<Any?>(i + 1L, name, number, null, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE) }))

    /**
     * setup runs create, start, resume and visible, so the permission check and the contact load
     * both begin inside this call.
     */
    private fun open() = Robolectric.buildActivity(InviteFriendsActivity::class.java, Intent(app, InviteFriendsActivity::class.java)).setup()

    /**
     * Returns null both when no row has that name and when its row is not bound yet, because only
     * the laid-out children are searched.
     */
    private fun status(list: RecyclerView, name: String): TextView? = (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.tvName).text == name }?.findViewById(R.id.tvStatus)

    @Test
    fun contactsShowWhoIsRegisteredAndTheChosenOnesAreInvited() {
        // The signed-in number is not in the phone book; the registered number matches the second
        // contact only if the screen ignores the +91 prefix, spaces and dash.
        backend.signIn("9812345678", "Asha Verma")
        backend.register("9812345679", "Ravi Kumar")
        // Three contacts, yet two rows are expected below: the five-digit entry must be left out,
        // and the number with a leading 0 and a space must be kept.
        phoneBook("Meera Shah" to "098765 43210", "Ravi Kumar" to "+91 98123-45679", "Pizza Place" to "12345")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val controller = open()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.rvContacts)

        // The status text becomes visible only after the backend has answered which numbers are
        // registered, so the assertions wait for it.
        waitFor { status(list, "Ravi Kumar")?.visibility == View.VISIBLE }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.invite_friends_contact_status_registered), status(list, "Ravi Kumar")!!.text.toString())
        // The count reads 1 here: two rows, one of them already registered.
        assertEquals(activity.getString(R.string.invite_friends_invite_all_contacts, 1),
            activity.findViewById<TextView>(R.id.tvContactsCount).text.toString())

        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvName).text == "Meera Shah" }.performClick()
        // The row click above selects the contact, so the invite is sent for that one contact
        // only.
        activity.findViewById<View>(R.id.btnInvite).performClick()
        waitFor { status(list, "Meera Shah")?.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.invite_friends_contact_status_invited), status(list, "Meera Shah")!!.text.toString())
        // The dialog is looked up by the class's canonical name, which is the tag the test expects
        // it to be shown with.
        val dialog = activity.supportFragmentManager.findFragmentByTag(InviteContactsDialog::class.java.canonicalName)!!
        assertEquals(activity.getString(R.string.text_invitation_send_success), dialog.view!!.findViewById<TextView>(R.id.body).text.toString())
        // A successful invite also sets RESULT_OK on the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aRefusedPermissionShowsTheErrorAndTheSettingsDialog() {
        // No contacts permission is granted, so opening the screen has to ask for it.
        backend.signIn("9812345678", "Asha Verma")
        val activity = open().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment) as InviteFriendsFragment
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])

        // The denial is passed straight to the fragment with request code 3, since the shadow only
        // records the request and never answers it.
        fragment.onRequestPermissionsResult(3, arrayOf(Manifest.permission.READ_CONTACTS), intArrayOf(PackageManager.PERMISSION_DENIED))
        // Runs the work the denial posted, so the dialog is committed and the error text is set
        // before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNotNull(fragment.childFragmentManager.findFragmentByTag(PermissionDialogFragment::class.java.simpleName))
        assertTrue(texts(fragment.requireView()).contains(activity.getString(R.string.err_failed_contact)))
    }

    @Test
    fun selectingAllInvitesEveryContactInBatches() {
        backend.signIn("9812345678", "Asha Verma")
        // 201 contacts with suffixes 000 to 200, so any batch of 200 or fewer contacts needs at
        // least two requests.
        phoneBook(*Array(201) { "Contact %03d".format(it) to "9800000%03d".format(it) })
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = open().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvContacts)
        // Waits until all 201 contacts are in the adapter, not just the rows that are laid out.
        waitFor { list.adapter!!.itemCount == 201 }

        // Setting isChecked fires the checkbox's change listener, just as a tap would.
        activity.findViewById<CheckBox>(R.id.cbSelectAll).isChecked = true
        activity.findViewById<View>(R.id.btnInvite).performClick()
        // Waits for the success text, then checks the last contact, which lies past any batch of
        // 200.
        waitFor { activity.supportFragmentManager.findFragmentByTag(InviteContactsDialog::class.java.canonicalName)
            ?.view?.findViewById<TextView>(R.id.body)?.text == activity.getString(R.string.text_invitation_send_success) }
        // Contact 200 is the last row, and scrolling binds it so status can find it.
        list.scrollToPosition(200)
        waitFor { status(list, "Contact 200")?.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.invite_friends_contact_status_invited), status(list, "Contact 200")!!.text.toString())
    }

    @Test
    fun invitingWithNoContactChosenOnlyAsksForOne() {
        backend.signIn("9812345678", "Asha Verma")
        phoneBook("Meera Shah" to "9876543210")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = open().get()
        waitFor { activity.findViewById<RecyclerView>(R.id.rvContacts).adapter!!.itemCount == 1 }

        // Nothing is selected, so the click must only show a toast, with no dialog and no request.
        activity.findViewById<View>(R.id.btnInvite).performClick()
        assertEquals(activity.getString(R.string.err_no_contact_selected), ShadowToast.getTextOfLatestToast())
        assertNull(activity.supportFragmentManager.findFragmentByTag(InviteContactsDialog::class.java.canonicalName))
    }
}
