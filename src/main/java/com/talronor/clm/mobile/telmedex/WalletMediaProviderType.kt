/*
 * Captures MediaContract.MediaProvider as a Kodein type token for binding lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.media.MediaContract
import com.github.salomonbrys.kodein.TypeReference

class WalletMediaProviderType : TypeReference<MediaContract.MediaProvider>()
