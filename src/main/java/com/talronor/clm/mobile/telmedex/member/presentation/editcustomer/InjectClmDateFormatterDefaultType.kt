/*
 * Kodein TypeReference subclass that captures ClmDateFormatter for runtime dependency lookup.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.github.salomonbrys.kodein.TypeReference

class InjectClmDateFormatterDefaultType : TypeReference<ClmDateFormatter>()
