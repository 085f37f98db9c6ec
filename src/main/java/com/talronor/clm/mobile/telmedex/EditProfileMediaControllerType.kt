/*
 * Captures MediaController from the media presentation package as a Kodein lookup key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.media.presentation.MediaController
import com.github.salomonbrys.kodein.TypeReference

class EditProfileMediaControllerType : TypeReference<MediaController>()
