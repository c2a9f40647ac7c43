package usecase

import app.usecase.SearchCacheUseCase

/** The search's cache reader (ViewModelFactory builds it as SearchCacheUseCase) under the name DiscoverViewModel uses. */
typealias GetCharacterDiscoverCacheUseCase = SearchCacheUseCase
