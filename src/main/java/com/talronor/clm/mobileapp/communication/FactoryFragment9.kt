package com.talronor.clm.mobileapp.communication

/**
 * Same Fragment type as FactoryFragment7, kept as a separate class.
 */
class FactoryFragment9 : com.github.salomonbrys.kodein.TypeReference<androidx.fragment.app.Fragment>()
