package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

// Type token for binding a Fragment as Kodein context.
class SplashFragmentTypeRef : TypeReference<Fragment>()
