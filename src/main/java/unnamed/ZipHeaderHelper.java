/*
 * Computes zip4j header version fields from ZipParameters: the two-byte version-made-by value and
 * the version needed to extract.
 */
package unnamed;

import net.lingala.zip4j.headers.VersionMadeBy;
import net.lingala.zip4j.headers.VersionNeededToExtract;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import net.lingala.zip4j.util.FileUtils;
import net.lingala.zip4j.util.RawIO;

public class ZipHeaderHelper {

	public static int versionMadeBy(ZipParameters zipParameters, RawIO byteReader) {
		// The low byte is the specification version and the high byte the host system, which stays
		// UNIX unless running on Windows without Unix mode.
		final byte[] versionMadeByBytes = new byte[]{
				VersionMadeBy.SPECIFICATION_VERSION.getCode(),
				VersionMadeBy.UNIX.getCode()};
		if (FileUtils.isWindows()) {
			if (!zipParameters.isUnixMode()) {
				versionMadeByBytes[1] = VersionMadeBy.WINDOWS.getCode();
			}
		}
		// Reads the two bytes as a little-endian short, so index 0 becomes the low byte.
		return byteReader.readShortLittleEndian(versionMadeByBytes, 0);
	}

	public static VersionNeededToExtract versionNeededToExtract(ZipParameters zipParameters) {
		VersionNeededToExtract versionNeededToExtract = VersionNeededToExtract.DEFAULT;
		if (zipParameters.getCompressionMethod() == CompressionMethod.DEFLATE) {
			versionNeededToExtract = VersionNeededToExtract.DEFLATE_COMPRESSED;
		}
		// 4294967295 is the largest unsigned 32-bit value; larger entries need the ZIP64 format.
		if (zipParameters.getEntrySize() > 4294967295L) {
			versionNeededToExtract = VersionNeededToExtract.ZIP_64_FORMAT;
		}
		// The checks run in order and later matches override earlier ones, so AES encryption wins
		// over ZIP64, which wins over DEFLATE.
		if (zipParameters.isEncryptFiles() && zipParameters.getEncryptionMethod().equals(EncryptionMethod.AES)) {
			versionNeededToExtract = VersionNeededToExtract.AES_ENCRYPTED;
		}
		return versionNeededToExtract;
	}
}
