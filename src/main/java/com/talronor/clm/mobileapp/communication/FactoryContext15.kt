package com.talronor.clm.mobileapp.communication

/**
 * Context token again, the same type as the other FactoryContext classes.
 */
class FactoryContext15 : com.github.salomonbrys.kodein.TypeReference<android.content.Context>()
