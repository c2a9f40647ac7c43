/*
 * Wraps one integer amount; the class places no limit on its sign.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.user.gem

import bg.b_2

data class GemRequest(
    @b_2("amount")
    val amount: Int
)
