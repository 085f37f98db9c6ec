/*
 * Mutable record of an id, a value and a nullable parent name.
 */
package com.talronor.clm.mobileapp.enroll.data

class EnrollmentHelper(var id: String, var value: String = "", var parent: String? = "") {

}
