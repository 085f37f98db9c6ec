/*
 * Captures Architecture.CustomView as the Kodein argument type for the add-card UI event handler
 * factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class AddCardDetailsCustomViewType : TypeReference<Architecture.CustomView>()
