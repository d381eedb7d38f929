package com.shopping.cliff.utility;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.shopping.cliff.R;

/**
 * Wishlist button feedback while a wishlist request runs: the icon of the state being requested
 * pulses until the caller clears the animation (setAnimation(null)) and sets the final icon.
 */
public final class AnimUtils {

    private AnimUtils() {
    }

    public static void animWishlist(ImageView imageView) {
        ThemeUtils.setWishListDrawableColor(imageView, R.drawable.ic_vector_wishlist);
        imageView.startAnimation(getPulseAnimation());
    }

    public static void animUnWishlist(ImageView imageView) {
        ThemeUtils.setWishListDrawableColor(imageView, R.drawable.ic_vector_unwishlist);
        imageView.startAnimation(getPulseAnimation());
    }

    private static Animation getPulseAnimation() {
        ScaleAnimation pulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(400);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        return pulse;
    }
}
