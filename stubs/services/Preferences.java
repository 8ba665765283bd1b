// Stand-in for the ads SDK's audio settings held by AppServices: muted state and volume factor.
package services;

public class Preferences {
    public boolean enabled;
    public float factor;
}
