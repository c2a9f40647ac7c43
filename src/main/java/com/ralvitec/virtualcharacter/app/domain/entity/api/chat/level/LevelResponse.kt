/*
 * Level number and required value, made Parcelable by @Parcelize so it can be passed in a Bundle
 * or Intent.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.level

import android.os.Parcelable

import bg.b_2

import kotlinx.parcelize.Parcelize

@Parcelize
data class LevelResponse(
    @b_2("level") val level: Int,
    @b_2("required") val required: Int
) : Parcelable {

}
