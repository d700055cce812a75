/*
 * Builds Retrofit service proxies that share one OkHttpClient with 60-second connect, read and
 * write timeouts and a logging interceptor. Each createService call makes a fresh Retrofit for the
 * given base URL, with Gson conversion and RxJava2 adapters, and returns the proxy for the given
 * interface.
 */
package com.velladex.groundcontrol.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkClient {

    companion object{
        private val timeoutSeconds = 60
        private val loggingInterceptor = HttpLoggingInterceptor()

        // One client, handed to every Retrofit built below
        private val client: OkHttpClient = OkHttpClient.Builder().apply {
            connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            writeTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            addInterceptor(loggingInterceptor)
        }.build()

        fun getLoggingInterceptor(): HttpLoggingInterceptor {
            return loggingInterceptor
        }

        fun <T> createService(url: String, className: Class<T>): T {
            // The interceptor is shared, so this BODY level applies to every service; until the
            // first call its default level logs nothing.
            getLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
            val builder = Retrofit.Builder().apply {
                // Retrofit rejects a base URL whose path lacks a trailing slash, throwing
                // IllegalArgumentException.
                baseUrl(url)
                client(client)
                addConverterFactory(GsonConverterFactory.create())
                addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            }
            val retrofit = builder.build()
            return retrofit.create(className)
        }
    }

}
