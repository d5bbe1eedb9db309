/*
 * Pairs a file with a name, by default the file's name without its extension, and a type string.
 */
package unnamed

import java.io.File

data class DataPart(val file: File, val name: String = file.nameWithoutExtension, val type: String = "")
