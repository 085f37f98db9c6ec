/*
 * A data class whose defaults allow partial construction; only tag is immutable, and all fields
 * count in equality and copy.
 */
package com.talronor.clm.mobile.telmedex.member.data

data class TelmedexMyAccountDetailsRecordData(
        val tag: TelmedexMyAccoundDetailsRecordTag? = null,
        var imageRes: Int? = 0,
        var label: String? = "",
        var code: String? = null,
        var labelAdd: String? = "",
        var value: String? = "",
        var recordType: TelmedexMyAccountRecordType? = null,
        var isSetOpacity: Boolean = false)
