/*
 * Kodein TypeReference subclass that captures ClmDateFormatter so it can be resolved at runtime.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.github.salomonbrys.kodein.TypeReference

class InjectClmDateFormatterType : TypeReference<ClmDateFormatter>()
