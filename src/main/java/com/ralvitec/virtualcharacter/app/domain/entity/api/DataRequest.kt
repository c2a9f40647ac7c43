/*
 * Wraps one string value in a single-field request object.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api

import bg.b_2

data class DataRequest (
    @b_2("data")
    val data: String,
)
