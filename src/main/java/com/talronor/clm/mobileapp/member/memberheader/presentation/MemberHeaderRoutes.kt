/*
 * Two serializable route marker objects that carry no data.
 */
package com.talronor.clm.mobileapp.member.memberheader.presentation

import java.io.Serializable

object VIRTUAL_ROUTE : Serializable
object CUSTOMER_DETAILS_ROUTE : Serializable
