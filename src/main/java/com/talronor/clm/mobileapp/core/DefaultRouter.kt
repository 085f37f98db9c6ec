/*
 * Implements Architecture.Router with an empty body, so it has only what the interface itself
 * defines.
 */
package com.talronor.clm.mobileapp.core

class DefaultRouter : Architecture.Router
