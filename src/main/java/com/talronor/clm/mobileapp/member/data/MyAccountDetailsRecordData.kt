/*
 * Holds the display data for one account-details record: its tag, image resource, labels, value
 * and record type.
 */
package com.talronor.clm.mobileapp.member.data

data class MyAccountDetailsRecordData(
    val tag: MyAccoundDetailsRecordTag? = null,
    var imageRes: Int? = 0,
    var label: String? = "",
    var labelAdd: String? = "",
    var value: String? = "",
    var recordType: MyAccountRecordType? = null
)
