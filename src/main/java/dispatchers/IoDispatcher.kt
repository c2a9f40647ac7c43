package dispatchers

import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines' IO dispatcher. */
val IoDispatcher = Dispatchers.IO
