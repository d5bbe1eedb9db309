/*
 * Holds the fields of a ZIP end-of-central-directory record for zip4j: the constructor tags the
 * header with the END_OF_CENTRAL_DIRECTORY signature and the rest are plain accessors.
 */
package unnamed;

import net.lingala.zip4j.model.ZipHeader;

import net.lingala.zip4j.headers.HeaderSignature;

public class EndOfCentralDirectory extends ZipHeader {
    public EndOfCentralDirectory() {
        setSignature(HeaderSignature.END_OF_CENTRAL_DIRECTORY);
    }

    public int diskNumber;
    public int diskWithCentralDirectory;
    /**
     * Byte position where the central directory starts; kept as long so archives past the 4 GB
     * mark fit.
     */
    public long centralDirectoryOffset;
    /**
     * Starts empty and setComment ignores null, so getComment never returns null.
     */
    public String comment = "";
    public long centralDirectorySize;
    public int totalDisks;
    /**
     * Entries in the whole central directory, as opposed to entriesOnDisk, which counts only those
     * on this disk of a split archive.
     */
    public int totalEntries;
    public int entriesOnDisk;

    public String getComment() { return comment; }

    public int getDiskNumber() { return diskNumber; }

    public int getDiskWithCentralDirectory() { return diskWithCentralDirectory; }

    public long getCentralDirectoryOffset() { return centralDirectoryOffset; }

    public long getCentralDirectorySize() { return centralDirectorySize; }

    public int getTotalDisks() {
        return totalDisks;
    }

    public int getTotalEntries(){
      return totalEntries;
    }

    public int getEntriesOnDisk(){
      return entriesOnDisk;
    }

    public void setComment(String comment) { if (comment != null) this.comment = comment; }

    public void setDiskNumber(int diskNumber) { this.diskNumber = diskNumber; }

    public void setDiskWithCentralDirectory(int diskWithCentralDirectory) { this.diskWithCentralDirectory = diskWithCentralDirectory; }

    public void setCentralDirectoryOffset(long centralDirectoryOffset) { this.centralDirectoryOffset = centralDirectoryOffset; }

    public void setCentralDirectorySize(long centralDirectorySize) { this.centralDirectorySize = centralDirectorySize; }

    public void setTotalDisks(int totalDisks) { this.totalDisks = totalDisks;}

    public void setTotalEntries(int totalEntries){
      this.totalEntries = totalEntries;
    }

    public void setEntriesOnDisk(int entriesOnDisk){
      this.entriesOnDisk = entriesOnDisk;
    }
}
