package app.webkit

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** The reply proxy of a WebView message listener, over the WebView's boundary interface. */
class ReplyProxyResult {
    var boundary: JsReplyProxyBoundaryInterface? = null
}
