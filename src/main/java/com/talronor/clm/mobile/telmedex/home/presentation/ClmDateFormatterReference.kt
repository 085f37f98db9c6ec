/*
 * Captures ClmDateFormatter as a Kodein type token so it can be bound and looked up by type.
 */
package com.talronor.clm.mobile.telmedex.home.presentation

import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.github.salomonbrys.kodein.TypeReference

class ClmDateFormatterReference : TypeReference<ClmDateFormatter>()
