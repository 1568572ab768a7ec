package com.galvino.launch.ui.order.labs.search

import com.galvino.launch.data.persistence.Patient

// Orders patients by most recently updated first
class UpdatedAtComparator: Comparator<Patient> {
    override fun compare(first: Patient, second: Patient): Int {
        // Arguments are swapped to sort descending. compareValues ranks null lowest, so patients
        // with a null updatedAt sort last.
        return compareValues(second.updatedAt,first.updatedAt)
    }
}
