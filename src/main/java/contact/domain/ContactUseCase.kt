/*
 * Contact use case built on the shared UseCase base, which gets the scheduler applier and
 * application state; the view model reads network state through it.
 */
package contact.domain

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import contact.ContactContract

class ContactUseCase(private val errorHandler: Architecture.ErrorHandler,
                     private val schedulerApplier: Architecture.SchedulerApplier,
                     private val applicationState: ApplicationContract.ApplicationState
) : UseCase(schedulerApplier, applicationState), ContactContract.ContactUseCase
