/*
 * Declares the backend calls as Retrofit suspend functions covering sign-up and login, splash and
 * home data, packages, earning, withdraw and recharge, paged referral and transaction lists, and
 * password recovery. Authenticated calls pass the caller's Authorization string unchanged, so it
 * must already include any scheme prefix. Each call returns Response<T>, so an HTTP error status
 * does not throw; callers check isSuccessful and read either the parsed body or the error body.
 */
package com.pelberen.partner

import com.pelberen.partner.models.ForgotPasswordRequest
import com.pelberen.partner.models.HomeResponse
import com.pelberen.partner.models.LoginRequest
import com.pelberen.partner.models.PackagesResponses
import com.pelberen.partner.models.ReferralsResponse
import com.pelberen.partner.models.ResetPasswordRequest
import com.pelberen.partner.models.SignUpRequest
import com.pelberen.partner.models.SplashResponse
import com.pelberen.partner.models.TransactionsResponse
import com.pelberen.partner.models.UserResponse
import com.pelberen.partner.models.VerifyOTPRequest

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterface {

    @POST("user/auth/register")
    suspend fun signUp(@Body signUpRequest: SignUpRequest): Response<UserResponse>

    @POST("user/auth/login")
    suspend fun login(@Body loginRequest: LoginRequest): Response<UserResponse>

    @GET("app/splash")
    suspend fun splash(@Header("Authorization") token: String): Response<SplashResponse>

    @GET("user/home")
    suspend fun home(@Header("Authorization") token: String): Response<HomeResponse>

    @POST("user/auth/logout")
    suspend fun logout(@Header("Authorization") token: String): Response<com.pelberen.partner.models.Response>

    @GET("user/package")
    suspend fun packages(@Header("Authorization") token: String): Response<PackagesResponses>

    /**
     * The package id fills {package_id} in the path, and the purchase is sent as a GET with no
     * body.
     */
    @GET("user/package/purchase/{package_id}")
    suspend fun purchasePackage(
        @Header("Authorization") token: String,
        @Path("package_id") packageId: Int
    ): Response<com.pelberen.partner.models.Response>

    @GET("user/earn/now")
    suspend fun earnNow(@Header("Authorization") token: String): Response<com.pelberen.partner.models.Response>


    /**
     * Amount and wallet address are sent as form fields, not JSON, and amount stays a string
     * exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("user/withdraw/create")
    suspend fun withdraw(
        @Header("Authorization") token: String,
        @Field("amount") amount: String,
        @Field("wallet_address") walletAddress: String
    ): Response<com.pelberen.partner.models.Response>

    /**
     * Amount is its own text part, and the screenshot part has no name here, so the caller's
     * MultipartBody.Part must carry its form name and filename.
     */
    @Multipart
    @POST("user/recharge/create")
    suspend fun recharge(
        @Header("Authorization") token: String,
        @Part("amount") amount: RequestBody,
        @Part screenshot: MultipartBody.Part
    ): Response<com.pelberen.partner.models.Response>

    /**
     * Paged through the query string, so page 2 requests user/invite?page=2.
     */
    @GET("user/invite")
    suspend fun invite(@Header("Authorization") token: String, @Query("page") page: Int): Response<ReferralsResponse>

    /**
     * The type fills the path segment, so a type T with page 3 requests user/transaction/T?page=3.
     */
    @GET("user/transaction/{type}")
    suspend fun transactions(
        @Header("Authorization") token: String,
        @Path("type") type: String,
        @Query("page") page: Int,
    ): Response<TransactionsResponse>

    /**
     * Like sign-up and login, these three calls send JSON bodies without an Authorization header.
     */
    @POST("user/auth/forgot/password")
    suspend fun forgotPassword(@Body forgotPasswordRequest: ForgotPasswordRequest): Response<com.pelberen.partner.models.Response>

    @POST("user/auth/otp/verify")
    suspend fun verifyOtp(@Body verifyOTPRequest: VerifyOTPRequest): Response<com.pelberen.partner.models.Response>

    @POST("user/auth/new/password")
    suspend fun resetPassword(@Body resetPasswordRequest: ResetPasswordRequest): Response<com.pelberen.partner.models.Response>

}
