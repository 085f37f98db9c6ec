/*
 * Declares Feature, an empty marker interface that SocialMediaFeature extends.
 */
package com.talronor.clm.mobileapp.core.presentation.feature

interface Feature
