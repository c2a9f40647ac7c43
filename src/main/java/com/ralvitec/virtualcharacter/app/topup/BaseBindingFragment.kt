package com.ralvitec.virtualcharacter.app.topup

/** The top-up page's Hilt base (the store pages' app.videoview.BaseHiltFragment) under the name it extends. */
typealias BaseBindingFragment<B> = app.videoview.BaseHiltFragment<B>
