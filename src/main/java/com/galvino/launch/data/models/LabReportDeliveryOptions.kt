/*
 * Records whether a hard copy of the lab report is required, plus mobile and email contacts.
 */
package com.galvino.launch.data.models

data class LabReportDeliveryOptions(
    val is_report_hard_copy_required: Boolean,
    val mobile: String,
    val email: String
)
