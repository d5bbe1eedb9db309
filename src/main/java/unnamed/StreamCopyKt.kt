/*
 * Copies one stream into another and keeps an in-memory copy of every byte. It reports the running
 * total after each chunk and hands the full array to onComplete at end of stream. It returns the
 * total byte count.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyTo(out: OutputStream, bufferSize: Int = 8192, progress:  ((Long) -> Unit)?, onComplete:  ((ByteArray) -> Unit)? = null): Long {
  val ip = this
  val output = out

  val input = ip
  val buffer = ByteArray(bufferSize)
  var bytes = input.read(buffer)
  val collect = ByteArrayOutputStream(bufferSize)
  var total = 0L
  while (bytes >= 0) {
    output.write(buffer, 0, bytes)
    collect.write(buffer, 0, bytes)
    total += bytes
    progress?.invoke(total)
    bytes = input.read(buffer)
  }
  onComplete?.invoke(collect.toByteArray())

  return total
}
