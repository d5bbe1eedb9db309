/*
 * Wraps a private File that can only be read through getFile after construction.
 */
package net.torrilor.csdnplus.bean.event;

import java.io.File;

public class SelectedFile {
  private File file;

  public SelectedFile(File file) {
    this.file = file;
  }

  public File getFile() {
    return file;
  }
}
