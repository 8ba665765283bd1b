// Stand-in for the ads SDK's video options that ConfigState points at.
package options;

public final class MediaOptions {
}
