/*
 * Shows the device's contacts in a searchable, selectable list and sends invites to the chosen
 * ones. Reading contacts is gated on READ_CONTACTS through PermissionsDispatcher: a grant leads to
 * loadContacts, a refusal leads to an error view plus a permission dialog, and a rationale opens a
 * dialog whose answer proceeds or cancels the request. Either invite control opens a progress
 * dialog and calls inviteContacts, which reports the outcome by posting DialogStateEvent on the
 * sticky bus. A RetryInviteEvent.INSTANCE seen on the same bus re-sends the current selection. The
 * adapter holds the list, filter and selection state that the search box, select-all checkbox and
 * invite handlers share.
 */
package com.galvino.launch.ui.invite

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.events.DialogStateEvent
import com.galvino.launch.events.IdleState as RetryInviteEvent
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.persistence.LcContact
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.ui.common.PermissionDialogFragment
import com.galvino.launch.utility.ErrorAndViewLayout
import com.galvino.launch.utility.view.debouncedTextChanges
import com.galvino.launch.utility.view.setVisible
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import timber.log.Timber
import javax.inject.Inject

/**
 * InviteFriendsPermissions.kt (the permission checks) calls the annotated methods, so they
 * methods must stay non-private.
 */
@RuntimePermissions
class InviteFriendsFragment : BaseFragment() {

    /**
     * The fragment both posts dialog states to this bus and listens on it for the retry signal.
     */
    @Inject
    lateinit var bus: StickyEventBus<Any>

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var repository: Repositories

    /**
     * Created in onViewCreated before the permission check runs, because a granted permission
     * calls loadContacts, which fills this adapter.
     */
    private lateinit var mInviteFriendsAdapter: InviteContactsAdapter

    /**
     * Switches the screen between loading, error, empty and content states.
     */
    private lateinit var errorViewLayout: ErrorAndViewLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_invite_friends, container, false)

    /**
     * Hands the system's answer to the PermissionsDispatcher helper so the granted, denied or
     * never-ask-again method runs; without this forwarding the answer from the system dialog would
     * be dropped.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onContactsPermissionResult(requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before the permission check below, since loadContacts calls showLoading
        // on it at once.
        errorViewLayout = view.findViewById<View>(R.id.errorLayout) as ErrorAndViewLayout
        mInviteFriendsAdapter = InviteContactsAdapter(requireActivity(), analytics)
        requireView()
                .findViewById<RecyclerView>(R.id.rvContacts)
                .layoutManager = LinearLayoutManager(activity?.applicationContext)
        requireView()
                .findViewById<RecyclerView>(R.id.rvContacts)
                .adapter = mInviteFriendsAdapter
        requireView().findViewById<CheckBox>(R.id.cbSelectAll).setOnCheckedChangeListener { _, checked ->
            mInviteFriendsAdapter.selectAll(checked)
        }
        // Runs after the adapter and list are wired, because an already granted permission calls
        // loadContacts synchronously.
        showContactsWithPermissionCheck()
        // Each debounced query goes to the adapter's filter on the main thread. The subscription
        // is tied to this fragment, and an error is only logged, which ends the stream, so
        // filtering stops after a failure.
        requireView()
                .findViewById<EditText>(R.id.etSearch)
                .debouncedTextChanges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(
                        this,
                        { error -> Timber.e(error, "Something went wrong while searching for contacts") },
                        onNext = { query ->
                            mInviteFriendsAdapter.filterContacts(query)
                        }
                )

        // The card and the button share one handler, so both start the same invite flow.
        listOf(requireView().findViewById<CardView>(R.id.cvInvite),
                requireView().findViewById<Button>(R.id.btnInvite)).forEach {
            it.setOnClickListener {
                val contactsToInvite = mInviteFriendsAdapter.getSelectedContacts()
                // With nothing selected, only an analytics event and a toast result: no dialog
                // opens and no request is sent.
                if (contactsToInvite.isEmpty()) {
                    analytics.logSimpleEvent("INVITE_CONTACTS_EMPTY")
                    Toast.makeText(context, getString(R.string.err_no_contact_selected), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    // For example, three selected contacts send size=3 and open the dialog built
                    // with 3.
                    val eventBuilder = analytics.newEventBuilder("INVITE_CONTACTS_CLICKED")
                    eventBuilder.putNumberParam("size", contactsToInvite.size)
                    eventBuilder.send()
                    val inviteDialog = InviteContactsDialog.newInstance(contactsToInvite.size)
                    // If the fragment has no fragmentManager, the dialog is skipped but
                    // inviteContacts below still runs.
                    fragmentManager?.let { fragmentManager ->
                        fragmentManager.beginTransaction().let {
                            val canonicalName = InviteContactsDialog::class.java.canonicalName
                            it.add(inviteDialog, canonicalName)
                            it.commit()
                        }
                    }
                    // The outcome reaches the dialog only through SUCCESS or ERROR posted on the
                    // bus, not through a direct call.
                    inviteContacts(contactsToInvite)
                }
            }
        }
        // The identity check lets only that exact instance through, so other events on the bus are
        // ignored. A retry re-reads the selection at that moment, starts the request and then
        // posts PROGRESS.
        bus.getBus()
                .filter { it === RetryInviteEvent.INSTANCE }
                .subscribeWithManager(
                        this,
                        { error -> Timber.e(error, "Failure in event bus") },
                        onNext = {
                            inviteContacts(mInviteFriendsAdapter.getSelectedContacts())
                            bus.post(DialogStateEvent(DialogStateEvent.DialogState.PROGRESS))
                        }
                )
    }

    /**
     * Runs only once READ_CONTACTS is granted, except that its own "try again" action calls it
     * again directly without a new permission check.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    fun loadContacts() {
        errorViewLayout.showLoading()
        analytics.logSimpleEvent("CONTACTS_PERMISSION_GRANTED")
        // publish shares one upstream subscription. The first list also starts
        // fetchRegisteredNumbers, whose result is not joined into this stream, and concat then
        // forwards the later lists, so each list reaches the map step once.
        repository.contacts.fetchAndStoreContacts()
                .publish {
                    // The first emission also triggers a sync of the contacts; later ones pass through
                    return@publish Flowable.concat(it.take(1)
                            .doOnNext {
                                repository.contacts.fetchRegisteredNumbers()
                                        .subscribe()
                            },
                            it)
                }
                .map {
                    // Counts contacts that are not registered; for example, 10 contacts with 7
                    // registered give the pair (list, 3).
                    val unregisteredContacts = it.filter { !it.registered }

                    return@map it to unregisteredContacts.size
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(
                    this,
                    {
                        Timber.e(it, "Failed to load contacts")
                        // The retry action here calls loadContacts directly and does not go back
                        // through the permission check.
                        errorViewLayout.showError(
                            R.drawable.ic_person_black_24dp,
                            getString(R.string.err_failed_contact),
                            getString(R.string.err_try_after_sometime),
                            getString(R.string.try_again))
                            { loadContacts() }
                    },
                    onNext = {
                        val contacts = it.first
                        val unRegisteredContacts = it.second
                        if (contacts.isEmpty()) {
                            // An empty contact list shows the empty state instead of the list.
                            errorViewLayout.showEmpty(
                                R.drawable.ic_person_black_24dp,
                                getString(R.string.err_no_contact),
                                getString(R.string.text_send_invite)
                            )
                        } else {
                            errorViewLayout.showContent()
                            // The adapter receives the full list, registered contacts included.
                            mInviteFriendsAdapter.setContacts(contacts)
                            // When every contact is registered the count is 0, so the list shows
                            // but search, select-all, the count label and the invite card are
                            // hidden. With a count of 3, the label is formatted with 3.
                            val showTextViews = unRegisteredContacts > 0

                            if (showTextViews) {
                                requireView()
                                    .findViewById<TextView>(R.id.tvContactsCount)
                                    .text = getString(R.string.invite_friends_invite_all_contacts, unRegisteredContacts)
                            }
                            listOf(
                                requireView().findViewById<EditText>(R.id.etSearch),
                                requireView().findViewById<View>(R.id.vSearchBorder),
                                requireView().findViewById<View>(R.id.ivContactBook),
                                requireView().findViewById<CheckBox>(R.id.cbSelectAll),
                                requireView().findViewById<TextView>(R.id.tvContactsCount),
                                requireView().findViewById<View>(R.id.inviteBorder),
                                requireView().findViewById<CardView>(R.id.cvInvite)
                            ).forEach { view ->
                                view.setVisible(showTextViews)
                            }
                        }
                    })
    }

    /**
     * Shared by both refusal callbacks. Its "try again" action restarts the permission check
     * rather than calling loadContacts.
     */
    private fun showContactsPermissionError() {
        analytics.logSimpleEvent("CONTACTS_PERMISSION_DENIED")
        errorViewLayout.showError(
                R.drawable.ic_person_black_24dp,
                getString(R.string.err_failed_contact),
                getString(R.string.err_try_after_sometime),
                getString(R.string.try_again))
                { showContactsWithPermissionCheck() }
    }

    /**
     * Called when the user declines the system prompt, and also when the rationale dialog below
     * cancels the request.
     */
    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    fun requestContactsPermission() {
        showContactsPermissionError()
        val dialog = PermissionDialogFragment.newInstance(
            getString(R.string.contact_permission),
            getString(R.string.text_denied_contact_permission),
            Manifest.permission.READ_CONTACTS,
            PermissionDialogFragment.DialogType.PERMISSION_DENIED
        )
        fragmentManager?.let {
            it.beginTransaction().let {
                it.add(dialog, PermissionDialogFragment::class.java.canonicalName)
                it.commit()
            }
        }
    }

    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    fun showPermissionSettingsDialog() {
        // The settings dialog is added to childFragmentManager under its simple class name, unlike
        // the other dialogs, which go to the parent fragmentManager.
        showContactsPermissionError()
        val dialog = PermissionDialogFragment.newInstance(
            getString(R.string.contact_permission),
            getString(R.string.contact_permission_open_settings),
            Manifest.permission.READ_CONTACTS,
            PermissionDialogFragment.DialogType.ASK_NEVER_AGAIN
        )
        childFragmentManager.beginTransaction().let {
            it.add(dialog, dialog.javaClass.simpleName)
            it.commit()
        }
    }

    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    fun showRationale(request: PermissionRequest) {
        val permissionAlertDialog = PermissionDialogFragment.newInstance(
                getString(R.string.contact_permission),
                getString(R.string.contact_permission_title),
                Manifest.permission.READ_CONTACTS,
                PermissionDialogFragment.DialogType.SHOW_RATIONALE)
        // proceed shows the system prompt, whose grant leads to loadContacts; cancel leads to
        // requestContactsPermission.
        permissionAlertDialog.callback = { granted: Boolean ->
            if (granted) {
                request.proceed()
            } else {
                request.cancel()
            }
        }
        fragmentManager?.let {
            it.beginTransaction().let {
                it.add(permissionAlertDialog, PermissionDialogFragment::class.java.canonicalName)
                it.commit()
            }
        }
    }

    /**
     * Each call starts a new request. Success marks the host activity RESULT_OK, posts SUCCESS and
     * clears the selection. Failure posts ERROR and keeps the selection, so a retry event re-sends
     * the same contacts.
     */
    private fun inviteContacts(selectedContacts: List<LcContact>) {
        repository.contacts.inviteContacts(selectedContacts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(
                        this,
                        { error ->
                            Timber.e(error, "Failed to invite contacts")
                            bus.post(DialogStateEvent(DialogStateEvent.DialogState.ERROR))
                        },
                        onNext = { invitedContacts ->
                            activity?.setResult(Activity.RESULT_OK)
                            bus.post(DialogStateEvent(DialogStateEvent.DialogState.SUCCESS))
                            requireView().findViewById<CheckBox>(R.id.cbSelectAll).let {
                                // If the box was checked, unchecking it fires the select-all
                                // listener as well. The explicit call below also covers selections
                                // picked one by one while the box was already unchecked.
                                it.isChecked = false
                            }
                            mInviteFriendsAdapter.selectAll(false)
                        })
    }
}
