package com.talronor.clm.mobileapp.core.util

/**
 * Primary key of records stored once, such as the token or the customer's main address.
 */
const val SINGLETON_ID = 1L
