/*
 * Names the mobile channel's code as a compile-time string constant.
 */
package com.talronor.clm.mobileapp.core.data

object Channel {
    const val MOBILE = "O"
}
