package usecase

import app.data.holders.FlowConfigGeneratePhotoUseCase

/** app.data.holders.FlowConfigGeneratePhotoUseCase under the name the decompiled files use. */
typealias FlowConfigGeneratePhotoUseCase = FlowConfigGeneratePhotoUseCase
