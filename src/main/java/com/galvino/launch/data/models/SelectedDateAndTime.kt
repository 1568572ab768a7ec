/*
 * Holds a mutable appointment date, slot label and slot id, with a check that all three are
 * filled.
 */
package com.galvino.launch.data.models

data class SelectedDateAndTime(
    var appointment_date: Long,
    var appointment_slot: String,
    var appointment_slot_id: Long
){
    companion object{
        /**
         * True only when the date and slot id are non-zero and the slot label is non-empty.
         */
        fun isValid(selectedObject:SelectedDateAndTime):Boolean{
            return (selectedObject.appointment_date != 0L && selectedObject.appointment_slot != "" && selectedObject.appointment_slot_id != 0L)
        }
    }
}
