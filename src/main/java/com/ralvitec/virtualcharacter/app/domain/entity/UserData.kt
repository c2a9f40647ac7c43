/*
 * Combines a user's purchase and subscription flags, app language and a nullable user property
 * into one immutable value.
 */
package com.ralvitec.virtualcharacter.app.domain.entity

import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.core.adslib.sdk.iap.segment.model.AppUserProperty

data class UserData(
    val appUserProperty: AppUserProperty?,
    val isUserIap: Boolean,
    val languageApp: Language,
    val isUserSubscription: Boolean
)
