/*
 * Shows contacts in a RecyclerView, sorted by name, and lets the user tick contacts that are not
 * registered so they can be invited. setContacts stores the full list and loads it into a
 * SortedList. filterContacts rebuilds that SortedList from the full list using a name search, and
 * the SortedList callback turns each change into RecyclerView notifications. Selection is kept as
 * a set of mobile numbers, apart from the visible rows, so filtering does not lose it.
 * getSelectedContacts maps that set back onto the full list.
 */
package com.galvino.launch.ui.invite

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.support.v4.util.ArraySet
import android.support.v7.util.SortedList
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.persistence.LcContact
import com.galvino.launch.ui.base.BaseViewHolder
import kotlinx.android.synthetic.main.holder_contacts.view.*

class InviteContactsAdapter(private val mContext: Context, private val analytics: AnalyticsTracker) :
    RecyclerView.Adapter<InviteContactsAdapter.ContactViewHolder>() {

    private val inflater = LayoutInflater.from(mContext)

    // Full, unfiltered list from setContacts; filterContacts, selectAll and getSelectedContacts
    // all read from here, never from the visible subset.
    private var contacts = listOf<LcContact>()

    // Visible rows only, kept in name order by the callback; getItemCount and binding index into
    // this, not into contacts.
    private val sortedList = SortedList(LcContact::class.java, ContactsDiffCallback())

    // Selection is keyed by mobile, so two contacts sharing a number are selected together;
    // filtering never clears it.
    private val selectedMobiles = ArraySet<String>()

    // Returns contacts in the order of the full list and includes selected contacts that the
    // current filter hides.
    fun getSelectedContacts() = contacts.filter { contact -> selectedMobiles.any { it == contact.mobile } }

    private object ContactNameComparator : Comparator<LcContact> {
        /**
         * Plain String.compareTo is case-sensitive, so "Zoe" sorts before "bob" because uppercase
         * code units are lower.
         */
        override fun compare(contact1: LcContact, contact2: LcContact) = contact1.name.compareTo(contact2.name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = inflater.inflate(R.layout.holder_contacts, parent, false)
        return ContactViewHolder(view)
    }

    override fun getItemCount() = sortedList.size()

    // The position argument is ignored; the holder reads its own adapterPosition.
    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) = holder.onBind()

    inner class ContactViewHolder(itemView: View) : BaseViewHolder(itemView) {

        init {
            // Taps on the checkbox fall through to the row listener, which keeps selectedMobiles
            // in step with the checkbox.
            itemView.cbSelected.isClickable = false
            itemView.setOnClickListener {
                // A row being removed or awaiting layout has NO_POSITION, and indexing sortedList
                // with it would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val contact = sortedList[adapterPosition]
                // Registered contacts cannot be selected; their checkbox is hidden in onBind.
                if (contact.registered) return@setOnClickListener
                itemView.cbSelected.toggle()
                if (itemView.cbSelected.isChecked) selectedMobiles.add(contact.mobile)
                else selectedMobiles.remove(contact.mobile)
            }
        }

        override fun onBind() {
            val contact = sortedList[adapterPosition]

            // Load profile picture
            with(Glide.with(mContext)) {
                // Missing or failing images show the default drawable; DATA caches the fetched
                // source data on disk.
                applyDefaultRequestOptions(
                    RequestOptions().error(R.drawable.ic_user_default_image)
                        .placeholder(R.drawable.ic_user_default_image).diskCacheStrategy(DiskCacheStrategy.DATA)
                )
                // A bitmap is requested so setResource can wrap it in a rounded drawable instead
                // of the target's default drawable.
                asBitmap().load(contact.imageUrl ?: "").into(object : BitmapImageViewTarget(itemView.ivProfilePic) {
                    override fun setResource(resource: Bitmap?) {
                        RoundedBitmapDrawableFactory.create(mContext.resources, resource).apply {
                            isCircular = true
                        }.also {
                            itemView.ivProfilePic.setImageDrawable(it)
                        }
                    }
                })
            }

            // Load name
            itemView.tvName.text = contact.name

            // Set status for the contact
            if (contact.registered) {
                itemView.tvStatus.setText(R.string.invite_friends_contact_status_registered)
                itemView.tvStatus.visibility = View.VISIBLE
                itemView.cbSelected.visibility = View.GONE
            } else {
                itemView.cbSelected.visibility = View.VISIBLE
                // Recomputed on every bind because recycled views still carry the checkbox state
                // of the previous row.
                itemView.cbSelected.isChecked = selectedMobiles.any { it == contact.mobile }
                itemView.tvStatus.setText(R.string.invite_friends_contact_status_invited)
                // The status text is always set to "invited" here, but it is shown only when the
                // contact has been invited.
                itemView.tvStatus.visibility = if (contact.invited) View.VISIBLE else View.GONE
            }
        }
    }

    // The query is trimmed and matched case-insensitively, so " ann " matches "Joanne"; an empty
    // query shows every contact again. Batched updates merge clear and addAll into fewer
    // notifications.
    fun filterContacts(q: String) {
        val trimmedQuery = q.trim()
        with(sortedList) {
            beginBatchedUpdates()
            clear()
            addAll(when {
                trimmedQuery.isEmpty() -> contacts
                else -> contacts.filter { it.name.contains(trimmedQuery, true) }
            })
            endBatchedUpdates()
        }
    }


    // Replaces the full list and shows all of it, ignoring any active filter; selected mobiles are
    // kept, so a number still present stays ticked.
    fun setContacts(value: List<LcContact>) {
        contacts = value
        with(sortedList) {
            beginBatchedUpdates()
            clear()
            addAll(contacts)
            endBatchedUpdates()
        }
    }

    // true adds every unregistered contact from the full list, including those hidden by the
    // filter; false clears all selections. A full rebind refreshes every checkbox.
    fun selectAll(select: Boolean) {
        if (select) {
            analytics.logSimpleEvent("INVITE_CONTACTS_ALL_CHECKED")
            selectedMobiles.addAll(contacts.filter { !it.registered }.map { it.mobile })
        } else selectedMobiles.clear()
        notifyDataSetChanged()
    }

    /**
     * Diff callback implementation using [SortedList] backend.
     */
    private inner class ContactsDiffCallback : SortedList.Callback<LcContact>() {
        /**
         * Content equality uses LcContact's equals; identity uses id alone.
         */
        override fun areContentsTheSame(oldItem: LcContact, newItem: LcContact) = oldItem == newItem
        override fun areItemsTheSame(item1: LcContact, item2: LcContact): Boolean = item1.id == item2.id
        private val nameComparator: Comparator<LcContact> = ContactNameComparator
        override fun compare(o1: LcContact, o2: LcContact) = nameComparator.compare(o1, o2)
        /**
         * Each SortedList change is forwarded as the matching adapter notification, so the
         * RecyclerView animates it.
         */
        override fun onChanged(position: Int, count: Int) = notifyItemRangeChanged(position, count)
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)
    }
}
