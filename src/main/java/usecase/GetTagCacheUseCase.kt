package usecase

import app.data.holders.GetTagCacheUseCase

/** app.data.holders.GetTagCacheUseCase under the name the decompiled files use. */
typealias GetTagCacheUseCase = GetTagCacheUseCase
