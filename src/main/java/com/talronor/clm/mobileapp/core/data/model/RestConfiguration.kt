/*
 * Holds the single URL setting for REST access as a value.
 */
package com.talronor.clm.mobileapp.core.data.model

data class RestConfiguration(val url: String)
