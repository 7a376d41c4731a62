package info.myapp.allemailaccess.reminder.di

import okhttp3.logging.HttpLoggingInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import info.myapp.allemailaccess.reminder.data.remote.api.PlacesApiService
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * With createdAtStart false, each single is built on its first get rather than at startKoin.
 */
val networkModule = module (
        createdAtStart = false
)  {
    single<Gson> { provideGson() }
    single<OkHttpClient> { provideOkHttpClient() }
    // The base URL must end with "/" or Retrofit rejects it, and endpoint paths in
    // PlacesApiService resolve relative to "place/". The system property places.api.url, when
    // set, points it at another server.
    single<Retrofit> {
        provideRetrofit(
            get<OkHttpClient>(),
            System.getProperty("places.api.url", "https://maps.googleapis.com/maps/api/place/"),
            get<Gson>()
        )
    }
    single<PlacesApiService> { providePlaceAPIService(get<Retrofit>()) }
}

fun provideGson(): Gson {
    return GsonBuilder()
        .setLenient()
        .create()
}

fun provideOkHttpClient():OkHttpClient {
    val interceptor = HttpLoggingInterceptor()
    // NONE logs nothing: the request URLs carry the API key and the searched places.
    interceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
    return OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(interceptor)
        .build()
}

fun providePlaceAPIService(retrofit: Retrofit): PlacesApiService {
    return retrofit.create(PlacesApiService::class.java)
}

fun provideRetrofit(okHttpClient: OkHttpClient,
                    url: String,
                    gson: Gson
): Retrofit = Retrofit.Builder().apply {
    baseUrl(url)
    client(okHttpClient)
    addConverterFactory(GsonConverterFactory.create(gson))
}.build()
