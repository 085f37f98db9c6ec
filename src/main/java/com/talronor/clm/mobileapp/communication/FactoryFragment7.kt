package com.talronor.clm.mobileapp.communication

/**
 * Fragment type token, identical in type to FactoryFragment9.
 */
class FactoryFragment7 : com.github.salomonbrys.kodein.TypeReference<androidx.fragment.app.Fragment>()
