/*
 * Listens for system UI visibility changes and ignores every change it receives.
 */
package alarm;

public final class SystemUiVisibilityListener
    implements android.view.View.OnSystemUiVisibilityChangeListener
{

    public SystemUiVisibilityListener()
    {
    }

    @Override
    public final void onSystemUiVisibilityChange(int i)
    {
        // Visibility changes need no handling
    }
}
