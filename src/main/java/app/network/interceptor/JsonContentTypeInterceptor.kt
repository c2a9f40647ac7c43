package app.network.interceptor

import ul.a0_2
import ul.b0_2
import ul.k0_2
import ul.q0_2
import zl.f_2

class JsonContentTypeInterceptor : b0_2 {
    override fun intercept(chain: a0_2): q0_2 {
        // The cast throws ClassCastException when the chain passed in is not an f_2.
        val realChain = chain as f_2
        val request = realChain.e
        return realChain.b(
            k0_2(request.b().apply {
                a = request.a
                a("Content-Type", "application/json")
            })
        )
    }
}
