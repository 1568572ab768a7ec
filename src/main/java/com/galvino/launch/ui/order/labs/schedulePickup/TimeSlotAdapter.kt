/*
 * Shows Slot items as tappable rows, with at most one row selected, tracked by position. Tapping
 * an active row toggles its selection and reports (slot id, shown text), or (0, "") on deselect,
 * through the optional listener. It also posts a PageSelectedEvent when slotId is non-null.
 * Tapping an inactive row only shows a toast. setTimeSlots replaces the data, sends (-1, "") and
 * clears the selection. bind redraws each row from selectedPosition, so every change rebinds all
 * rows.
 */
package com.galvino.launch.ui.order.labs.schedulePickup

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvino.launch.R
import com.galvino.launch.data.models.Slot
import com.galvino.launch.events.PageSelectedEvent
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.utility.view.ToastUtils
import com.galvino.launch.utility.view.setVisibleOrGone
import kotlinx.android.synthetic.main.li_time_slot.view.*

class TimeSlotAdapter(private val slotId: Int?, private val rxbus: StickyEventBus<Any>) : RecyclerView.Adapter<TimeSlotAdapter.TimeSlotViewHolder>() {
    // Pairs carry a slot id and display text, or the markers (-1, "") after new data and (0, "")
    // after a deselect.
    private var listener: ((Pair<Int?, String?>) -> Unit)? = null
    private var timeSlots = ArrayList<Slot>()
    // -1 means no row is selected; any other value is an index into timeSlots.
    private var selectedPosition = -1

    fun clearSelection() {
        selectedPosition = -1
        // A full refresh is needed because the previously selected row must also be redrawn
        // unselected.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        holder.bind(timeSlots[position])
    }

    fun setTimeSlots(value: ArrayList<Slot>) {
        this.timeSlots.clear()
        this.timeSlots.addAll(value)
        // Lets the caller drop an earlier choice; for example, a held slot id 7 is replaced by
        // (-1, "").
        listener?.invoke(Pair(-1, ""))
        clearSelection()
    }

    fun setListener(listener: ((Pair<Int?, String?>) -> Unit)) {
        this.listener = listener
    }

    fun getListener(): ((Pair<Int?, String?>) -> Unit)? = listener

    // Returns the backing list itself, so caller edits change the rows without any notify call.
    fun getTimeSlots(): ArrayList<Slot> = timeSlots

    override fun getItemCount() = this.timeSlots.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.li_time_slot, parent, false)
        return TimeSlotViewHolder(view, rxbus)
    }

    inner class TimeSlotViewHolder(itemView: View, rxBus: StickyEventBus<Any>) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.container.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // A click during a layout pass can report NO_POSITION (-1), which would be an
                    // invalid index.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    if (timeSlots[adapterPosition].active) {
                        itemView.tvTimeSlot.isEnabled = true
                        // Tapping the selected slot again deselects it
                        selectedPosition = if (view.isSelected) {
                            itemView.tvTimeSlot.setTextColor(ContextCompat.getColor(view.context, R.color.colorGreyishBrown))
                            listener?.invoke(Pair(0, ""))
                            -1
                        } else {
                            itemView.tvTimeSlot.setTextColor(Color.parseColor("#ffffff"))
                            listener?.invoke(Pair(timeSlots[adapterPosition].id, itemView.tvTimeSlot.text.toString()))
                            adapterPosition
                        }
                        // The rebind below sets isSelected again from selectedPosition, so the
                        // final state follows that field.
                        view.isSelected = !view.isSelected
                        // The event carries slotId, not the tapped slot's id, and is posted on
                        // both select and deselect.
                        slotId?.let {
                            rxBus.post(PageSelectedEvent(it))
                        }
                        notifyDataSetChanged()
                    } else {
                        ToastUtils.showToast(view.context, view.context.getString(R.string.schedule_pick_slot_not_avail))
                    }


                }
            })


        }


        fun bind(slot: Slot) {
            itemView.tvAvailability.setVisibleOrGone(false)

            // The colour is decided in stages: white if selected, otherwise greyish brown, then
            // inactive rows are forced to greyish three.
            itemView.tvTimeSlot.setTextColor(ContextCompat.getColor(itemView.context, if(slot.active) R.color.colorGreyishThree else R.color.colorGreyishBrown))
            itemView.tvTimeSlot.text = slot.display_slot_name
            itemView.container.isSelected = if (selectedPosition == adapterPosition) {
                itemView.tvTimeSlot.setTextColor(Color.parseColor("#ffffff"))
                true
            } else {
                itemView.tvTimeSlot.setTextColor(ContextCompat.getColor(itemView.container.context, R.color.colorGreyishBrown))
                false
            }

            if (!slot.active) {
                itemView.tvTimeSlot.isEnabled = false
                itemView.tvTimeSlot.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorGreyishThree))
            } else {
                itemView.tvTimeSlot.isEnabled = true
            }

        }
    }
}
