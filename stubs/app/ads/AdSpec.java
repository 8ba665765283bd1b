// Stand-in for the ads SDK's ad spec: its format name, configuration and options.
package app.ads;

public final class AdSpec {
    public final String format;
    public final ConfigValue config;
    public final Object options;

    public AdSpec(String format, ConfigValue config, Object options) {
        this.format = format;
        this.config = config;
        this.options = options;
    }
}
