/*
 * Kinds of enrollment record: text, number and password fields, choice controls, buttons and
 * attribute-driven entries.
 */
package com.talronor.clm.mobileapp.enroll.data

enum class EnrollRecordType{
        ACCOUNT_DETAIL_TEXT,
        ACCOUNT_DETAIL_NUMBER,
        ACCOUNT_PASSWORD,
        SWITCH,
        LABEL,
        RADIO_GROUP,
        DATA_PICKER,
        SPINNER,
        CHECK_BOX,
        BUTTON,
        FROM_ATTRIBUTE
}
