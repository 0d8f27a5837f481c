/*
 * Static helpers that style Android views from a distance in metres or from a boolean flag. The
 * distance helpers choose a colored circle background or format a short text label, and the flag
 * helpers pick between two arrow drawables.
 */
package com.solvoza.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvoza.R;


import kotlin.jvm.internal.Intrinsics;

public final class ViewExtensionsKt {
    public static final void setCircleBackground(View receiver, double distance) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        // Example: 99.9 gives red, 100 gives orange, 999 gives orange, 1000 gives green and 10000
        // or more gives gray.
        receiver.setBackground(ContextCompat.getDrawable(receiver.getContext(), distance < 100.0d ? R.drawable.circle_red : distance < 1000.0d ? R.drawable.circle_orange : distance < 10000.0d ? R.drawable.circle_green : R.drawable.circle_gray));
    }

    public static final void setArrowDefaultIcon(ImageButton receiver, boolean fish) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        // Inverted: fish true shows the off icon, false the on icon.
        receiver.setImageDrawable(ContextCompat.getDrawable(receiver.getContext(), fish ? R.mipmap.ic_arrow_default_off : R.mipmap.ic_arrow_default_on));
    }

    public static final void setArrowIcon(ImageView receiver, boolean fish) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        // True shows the fish arrow and false the default arrow.
        receiver.setImageDrawable(ContextCompat.getDrawable(receiver.getContext(), fish ? R.mipmap.arrow_fish : R.mipmap.arrow_default));
    }

    public static final void setDistanceText(TextView receiver, double distance) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        String format;
        int d = (int) distance;
        receiver.setText(d + " m");
        // Kilometres with one decimal above 1 km, otherwise metres rounded down to tens
        if (distance > 1000.0d) {
            format = String.format("%.1fkm", distance / 1000.0d);
        } else {
            // Example: 987.6 truncates to 987 and shows "980m", while exactly 1000 is not above
            // the limit and shows "1000m". 1534 shows "1.5km", and the default locale may use a
            // comma as the decimal separator.
            format = String.format("%dm", (d / 10) * 10);
        }
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(this, *args)");
        receiver.setText(format);
    }

    public static final void setArrowFishIcon(ImageButton receiver, boolean enable) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        // Unlike setArrowDefaultIcon, true here shows the on icon.
        receiver.setImageDrawable(ContextCompat.getDrawable(receiver.getContext(), enable ? R.mipmap.ic_arrow_fish_on : R.mipmap.ic_arrow_fish_off));
    }
}
