/*
 * Row kinds for account-details records, chosen through the nullable recordType field.
 */
package com.talronor.clm.mobile.telmedex.member.data

enum class TelmedexMyAccountRecordType {
    DETAIL_FILLED,
    HEADER,
    LOGOUT,
    LABEL,
    LABEL_ADD,
    EMPTY,
    SWITCH,
    SWITCH_EXTEND,
    CARD,
    LOYALTY_CARD,
    LABEL_EXTEND
}
