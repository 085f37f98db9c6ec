/*
 * Kodein type token for resolving the generic SynchronizationUseCase contract binding from the
 * injector.
 */
package contact.presentation

import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

class SynchronizationUseCaseTypeReference : TypeReference<SynchronizationContract.SynchronizationUseCase>()
