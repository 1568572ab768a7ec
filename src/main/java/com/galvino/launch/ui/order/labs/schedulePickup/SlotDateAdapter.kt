/*
 * Shows a row of pickup dates, each as day number, weekday and month, and keeps one adapter-wide
 * selection in selectedPosition. setSlotDates replaces the data and clears that selection, so the
 * next bind of an active date selects it and reports its slots through onSlotsSelected and a (date
 * millis, "day month year") pair through onDateSelected. Tapping an active row moves the selection
 * through select(), which asks the old row to redraw; tapping an inactive row reports (0, "")
 * instead. The day number's enabled flag and white colour serve as the selection highlight.
 */
package com.galvino.launch.ui.order.labs.schedulePickup

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.data.models.Slot
import com.galvino.launch.data.models.SlotDate
import com.galvino.launch.utility.view.DateUtils
import java.util.Calendar
import java.util.TimeZone

class SlotDateAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val slotDates = ArrayList<SlotDate>()
    /**
     * -1 means no date is selected; setSlotDates resets it, and bind or a click sets it.
     */
    var selectedPosition = -1
    var onSlotsSelected: ((slotList : List<Slot>) -> Unit)? = null
    var onDateSelected: ((date : Pair<Long, String>) -> Unit)? = null

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show up here.
     */
    fun setSlotDates(value: ArrayList<SlotDate>) {
        slotDates.clear()
        slotDates.addAll(value)
        selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun getItemCount() = slotDates.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates DateViewHolder.
        val item = slotDates[position]
        (holder as DateViewHolder).bind(item, position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.li_select_date,parent,false)
        return DateViewHolder(itemView)
    }

    inner class DateViewHolder(view : View): RecyclerView.ViewHolder(view) {
        private val dayNumberView : TextView = view.findViewById(R.id.ctvDate)
        private val dayNameView : TextView = view.findViewById(R.id.tvDay)
        private val monthView : TextView = view.findViewById(R.id.tvMonth)
        private val containerView : LinearLayout = view.findViewById(android.support.design.R.id.container)
        /**
         * One Calendar per holder, in the device time zone, reused on each bind to split the date
         * millis into day, weekday, month and year.
         */
        private val calendar : Calendar = Calendar.getInstance(TimeZone.getDefault())
        /**
         * Only day and month are shown on screen, so the year is kept here to complete the label
         * sent to onDateSelected.
         */
        private var yearText = ""

        init {
            containerView.setOnClickListener {
                // A click can arrive while the row has no adapter position, and NO_POSITION would
                // index outside slotDates.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if(slotDates[adapterPosition].active){
                    select()
                    onDateSelected?.invoke(Pair(slotDates[adapterPosition].date,"${dayNumberView.text} ${monthView.text} $yearText"))
                } else
                    onDateSelected?.invoke(Pair(0L,""))
            }
        }

        /**
         * Flips the current state rather than setting it, so callers only invoke it on rows that
         * are not the current selection.
         */
        private fun toggleEnabledState(){
            timber.log.Timber.d("updating for position $adapterPosition and its enabled ${dayNumberView.isEnabled}")
            dayNumberView.isEnabled = !dayNumberView.isEnabled
            dayNumberView.setTextColor(ContextCompat.getColor(dayNumberView.context,
                if (dayNumberView.isEnabled) R.color.white else R.color.colorGreyishBrown))
        }

        private fun select(){
            // Tapping the row that is already selected skips the flip, so its highlight stays on.
            if (selectedPosition != adapterPosition) {
                toggleEnabledState()
            }
            if (selectedPosition != -1 && selectedPosition != adapterPosition) {
                // The old row redraws later, after selectedPosition has moved to this row, so bind
                // sends it to the final greyed branch.
                notifyItemChanged(selectedPosition)
            }

            onSlotsSelected?.invoke(slotDates[adapterPosition].slots)
            selectedPosition = adapterPosition
        }


        fun bind(slotDate: SlotDate?, position: Int) {
            slotDate?.let { slotDate ->
                calendar.timeInMillis = slotDate.date
                if (selectedPosition != -1 && selectedPosition != adapterPosition) {
                    toggleEnabledState()
                }
                // Inactive dates are drawn entirely in the lighter grey and can never become
                // highlighted.
                if(!slotDate.active){
                    dayNameView.setTextColor(ContextCompat.getColor(dayNameView.context, R.color.colorGreyishThree))
                    monthView.setTextColor(ContextCompat.getColor(dayNameView.context, R.color.colorGreyishThree))
                    dayNumberView.setTextColor(ContextCompat.getColor(dayNameView.context, R.color.colorGreyishThree))
                    dayNumberView.isEnabled = false
                    dayNumberView.isActivated = false
                }else{
                    dayNameView.setTextColor(ContextCompat.getColor(dayNameView.context, R.color.colorGreyishBrown))
                    monthView.setTextColor(ContextCompat.getColor(dayNameView.context, R.color.colorGreyishBrown))
                }
                dayNumberView.text = calendar.get(Calendar.DATE).toString()
                dayNameView.text = DateUtils.dayOfWeekName(calendar.get(Calendar.DAY_OF_WEEK))
                monthView.text = DateUtils.monthName(calendar.get(Calendar.MONTH))
                yearText = calendar.get(Calendar.YEAR).toString()


                // With dates [inactive, active, active] after setSlotDates, row 0 is greyed, row 1
                // is the first active row bound and becomes selected, and row 2 then falls to the
                // last branch.
                if (selectedPosition == -1 && slotDate.active) {
                    dayNumberView.isEnabled = true
                    dayNumberView.setTextColor(ContextCompat.getColor(dayNumberView.context, R.color.white))
                    onSlotsSelected?.invoke(slotDates[adapterPosition].slots)
                    onDateSelected?.invoke(Pair(slotDates[adapterPosition].date,"${dayNumberView.text} ${monthView.text} $yearText"))
                    selectedPosition = adapterPosition
                } else if (selectedPosition == position && slotDate.active) {
                    dayNumberView.isEnabled = true
                    dayNumberView.setTextColor(ContextCompat.getColor(dayNumberView.context, R.color.white))
                } else {
                    dayNumberView.isEnabled = false
                    dayNumberView.setTextColor(
                        if (slotDate.active) ContextCompat.getColor(dayNumberView.context, R.color.colorGreyishBrown)
                        else ContextCompat.getColor(dayNameView.context, R.color.colorGreyishThree)
                    )
                }
            }
        }

    }

}
