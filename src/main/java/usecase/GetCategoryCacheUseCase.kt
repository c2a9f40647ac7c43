package usecase

import app.data.holders.GetCategoryCacheUseCase

/** app.data.holders.GetCategoryCacheUseCase under the name the decompiled files use. */
typealias GetCategoryCacheUseCase = GetCategoryCacheUseCase
