package ul

import okhttp3.RequestBody
import okhttp3.ResponseBody

/** OkHttp's request and response bodies under the names the upload entities use. */
typealias o0_2 = RequestBody
typealias t0_2 = ResponseBody
