/*
 * Declares a subclass that adds no members, inheriting everything from FileCopier unchanged.
 */
package jam.RichEditText.glide;

import files.FileCopier;

public class BaseAppGlideModule extends FileCopier {}
