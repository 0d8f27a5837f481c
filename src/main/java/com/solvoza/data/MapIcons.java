/*
 * Turns drawable resources into Google Maps marker icons sized in dp. createMarkerIcon converts
 * the size with dpToPx, draws the drawable scaled to fill a new bitmap of that size, and wraps the
 * bitmap as a BitmapDescriptor. Both methods live on the static Companion and keep no state.
 */
package com.solvoza.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MapIcons {

    public MapIcons() {
    }

    public static final MapIcons.Companion Companion = new MapIcons.Companion((DefaultConstructorMarker) null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int dpToPx(Context context, int dp) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // 160 dpi is the baseline density, so 480 dpi gives a scale of 3.0 and 24 dp becomes
            // 72 px; the cast truncates, so 10 dp at 420 dpi (2.625) gives 26.25 and returns 26.
            float scaleRate = (float) metrics.densityDpi / 160.0F;
            return (int) ((float) dp * scaleRate);
        }

        /**
         * widthDp and heightDp go through dpToPx, so callers pass dp. A null drawable yields a blank
         * transparent bitmap of that size.
         */
        public final BitmapDescriptor createMarkerIcon(Context context, int drawableId, int widthDp, int heightDp) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Drawable iconDrawable = ContextCompat.getDrawable(context, drawableId);
            int markerWidth = this.dpToPx(context, widthDp);
            int markerHeight = this.dpToPx(context, heightDp);
            if (iconDrawable != null) {
                // Bounds equal the bitmap size, so the drawable is stretched to fill it whatever
                // its own aspect ratio.
                iconDrawable.setBounds(0, 0, markerWidth, markerHeight);
            }

            // createBitmap throws if either size comes out as 0 px, as a 0 dp size does.
            Bitmap markerBitmap = Bitmap.createBitmap(markerWidth, markerHeight, Bitmap.Config.ARGB_8888);
            Canvas iconCanvas = new Canvas(markerBitmap);
            if (iconDrawable != null) {
                iconDrawable.draw(iconCanvas);
            }

            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(markerBitmap);
            Intrinsics.checkExpressionValueIsNotNull(descriptor, "BitmapDescriptorFactory.fromBitmap(bitmap)");
            return descriptor;
        }
    }
}
