package com.velladex.groundcontrol.network

import java.util.concurrent.TimeUnit
import okhttp3.d0
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.adapter.rxjava2.g
import retrofit2.s
import retrofit2.x.a.a_2

class NetworkClient {

    companion object{
        /**
         * Passed as 60 with TimeUnit.SECONDS to each of the three calls below.
         */
        private val timeoutSeconds = 60
        private val loggingInterceptor = HttpLoggingInterceptor()

        init {
            // The built client is not kept
            d0.b_2().apply {
                e(timeoutSeconds.toLong(), TimeUnit.SECONDS)
                i(timeoutSeconds.toLong(), TimeUnit.SECONDS)
                l(timeoutSeconds.toLong(), TimeUnit.SECONDS)
                a(loggingInterceptor)
                b()
            }
        }

        fun getLoggingInterceptor(): HttpLoggingInterceptor {
            return loggingInterceptor
        }

        /**
         * A new builder is made on every call; nothing is cached between calls.
         */
        fun <T> createService(url: String, className: Class<T>): T {
            // Every call resets the level on the one shared interceptor instance.
            getLoggingInterceptor().e(HttpLoggingInterceptor.Level.BODY)
            val builder = s.b_2().apply {
                c(url)
                b(a_2.f())
                a(g.d())
            }
            val retrofit = builder.e()
            return retrofit.b(className)
        }
    }

}
