/*
 * Code and value pair for an attribute; value is untyped and nullable.
 */
package com.talronor.clm.mobileapp.enroll.data

interface CLMSendAttributes {
    var code: String
    var value: Any?
}
