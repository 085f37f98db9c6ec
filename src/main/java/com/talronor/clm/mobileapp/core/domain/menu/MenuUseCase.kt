/*
 * Reads and saves menu parameters through a menu repository, and wraps the save in a Completable.
 * The pairing of the model type with its Realm type is registered in the constructor, before any
 * call can reach the repository.
 */
package com.talronor.clm.mobileapp.core.domain.menu

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.data.model.OldMenuParameter
import com.talronor.clm.mobileapp.core.data.model.realm.OldMenuParameter as OldMenuParameterRealm
import com.talronor.clm.mobileapp.core.domain.UseCase
import io.reactivex.Completable
import io.reactivex.Observable

class MenuUseCase(
    private val schedulerApplier: Architecture.SchedulerApplier,
    private val applicationState: ApplicationContract.ApplicationState,
    private val repository: MenuContract.MenuRepository) :
    UseCase(schedulerApplier, applicationState), MenuContract.MenuUseCase {

    init {
        this.repository.registerType(OldMenuParameter::class.java, OldMenuParameterRealm::class.java)
    }

    override fun getMenuParameter(): Observable<List<OldMenuParameter>> = this.repository.getMenuParameter()

    override fun saveMenuParameter(menuParameter: OldMenuParameter): Completable {
        // The save runs only when the Completable is subscribed, and an exception thrown by it
        // becomes an onError signal.
        return Completable.fromAction { this.repository.save(menuParameter) }
    }

}
