/*
 * Enumerates the tags for account details records. Declaration order fixes each constant's
 * ordinal.
 */
package com.talronor.clm.mobileapp.member.data

enum class MyAccoundDetailsRecordTag {
    CHOOSE_PICTURE,
    CHANGE_PASSWORD,
    GENDER,
    BIRTDAY,
    CHANGE_EMAIL,
    PHONE_NUMBER,
    USERNAME,
    FULL_NAME,
    SALUTION_TYPE,
    DYNAMIC_ATTRIBUTE,
    ADD_ADDRESS,
    LOGOUT
}
