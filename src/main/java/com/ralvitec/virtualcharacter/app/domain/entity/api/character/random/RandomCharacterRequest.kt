/*
 * Carries the tier, kind and model rank strings sent when requesting a random character.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.random

import bg.b_2

class RandomCharacterRequest(@b_2("tier")  val tier: String,
                             @b_2("kind") val kind: String,
                             @b_2("model_rank") val model_rank: String
    )
