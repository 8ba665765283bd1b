// Stand-in for the library item that a converters.Converter gives.
package converters;

public final class ConvertedItem {
}
