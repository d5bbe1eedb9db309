/*
 * Declares a FileProvider subclass whose authority constant is used to build content URIs for
 * shared files.
 */
package net.torrilor.csdnplus.provider;

import androidx.core.content.FileProvider;

public class CSDNProvider extends FileProvider {
    public static final String fileProviderAuthority = "net.torrilor.csdnplus.fileprovider";
}
