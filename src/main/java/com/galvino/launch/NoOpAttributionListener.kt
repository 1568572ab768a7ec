package com.galvino.launch

import com.appsflyer.AppsFlyerConversionListener

/**
 * Every callback is empty; attribution data and errors are ignored.
 */
class NoOpAttributionListener : AppsFlyerConversionListener {
    override fun b(map: MutableMap<String, String>?) {
    }

    override fun a(map: MutableMap<String, String>?) {
    }

    override fun a(error: String?) {
    }

    override fun b(error: String?) {
    }
}
