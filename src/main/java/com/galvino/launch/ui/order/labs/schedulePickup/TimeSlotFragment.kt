/*
 * Shows the pickup time slots of one key from the shared SchedulePickUpViewModel in a three-column
 * grid. onCreate reads the "flow" and "param2" arguments, builds the adapter and wires its
 * listener to write the chosen label into selectedSlotLabel. onCreate must run before
 * onViewCreated, because setupTimeSlots and the bus subscription use the adapter and view model it
 * creates. A PageSelectedEvent whose page differs from this fragment's key clears the adapter's
 * selection.
 */
package com.galvino.launch.ui.order.labs.schedulePickup

import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.Slot
import com.galvino.launch.events.PageSelectedEvent
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.ui.common.GridSpacingDecoration
import com.galvino.launch.utility.view.getActivityViewModel
import com.galvino.launch.utility.view.observe
import com.galvino.launch.utility.view.splitAndGet
import dagger.android.support.DaggerFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.fragment_time_slot.*
import javax.inject.Inject

class TimeSlotFragment : DaggerFragment() {
    @Inject
    lateinit var rxBus: StickyEventBus<Any>
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var analytics : AnalyticsTracker

    /**
     * Key into slotsByHour, also compared with PageSelectedEvent.page; getInt gives 0 when
     * "param2" is absent.
     */
    private var selectedSlotId : Int?= null
    private var flowType = AnalyticsTracker.FlowType.FL_UNKNOWN
    /**
     * Kept so that a new subscription can replace the old one and onDestroy can end it.
     */
    private var previousSelectionSubscription : Disposable? = null
    private lateinit var timeSlotAdapter : TimeSlotAdapter
    private lateinit var viewModel: SchedulePickUpViewModel

    private fun subscribeToPreviousSelection(){
        // onViewCreated can run again for a new view while the fragment lives, and disposing first
        // prevents two active handlers.
        previousSelectionSubscription?.dispose()
        previousSelectionSubscription = rxBus.observeOfType(PageSelectedEvent::class)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // For example, a fragment with key 2 clears its selection on page 3 and keeps it
                // on page 2.
                if(selectedSlotId == null || selectedSlotId != it.page){
                    timeSlotAdapter.clearSelection()
                }
            }
    }

    private fun setupTimeSlots(){
        rvTimeSlot.layoutManager = GridLayoutManager(requireContext(),3)
        rvTimeSlot.adapter = timeSlotAdapter
        rvTimeSlot.addItemDecoration(GridSpacingDecoration(requireContext(),R.dimen.small_padding))
        observe(viewModel.slotsByHour){
            // A missing map or entry fails the cast to ArrayList, and a start_time whose part
            // before ':' is not a number fails toInt; both land in the catch and the adapter keeps
            // its current list. Sorting numerically puts "9:00" before "10:30".
            try {
                // slots of the selected hour, ordered by the hour part of their start time
                timeSlotAdapter.setTimeSlots(it?.get(selectedSlotId)?.asSequence()
                    ?.sortedWith(compareBy<Slot> { slot -> slot.start_time.splitAndGet(":", 0).toInt() })
                    ?.toMutableList() as ArrayList<Slot>)
            } catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    private fun trackSlotSelection(event: String){
        analytics.logSimpleEvent(event)
        analytics.logFlowEvent(event, flowType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_time_slot, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTimeSlots()
        subscribeToPreviousSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("flow")
            selectedSlotId = it.getInt("param2")
        }

        // valueOf throws on a name that is not a FlowType constant.
        val flow = arguments?.getString("flow") ?: AnalyticsTracker.FlowType.FL_UNKNOWN.name
        flowType  = AnalyticsTracker.FlowType.valueOf(flow)

        viewModel = getActivityViewModel(SchedulePickUpViewModel::class.java, viewModelFactory)
        // Created once per fragment rather than per view, so the adapter and its selection outlive
        // view recreation.
        timeSlotAdapter = TimeSlotAdapter(selectedSlotId, rxBus)
        trackSlotSelection(AnalyticsTracker.LabEvent.LAB_SCHDL_SLCT_TIME.name)
        timeSlotAdapter.setListener {
            // Writes to the activity-scoped view model, so anything sharing that model sees the
            // chosen label.
            viewModel.selectedSlotLabel.value = it
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed here rather than in onDestroyView, so PageSelectedEvent can still clear the
        // adapter while no view exists.
        previousSelectionSubscription?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, selectedPosition : Int) =
            TimeSlotFragment().apply {
                arguments = Bundle().apply {
                    putString("flow", param1)
                    putInt("param2", selectedPosition)
                }
            }
    }
}
