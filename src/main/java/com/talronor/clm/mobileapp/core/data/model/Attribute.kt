/*
 * Describes a configurable attribute: its code, value and domain, whether it is mandatory,
 * editable or visible, and its allowed values.
 */
package com.talronor.clm.mobileapp.core.data.model

interface Attribute {
    val id: String
    var code: String
    var value: String
    val domain: String
    val mandatory: Boolean
    val name: String
    val description: String
    val valueType: String
    val editable: Boolean
    val type: String
    val valuesList: List<String>?
    val blackListValues: String
    val visible: Boolean
    val defaultValue: String
}
