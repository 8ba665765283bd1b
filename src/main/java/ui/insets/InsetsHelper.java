package ui.insets;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

/**
 * Static wrappers around the window insets APIs.
 */
public abstract class InsetsHelper {

    /**
     * Create bounds android.view . window insets animation . bounds.
     *
     * @param lower the lower
     * @param upper the upper
     * @return the android.view . window insets animation . bounds
     */
    public static WindowInsetsAnimation.Bounds createBounds(Insets lower, Insets upper){
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }

    /**
     * Create animation android.view . window insets animation.
     *
     * @param types                   the types
     * @param interpolator            the interpolator
     * @param durationMs              the duration ms
     * @return the android.view . window insets animation
     */
    public static WindowInsetsAnimation createAnimation(int types, Interpolator interpolator, long durationMs){
        return new WindowInsetsAnimation(types, interpolator, durationMs);
    }

    public static void noOp(){
        // no-op
    }

    /**
     * Apply insets.
     *
     * @param builder the builder
     * @param type    the type
     * @param insets  the insets
     */
    public static void applyInsets(WindowInsets.Builder builder, int type, Insets insets){
        builder.setInsets(type, insets);
    }

    /**
     * Light status bars.
     *
     * @param controller the controller
     */
    public static void lightStatusBars(WindowInsetsController controller){
        // The second argument is a mask of the bits to change and the first gives their new
        // values, so only the light status-bar flag is switched on and other appearance bits keep
        // their state.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    /**
     * Clear light status bars.
     *
     * @param controller the controller
     */
    public static void clearLightStatusBars(WindowInsetsController controller){
        // A value of 0 under the same mask clears just the light status-bar flag.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    /**
     * Light navigation bars.
     *
     * @param controller the controller
     */
    public static void lightNavigationBars(WindowInsetsController controller){
        // Same pattern as for status bars: only the light navigation-bar flag is set.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
