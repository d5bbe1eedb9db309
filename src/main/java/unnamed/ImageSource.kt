/*
 * Mutable image description whose URL, label, size and scale all start null.
 */
package unnamed

import java.net.URL

class ImageSource {
    var url: URL? = null
    var label: String? = null
    var width: Double? = null
    var height: Double? = null
    var scale: Double? = null
}
