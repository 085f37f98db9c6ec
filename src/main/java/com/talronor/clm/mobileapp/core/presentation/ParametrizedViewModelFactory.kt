package com.talronor.clm.mobileapp.core.presentation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.InvocationTargetException

/**
 * Used to pass extra variable to ViewModel
 * Remember to provide field in ViewModel's Constructor in order to work properly
 * @param P type of the extra ViewModel constructor argument
 * Use:
 * override val viewModel by viewModels<AuctionsViewModel> {
 *      ParametrizedViewModelFactory(application, args.value)
 * }
 */
class ParametrizedViewModelFactory<P : Any>(private val app: Application, private val viewModelParameter: P): ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // For an Int argument this yields int, which matches a Kotlin Int constructor parameter; a
        // nullable Int? parameter would not match.
        val paramClass = viewModelParameter::class.javaPrimitiveType ?: viewModelParameter.javaClass

        try {
            // getConstructor finds public constructors with these exact types only, so a parameter
            // declared as a supertype is not found.
            return modelClass.getConstructor(Application::class.java, paramClass).newInstance(app, viewModelParameter)
        } catch (e: NoSuchMethodException) {
            // Every reflection failure is rethrown unchecked, naming the model class.
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }
}
