/*
 * Describes the logged-in user: id, name, email, picture, balance, creation time, provider and
 * status, every one of them nullable.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.user.login

import bg.b_2

import java.io.Serializable

/**
 * Implements java.io.Serializable, so every field type must stay serializable; at present each one
 * is an Int or a String.
 */
data class UserInfoLoginResponse(
    @b_2("id")
    val id: Int?,
    @b_2("name")
    val name: String?,
    @b_2("email")
    val email: String?,
    @b_2("picture")
    val picture: String?,
    @b_2("balance")
    val balance: Int?,
    @b_2("createdAt")
    val createdAt: String?,
    @b_2("provider")
    val provider: String?,
    @b_2("status")
    val status: String?
) : Serializable
