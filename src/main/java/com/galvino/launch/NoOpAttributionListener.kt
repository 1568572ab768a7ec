/*
 * Implements each AppsFlyer conversion callback with an empty body, so install data, attribution
 * data and failures passed to it are ignored.
 */
package com.galvino.launch

import com.appsflyer.AppsFlyerConversionListener

class NoOpAttributionListener : AppsFlyerConversionListener {
    override fun onInstallConversionDataLoaded(map: MutableMap<String, String>?) {
    }

    override fun onAppOpenAttribution(map: MutableMap<String, String>?) {
    }

    override fun onInstallConversionFailure(error: String?) {
    }

    override fun onAttributionFailure(error: String?) {
    }
}
