/*
 * Open CLMAddress implementation whose email starts empty; subclasses may extend it.
 */
package com.talronor.clm.mobileapp.enroll.data

open class Address : CLMAddress {
    override var email: String = ""
}
