package app.presentation.mediacharacter.tabs

import app.domain.media.MediaCharacterType
import app.presentation.mediacharacter.MediaCategoryEvent as EventTab
import app.presentation.mediacharacter.MediaCategoryPhoto as PhotoTab
import app.presentation.mediacharacter.MediaCategoryVideo as VideoTab

// The gallery's tabs as values under their classes' names (MediaStateCollector imports them).
val MediaCategoryPhoto: MediaCharacterType get() = PhotoTab.PHOTO
val MediaCategoryVideo: MediaCharacterType get() = VideoTab.VIDEO
val MediaCategoryEvent: MediaCharacterType get() = EventTab.EVENT
