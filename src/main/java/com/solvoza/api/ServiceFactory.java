/*
 * Builds Retrofit implementations of five HTTP service interfaces. Every create method makes a
 * fresh OkHttpClient carrying HeaderInterceptor, pairs it with a Gson converter and a base URL
 * resolved through baseUrl, and asks Retrofit for the matching interface. Callers reach the
 * methods through the static instance field. Nothing is cached, so each call builds a new client,
 * Gson and Retrofit object.
 */
package com.solvoza.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creation of api services through HeaderInterceptor
 */
public final class ServiceFactory {
    /**
     * Entry point for callers, for example ServiceFactory.instance.createWayService().
     */
    public static final ServiceProvider instance = new ServiceProvider(null);

    public static final class ServiceProvider {
        private ServiceProvider() {
        }

        public ServiceProvider(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The system property solvoza.serviceUrl, when set, points every service at one server.
         */
        private final String baseUrl(String url) {
            // Falls back to the given default when the property is absent; Retrofit's baseUrl
            // throws at build time if the resulting string is not a valid HTTP or HTTPS URL.
            return System.getProperty("solvoza.serviceUrl", url);
        }

        private final OkHttpClient createHttpClient() {
            // Each call gets its own client and connection pool, because no client is kept between
            // calls.
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new HeaderInterceptor());
            final OkHttpClient client = builder.build();
            // Kotlin runtime check that throws if build() returned null; the string is only used
            // in the error message.
            Intrinsics.checkExpressionValueIsNotNull(client, "client.build()");
            return client;
        }

        public final GoogleService createGoogleService() {
            final OkHttpClient okHttpClient = createHttpClient();
            // Default Gson naming, so JSON keys must match the Java field names exactly.
            final Gson gson = new GsonBuilder().create();
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl("https://www.googleapis.com"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            // Retrofit returns a proxy whose methods issue the requests declared by the
            // interface's annotations against the base URL above.
            final GoogleService service = retrofit.create(GoogleService.class);
            Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(GoogleService::class.java)");
            return service;
        }

        public final YahooService createYahooService() {
            final OkHttpClient okHttpClient = createHttpClient();
            // Only this service renames fields: a Java field such as postalCode is read from and
            // written to the JSON key postal_code.
            final Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl("https://map.yahooapis.jp"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            final YahooService service = retrofit.create(YahooService.class);
            Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(YahooService::class.java)");
            return service;
        }

        public final OsmService createOsmService() {
            final OkHttpClient okHttpClient = createHttpClient();
            final Gson gson = new GsonBuilder().create();
            // Same setup as the other services except for the host.
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl("https://nominatim.openstreetmap.org"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            final OsmService service = retrofit.create(OsmService.class);
            Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(OsmService::class.java)");
            return service;
        }

        public final W3WService createW3WService() {
            final OkHttpClient okHttpClient = createHttpClient();
            final Gson gson = new GsonBuilder().create();
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl("https://api.what3words.com"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            final W3WService service = retrofit.create(W3WService.class);
            Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(W3WService::class.java)");
            return service;
        }

        public final WayService createWayService() {
            final OkHttpClient okHttpClient = createHttpClient();
            final Gson gson = new GsonBuilder().create();
            // WayService's paths begin with a slash, so they resolve from the root of this host,
            // or of the host given by the override property, dropping any path part of the base
            // URL.
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl("https://backend.example"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            final WayService service = retrofit.create(WayService.class);
            Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(WayService::class.java)");
            return service;
        }
    }
}
