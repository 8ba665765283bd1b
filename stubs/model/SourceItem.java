// Stand-in for the library item that a converters.Converter takes.
package model;

public final class SourceItem {
}
