/*
 * Retrofit endpoint declarations, relative to the Retrofit instance's base URL. It returns Call
 * objects that the caller must execute or enqueue.
 */
package com.meltadex.product.http;

import com.meltadex.product.enity.HttpResult;
import com.meltadex.product.enity.Subject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
	/**
	 * The header marks responses as cacheable for 3600 seconds, one hour, if the client keeps an
	 * HTTP cache.
	 */
	@GET("top250")
	@Headers("Cache-Control: public, max-age=3600")
	Call<HttpResult<List<Subject>>> getTopMovie(@Query("start") int start, @Query("count") int count);

	@GET("top250")
	Call<HttpResult<Subject>> getUser(@Query("touken") String touken);

	/**
	 * The body is a raw string sent with a JSON content type, so the caller must pass
	 * already-serialized JSON.
	 */
	@Headers("Content-Type:application/json;charset=UTF-8")
	@POST("v1/login")
	Call<String> login(@Body String parmas);

	@GET("v1/sec/fndReport/getDiffPatchs")
	Call<HttpResult<Subject>> getDiffPatchs(@Query("appIds") String appId);

}
