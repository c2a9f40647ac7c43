package app.network

import app.network.interceptor.JsonContentTypeInterceptor

/** app.network.interceptor.JsonContentTypeInterceptor under the name the DI code uses. */
typealias RequestInterceptor = JsonContentTypeInterceptor
