/*
 * Event holding an optional Truecaller profile, which may be null.
 */
package com.galvino.launch.events

import com.truecaller.android.sdk.TrueProfile

data class UserInfoNeededEvent(val trueProfile: TrueProfile?)
