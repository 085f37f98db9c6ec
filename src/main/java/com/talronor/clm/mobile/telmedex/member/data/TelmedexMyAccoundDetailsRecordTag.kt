/*
 * Keys naming which account-details entry a record stands for; a record may carry one as its tag.
 */
package com.talronor.clm.mobile.telmedex.member.data

enum class TelmedexMyAccoundDetailsRecordTag {
    CHOOSE_PICTURE,
    CHANGE_PASSWORD,
    GENDER,
    BIRTHDAY,
    NATIONALITY,
    EMPLOYEEID,
    CHANGE_EMAIL,
    PHONE_NUMBER,
    USERNAME,
    FULL_NAME,
    SALUTION_TYPE,
    CURRENCY,
    ADDRESSES,
    DYNAMIC_ATTRIBUTE,
    DYNAMIC_ATTRIBUTE_NONE_EDITABLE,
    REQUEST_IDENTIFIER,
    TERMS_BASE,
    TERMS,
    LOGOUT,
    COUNTRY
}
