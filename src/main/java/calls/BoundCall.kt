package calls

import okhttp3.HttpUrl

/** A URL and a link to resolve against it (a redirect's target), as SwitchCallable's case 24 is handed them. */
class BoundCall(val target: HttpUrl, val argument: String)
