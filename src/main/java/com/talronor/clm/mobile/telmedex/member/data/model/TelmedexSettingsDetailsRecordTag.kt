/*
 * Enum with a single constant, SETTINGS, so every value of this type is SETTINGS.
 */
package com.talronor.clm.mobile.telmedex.member.data.model

enum class TelmedexSettingsDetailsRecordTag {
    SETTINGS
}
