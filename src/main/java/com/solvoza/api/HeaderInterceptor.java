/*
 * Adds JSON Accept and Content-Type headers and a User-Agent naming the device's OS release and
 * model to each request of an OkHttp client; ServiceFactory installs one of these in every client
 * it builds.
 */
package com.solvoza.api;

import android.os.Build;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.Interceptor;
import okhttp3.Response;

final class HeaderInterceptor implements Interceptor {
    public static final HeaderInterceptorFactory instance = new HeaderInterceptorFactory(null);
    private static final String userAgent = "android:OS;" + Build.VERSION.RELEASE
            + ":Model;" + Build.MODEL + ":App;3.8.0";

    public HeaderInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (chain != null) {
            // header() replaces any value of the same name already on the request, so callers
            // cannot send their own Accept, Content-Type or User-Agent.
            return chain.proceed(chain.request().newBuilder()
                    .header("Accept", "application/json")
                    .header("Content-Type", "application/json")
                    .header("User-Agent", userAgent)
                    .build());
        }
        return null;
    }

    public static final class HeaderInterceptorFactory {
        private HeaderInterceptorFactory() {
        }

        public HeaderInterceptorFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
