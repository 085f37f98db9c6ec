/*
 * Kodein type token that captures Architecture.CustomView so the type survives erasure.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexAuthorizedCustomViewReference : TypeReference<Architecture.CustomView>()
