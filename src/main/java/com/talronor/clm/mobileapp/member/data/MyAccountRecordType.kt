/*
 * Enumerates the record types an account list can hold, with declaration order fixing ordinals.
 */
package com.talronor.clm.mobileapp.member.data

enum class MyAccountRecordType {
    DETAIL_FILLED,
    HEADER,
    LOGOUT,
    LABEL,
    LABEL_ADD,
    EMPTY,
    SWITCH,
    CARD,
    CREDIT_CARD
}
