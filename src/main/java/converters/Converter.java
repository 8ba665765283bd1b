/*
 * Declares one conversion from a SourceItem to a ConvertedItem.
 */
package converters;

import model.SourceItem;

public interface Converter {

    ConvertedItem convert(SourceItem item);

}
