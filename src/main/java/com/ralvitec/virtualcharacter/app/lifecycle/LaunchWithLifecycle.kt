package com.ralvitec.virtualcharacter.app.lifecycle

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import utils.CloseUtils

/** Runs block while the fragment's view is started, again on each start (the top-up page's observers). */
fun Fragment.launchWithLifecycle(block: suspend (CoroutineScope) -> Unit): Job = CloseUtils.launchOnLifecycle(this) { block(this) }
