/*
 * Immutable record of one reward task: icon resource, texts, gem amount and status.
 */
package com.ralvitec.virtualcharacter.app.domain.entity

import com.core.adslib.sdk.iap.inapp.model.FeatureReward

/**
 * The feature reward defaults to null and both flags default to false, so callers can omit them.
 */
data class TaskReward(
    val id: Int,
    val idResIcon: Int,
    val title: String,
    val description: String,
    val gemReward: Int,
    val buttonText: String,
    val status: StatusTaskReward,
    val featureReward: FeatureReward? = null,
    val isLoading: Boolean = false,
    val isAvailability: Boolean = false,
)
