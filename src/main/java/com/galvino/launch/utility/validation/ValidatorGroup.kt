/*
 * Runs several ConnectivityCheck validators and reports whether all pass. The check stops at the
 * first failure, so later fields show no error.
 */
package com.galvino.launch.utility.validation

class ValidatorGroup(private var validators: List<ConnectivityCheck>) {

    constructor(vararg validators: ConnectivityCheck) : this(validators.toList())

    fun validate() = if (validators.isNotEmpty()) {
        validators.all { validator ->
            validator.isConnected()
        }
    } else true

}
