/*
 * Marker interface with no members, implemented by the Realm rule class.
 */
package com.talronor.clm.mobileapp.transaction.data.model

interface TriggeredRule
