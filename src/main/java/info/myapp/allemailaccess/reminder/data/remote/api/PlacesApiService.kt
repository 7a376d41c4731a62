/*
 * Declares a Retrofit interface with two suspend calls to a places web service: one fetches
 * autocomplete suggestions, the other finds places matching text. Each call takes the key as an
 * argument and parses into a Res model.
 */
package info.myapp.allemailaccess.reminder.data.remote.api

import info.myapp.allemailaccess.reminder.data.remote.model.AutoCompleteRes
import info.myapp.allemailaccess.reminder.data.remote.model.SearchPlacesRes

import retrofit2.http.GET
import retrofit2.http.Query

interface PlacesApiService {

    @GET("queryautocomplete/json?radius=1000")
    suspend fun autoComplete(
        @Query("input") query: String,
        @Query("location") location: String,
        @Query("key") apiKey: String,
    ): AutoCompleteRes

    /**
     * The requested fields are fixed in the path; the mapper reads formatted_address, name and
     * geometry.
     */
    @GET("findplacefromtext/json?inputtype=textquery&fields=formatted_address,name,geometry")
    suspend fun searchPlaces(
        @Query("locationbias") location: String,
        @Query("input") query: String,
        @Query("key") apiKey: String,
    ): SearchPlacesRes
}
