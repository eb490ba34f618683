/*
 * Declares a source of a file paired with a name.
 */
package com.avast.android.antitrack.core;

import java.io.File;

public interface NamedFileProvider {
    public File getFile();
    public String getName();
}
