/*
 * Subclasses Kodein's TypeReference so the presenter's generic type survives erasure when binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.media.MediaContract
import com.github.salomonbrys.kodein.TypeReference

class MlScannerPresenterTypeReference : TypeReference<MediaContract.MlScannerPresenter>()
