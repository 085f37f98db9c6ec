/*
 * Subclasses Kodein's TypeReference so UserContract.UserUseCase is kept as a runtime token.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRouterSpecialUserUseCaseType: TypeReference<UserContract.UserUseCase>()
