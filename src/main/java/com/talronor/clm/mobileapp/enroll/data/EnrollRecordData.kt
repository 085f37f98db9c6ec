/*
 * One enrollment form record, holding its id, display data, validation rules and an
 * EnrollRecordType kind.
 */
package com.talronor.clm.mobileapp.enroll.data

import com.talronor.clm.mobileapp.core.util.components.CLMValidator

/**
 * Only id is required; by default a record is a mandatory LABEL that uses CLMValidator.ALL_REGEX
 * and has no extra regexes.
 */
data class EnrollRecordData (
        var id: String,
        var imageRes: Int = 0,
        var label: String = "",
        var value: String = "",
        var mandatory: Boolean = true,
        var mandatoryConditions: List<Any> = mutableListOf(),
        var mandatoryErrorMessage: String = "",
        var parent: String = "",
        var overrideOnClick: Boolean = false,
        val listValues: List<Any>? = mutableListOf(),
        var attributeType: String = "",
        var regex: Regex = CLMValidator.ALL_REGEX,
        var regexes: List<Pair<Regex,String>> = listOf(),
        var recordType: EnrollRecordType = EnrollRecordType.LABEL
)
