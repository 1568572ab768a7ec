/*
 * Plain record of an uploaded lab report: its id, file URL, file name and upload time.
 */
package com.galvino.launch.data.models

data class LabReport(
        val id: String,
        val url: String,
        val fileName: String,
        val uploadDate: Long
)
