/*
 * Holds the fields for a user-data update; the property names are written in snake_case and carry
 * no JsonName annotations.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.user.update

data class UpdateUserDataRequest(
    val user_type: String,
    val app_version: String,
    val campaign: String?,
    val campaign_id: String?,
    val media_source: String?,
    val af_sub1: String?,
    val af_sub2: String?,
    val af_adset: String?,
    val af_channel: String?,
    val af_ad: String?,
    val target_language: String?,
    val user_purchase: Boolean?,
)
