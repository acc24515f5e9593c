package com.pelberen.partner

import com.google.gson.GsonBuilder

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {

    /**
     * Retrofit rejects a base URL without a trailing slash, and the relative endpoint paths are
     * resolved against it.
     */
    private const val BASE_URL = "https://api.backend.example/endpoint/"

    /**
     * lazy builds the client once, on first access, and synchronizes that initialisation.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            // The system property "api.base.url" points the app at another server, such as the stub.
            .baseUrl(System.getProperty("api.base.url") ?: BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
    }

    val apiInterface: ApiInterface by lazy {
        retrofit.create(ApiInterface::class.java)
    }
}
