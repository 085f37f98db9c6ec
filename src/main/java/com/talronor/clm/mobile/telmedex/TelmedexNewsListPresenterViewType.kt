/*
 * Declares the CustomView argument type used when the news list handler is looked up.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

 class TelmedexNewsListPresenterViewType : TypeReference<Architecture.CustomView>()
