package model

/** app.model.chat.UserGift under the name the gift row uses. */
typealias UserGift = app.model.chat.UserGift
