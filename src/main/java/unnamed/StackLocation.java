/*
 * Holds a class, file name and line as a SourceLocation, and prints as fileName:line, e.g.
 * "Foo.java:42".
 */
package unnamed;

public class StackLocation implements SourceLocation {
    public Class clazz;
    public String fileName;
    public int line;

    public StackLocation(Class clazz, String fileName, int line) {
        this.clazz = clazz;
        this.fileName = fileName;
        this.line = line;
    }
    @Override
    public Class getSourceClass() {
        return clazz;
    }

    @Override
    public int getColumn() {
        // No column is tracked, so every instance reports -1.
        return -1;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public int getLine() {
        return line;
    }

    @Override
    public String toString() {
        return getFileName()+":"+getLine();
    }
}
