/*
 * Unwraps the ReferralInfo carried by a ReferralNameResponse, so an Rx stream can use it directly
 * as a map function.
 */
package com.galvino.launch.injection.members

import com.galvino.launch.data.models.ReferralInfo
import com.galvino.launch.data.models.ReferralNameResponse
import io.reactivex.functions.Function

internal object ReferralInfoMapper : Function<ReferralNameResponse, ReferralInfo> {
    override fun apply(t: ReferralNameResponse): ReferralInfo {
        return t.referralInfo
    }
}
