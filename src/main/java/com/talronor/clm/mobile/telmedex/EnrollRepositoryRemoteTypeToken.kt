/*
 * Type key for resolving the Retrofit-built enroll remote repository from the container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.enroll.data.TelmedexEnrollRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

class EnrollRepositoryRemoteTypeToken : TypeReference<TelmedexEnrollRemoteRepository>()
