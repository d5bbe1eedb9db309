/*
 * Serves an EPUB publication laid out as a directory on disk. Reads, lengths and resource paths
 * are handed to DirectoryContainer's default implementations, and this class adds link resolution,
 * parsing and DRM detection. Construction records whether the path exists and builds a RootFile
 * with no DRM path, without throwing if the path is missing. openLink and getLinkData strip a
 * leading slash from a link's href so it becomes relative to the root. openResource reads the
 * whole resource into memory and parses it with DocumentParser.
 */
package unnamed

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import org.readium.r2.shared.Link
import org.readium.r2.shared.drm.Drm

class EpubContainer(path: String): Container, DirectoryContainer{
  override  var exists: Boolean
  override var publication: RootFile
  override var drm: Drm? = null

  override fun openStream(relativePath: String): FileInputStream {
    return super<DirectoryContainer>.openStream(relativePath)
  }

  override fun getLength(relativePath: String): Long {
    return super<DirectoryContainer>.getLength(relativePath)
  }

  /**
   * Throws when either the link or its href is null, and the message includes the link's title.
   */
  override fun getLinkData(link: Link?): ByteArray {
    if (link != null) {
      link.href?.let {
        var str = it
        if (it.first().equals('/')){
          str = it.substring(1)
        }
        return this.data(str)
      }
    }
    throw Exception("Missing Link : " + (link?.title))
  }

  override fun data(relativePath: String): ByteArray {
    return super<DirectoryContainer>.data(relativePath)
  }

  override fun detectDrm(): Drm? {
    // LCP is recognised only by META-INF/license.lcpl existing under the publication's root path;
    // when that file is absent the result is null.
    if (File(publication.rootPath() + "/META-INF"+ "/license.lcpl").exists()){
      return Drm(Drm.Brand.Lcp)
    }
    return null
  }

  override fun openResource(relativePath: String): DocumentParser {

    val byteArray = this.data(relativePath)
    var resource = DocumentParser()

    resource.parse(ByteArrayInputStream(byteArray))
    return resource
  }

  override fun getResourcePath(relativePath: String): String {
    return super<DirectoryContainer>.getResourcePath(relativePath)
  }

  override fun openLink(link: Link?): DocumentParser {
    if (link != null) {
      link.href?.let {
        var str = it
        if (it.first().equals('/')){
          str = it.substring(1)
        }
        return this.openResource(str)
      }
    }

    throw Exception("missing Link : " + (link?.title))
  }

  init {
    exists = File(path).exists()

    publication = RootFile(path, drmPath = null)

  }

}
