/*
 * Super type token capturing Fragment for Kodein factory-argument lookups.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOtpInsertCodePresenterFactoryFragmentType : TypeReference<Fragment>()
