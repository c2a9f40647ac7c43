package usecase

import app.data.holders.CacheRefreshTask as Target

/** app.data.holders.CacheRefreshTask under the name the chat repository uses. */
typealias UpdateTagCacheUseCase = Target
