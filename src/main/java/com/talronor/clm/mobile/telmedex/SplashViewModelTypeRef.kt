package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.splash.TelmedexSplashContract
import com.github.salomonbrys.kodein.TypeReference

// Type token for looking up the splash view model in Kodein.
class SplashViewModelTypeRef : TypeReference<TelmedexSplashContract.TelmedexSplashViewModel>()
