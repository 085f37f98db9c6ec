/*
 * Mutable pair of code and value strings, both defaulting to empty.
 */
package com.talronor.clm.mobileapp.enroll.data

open class EnrollmentAttribute {
    var code: String = ""
    var value: String = ""
}
