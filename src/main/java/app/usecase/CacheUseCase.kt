package app.usecase

import app.data.holders.CacheRefreshTask as Target

/** app.data.holders.CacheRefreshTask (the chat history saved in the cache) under the name SwitchingProvider builds it by. */
typealias CacheUseCase = Target
