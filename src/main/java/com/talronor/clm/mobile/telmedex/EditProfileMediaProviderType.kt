/*
 * Captures MediaContract.MediaProvider and keys the media provider passed to the edit-profile
 * presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.media.MediaContract
import com.github.salomonbrys.kodein.TypeReference

class EditProfileMediaProviderType: TypeReference<MediaContract.MediaProvider>()
