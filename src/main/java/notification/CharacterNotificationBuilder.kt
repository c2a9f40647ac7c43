package notification

import app.chat.query.VideoNotificationHelper

/** VideoNotificationHelper (the chat's reply and video notifications) under the name the chat repository uses. */
typealias CharacterNotificationBuilder = VideoNotificationHelper
