/*
 * Declares the server's HTTP endpoints as Retrofit methods, each returning a Call that the caller
 * must execute or enqueue. Session endpoints sit under kassword/api and the rest under the
 * versioned BASE_API_URL prefix, both resolved against ServiceGenerator's base URL. Form keys such
 * as user[email] or announce[hours] nest fields under one name, and primitives like hours are sent
 * as text, e.g. 1.5 as "1.5".
 */
package com.zalriren.tempo.http;

import com.zalriren.tempo.models.responses.AnnounceResponse;
import com.zalriren.tempo.models.responses.AnnouncesResponse;
import com.zalriren.tempo.models.responses.CategoriesResponse;
import com.zalriren.tempo.models.responses.LocationResponse;
import com.zalriren.tempo.models.responses.LocationsResponse;
import com.zalriren.tempo.models.responses.MyAnnouncesResponse;
import com.zalriren.tempo.models.responses.OptionResponse;
import com.zalriren.tempo.models.responses.ProfileResponse;
import com.zalriren.tempo.models.responses.UserResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TempoApi {

    /**
     * Has no leading slash, so it is appended to the base URL's path instead of replacing it.
     */
    String BASE_API_URL = "api/v1/";

    /** Authentification */
    @GET("kassword/api/user_session")
    Call<UserResponse> login(@Query("phone") String phone_number, @Query("password") String code);

    /**
     * Asks the server to send a login code for the phone number; Call<Void> discards the response
     * body, and the code is later passed to login as its password query parameter.
     */
    @FormUrlEncoded
    @POST("kassword/api/user_session")
    Call<Void> requestCode(@Field("phone") String phone_number);

    /** Users */
    @FormUrlEncoded
    @POST(BASE_API_URL + "users")
    Call<UserResponse> createAccount(@Field("user[first_name]") String first_name, @Field("user[last_name]") String last_name,
                                     @Field("user[username]") String user_name, @Field("user[asso_code]") String asso_code,
                                     @Field("user[phone]") String phone, @Field("user[email]") String email,
                                     @Field("user[preferred_contact_method]") String channel, @Field("user[sponsor]") String sponsor);

    @GET(BASE_API_URL + "home")
    Call<UserResponse> getHome();

    @GET(BASE_API_URL + "users/{id}")
    Call<ProfileResponse> getUser(@Path("id") String id);

    @FormUrlEncoded
    @PUT(BASE_API_URL + "users")
    Call<UserResponse> updateUser(@Field("user[phone]") String phone, @Field("user[email]") String email,
                                  @Field("user[asso_code]") String asso_code, @Field("user[address]") String address,
                                  @Field("user[preferred_contact_method]") String prefered_channel, @Field("user[description]") String description,
                                  @Field("user[district]") String district, @Field("user[location_id]") String location_id);

    /**
     * The reported user goes in the form body as id; the route itself names no user.
     */
    @FormUrlEncoded
    @PUT(BASE_API_URL + "users/report")
    Call<UserResponse> reportUser(@Field("id") String id); // reported user id

    /**
     * Posts a purchase token with its provider and sku; it returns a UserResponse, the type
     * OnPurchaseSuccessEvent takes.
     */
    @FormUrlEncoded
    @POST(BASE_API_URL + "subscriptions")
    Call<UserResponse> sendSubscription(@Field("provider") String provider, @Field("sku") String sku, @Field("token") String token);

    /** Locations */
    @GET(BASE_API_URL + "locations/my_location")
    Call<LocationResponse> getMyLocation(@Query("lat") double latitude, @Query("long") double longitude);

    /**
     * The search text is sent as q; a null search drops the parameter entirely.
     */
    @GET(BASE_API_URL + "locations")
    Call<LocationsResponse> getMatchingLocations(@Query("q") String search);

    /** Categories */
    @GET(BASE_API_URL + "main_categories")
    Call<CategoriesResponse> getMainCategories();

    /**
     * Lists the sub categories under the given main category id, in the same CategoriesResponse
     * shape as the main list.
     */
    @GET(BASE_API_URL + "sub_categories")
    Call<CategoriesResponse> getSubCategories(@Query("main_category_id") String main_category_id);

    /** Announces */
    @FormUrlEncoded
    @POST(BASE_API_URL + "announces")
    Call<AnnounceResponse> createAnnounce(@Field("announce[main_category_id]") String main_category_id, @Field("announce[location_id]") String location_id,
                                          @Field("announce[sub_category_id]") String sub_category_id, @Field("announce[announce_type]") String announce_type,
                                          @Field("announce[hours]") float hours, @Field("announce[description]") String description,
                                          @Field("announce[publication_type]") String publication_type);

    /**
     * Returns the grouped lists that OnGetMyAnnouncesEvent unpacks.
     */
    @GET(BASE_API_URL + "announces")
    Call<MyAnnouncesResponse> getMyAnnounces();

    /**
     * Null filter ids are left out of the query, but asso_only, a primitive, is always sent as
     * true or false.
     */
    @GET(BASE_API_URL + "announces/search")
    Call<AnnouncesResponse> getSearchedAnnouces(@Query("main_category_id") String main_category_id, @Query("sub_category_id") String sub_category_id,
                                                @Query("location_id") String location_id, @Query("announce_type") String announce_type,
                                                @Query("asso_only") boolean asso_only);

    @GET(BASE_API_URL + "announces/{id}")
    Call<AnnounceResponse> getAnnounce(@Path("id") String id);

    /**
     * No body is declared, so the id travels only in the path; the result is a UserResponse, the
     * type OnCancelAnnounceSuccessEvent takes.
     */
    @PUT(BASE_API_URL + "announces/{id}/cancel")
    Call<UserResponse> cancelAnnounce(@Path("id") String id);

    @PUT(BASE_API_URL + "announces/{id}/report")
    Call<UserResponse> reportAnnounce(@Path("id") String id);

    /** Options */
    @GET(BASE_API_URL + "options/{id}")
    Call<OptionResponse> getOption(@Path("id") String id);

    /**
     * The announce and category ids go in a form body; the reply holds announces plus
     * current_user, as OnOptionCreateSuccessEvent reads them.
     */
    @FormUrlEncoded
    @POST(BASE_API_URL + "options")
    Call<AnnouncesResponse> createOption(@Field("announce_id") String announce_id, @Field("sub_category_id") String sub_category_id, @Field("searched_category_id") String searched_category_id);

    /**
     * Validate, refuse and cancel differ only in the last path segment, and each returns an
     * AnnounceResponse.
     */
    @PUT(BASE_API_URL + "options/{id}/validate")
    Call<AnnounceResponse> validateOption(@Path("id") String id);

    @PUT(BASE_API_URL + "options/{id}/refuse")
    Call<AnnounceResponse> refuseOption(@Path("id") String id);

    @PUT(BASE_API_URL + "options/{id}/cancel")
    Call<AnnounceResponse> cancelOption(@Path("id") String id);

    /**
     * Rating is sent as its decimal text, e.g. 4 as "4", and ambassador as true or false; no range
     * is enforced here.
     */
    @FormUrlEncoded
    @PUT(BASE_API_URL + "options/{id}/rate")
    Call<AnnounceResponse> rateOption(@Path("id") String id, @Field("rating") int rating, @Field("ambassador") boolean ambassador);

    /** Miscellaneous */
    @FormUrlEncoded
    @POST(BASE_API_URL + "push_tokens")
    Call<Void> sendPushToken(@Field("push_token[token]") String push_token, @Field("push_token[platform]") String platform);

}
