// Stand-in for the ads SDK's ad configuration value.
package app.ads;

public final class ConfigValue {
}
