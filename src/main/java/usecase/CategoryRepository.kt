package usecase

import app.usecase.CategoryUseCase as Target

/** app.usecase.CategoryUseCase under the name the chat repository uses. */
typealias CategoryRepository = Target
