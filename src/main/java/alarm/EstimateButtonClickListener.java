/*
 * Handles a five-step rating row. Kinds 0 to 3 map to ratings 1 to 4, and every other kind,
 * negatives included, maps to 5. Each click stores the rating in ratingAttempts, has the activity
 * redraw the stars for that value, and then shows the button given at construction. A failure at
 * any step is logged under a tag for that rating, and the button stays as it was.
 */
package alarm;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import logging.ErrorLogger;

import pelmeria.RalraBex.RalraBex_Activity;

public final class EstimateButtonClickListener
    implements android.view.View.OnClickListener
{
    public final int kind;
    public final RalraBex_Activity activity;
    /**
     * The view shown after a rating is stored. It is fixed at construction, and every kind of this
     * listener made for one dialog can share it.
     */
    public final Button button;

    public EstimateButtonClickListener(RalraBex_Activity activity, Button button, int kind)
    {
        this.kind = kind;
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View view)
    {
        // The default case is listed first but runs only for kinds outside 0 to 3. Example: kind 2
        // stores 3, calls updateRatingStars(3), then shows the button.
        switch (kind)
        {
        default:
            try
            {
                activity.ratingAttempts = 5;
                activity.updateRatingStars(5);
                // The button is shown only after the rating is
                // stored, so an exception before this line leaves its visibility unchanged.
                button.setVisibility(View.VISIBLE);
            }
            catch (Exception exception)
            {
                ErrorLogger.log("Error_RalraBex:DialogAutoPublic->btEst5", Log.getStackTraceString(exception));
                return;
            }
            break;

        case 0:
            try
            {
                // In each of these cases the stored rating equals kind + 1, and the same number
                // goes to updateRatingStars so the stars match the field.
                activity.ratingAttempts = 1;
                activity.updateRatingStars(1);
                button.setVisibility(View.VISIBLE);
                return;
            }
            catch (Exception exception1)
            {
                ErrorLogger.log("Error_RalraBex:DialogAutoPublic->btEst1", Log.getStackTraceString(exception1));
                return;
            }

        case 1:
            try
            {
                activity.ratingAttempts = 2;
                activity.updateRatingStars(2);
                button.setVisibility(View.VISIBLE);
                return;
            }
            catch (Exception exception2)
            {
                ErrorLogger.log("Error_RalraBex:DialogAutoPublic->btEst2", Log.getStackTraceString(exception2));
                return;
            }

        case 2:
            try
            {
                activity.ratingAttempts = 3;
                activity.updateRatingStars(3);
                button.setVisibility(View.VISIBLE);
                return;
            }
            catch (Exception exception3)
            {
                ErrorLogger.log("Error_RalraBex:DialogAutoPublic->btEst3", Log.getStackTraceString(exception3));
            }
            return;

        case 3:
            try
            {
                activity.ratingAttempts = 4;
                activity.updateRatingStars(4);
                // This case ends with break, not return. Either way the method ends here, with the
                // same result as the other cases.
                button.setVisibility(View.VISIBLE);
            }
            catch (Exception exception4)
            {
                ErrorLogger.log("Error_RalraBex:DialogAutoPublic->btEst4", Log.getStackTraceString(exception4));
            }
            break;
        }
    }
}
