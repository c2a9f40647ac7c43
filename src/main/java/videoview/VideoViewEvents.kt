package videoview

import app.videoview.VideoViewEvent

/* The video screen's events and its toast under the names CombinedSuspendLambda's last case uses. */
typealias GenerateVideo = VideoViewEvent.OnGenVideo
typealias DownloadVideo = VideoViewEvent.OnShareImage
typealias ShowToast = app.videoview.ToastEvent

/** Load the character's name, then generate its video unless one is loading. */
data object LoadVideoCharacter : VideoViewEvent()
