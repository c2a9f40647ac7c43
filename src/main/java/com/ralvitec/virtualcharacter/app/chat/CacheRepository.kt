package com.ralvitec.virtualcharacter.app.chat

import app.chat.CacheRepository as Target

/** app.chat.CacheRepository under the name RalveRioLoader casts the use case's repository to. */
typealias CacheRepository = Target
