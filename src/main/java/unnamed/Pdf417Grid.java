/*
 * Holds the module rows of a PDF417 symbol and turns them into a byte matrix scaled on each axis.
 * Rows are filled one at a time after nextRow, or by index through setValue, where the second
 * argument picks the row.
 */
package unnamed;

/**
 * 表示PDF417生成期间使用的内部数据矩阵
 */
public final class Pdf417Grid {

	public final Pdf417Row[] rows;   
	public final int         rowHeight;
	public final int         columnCount;
  public int               currentRow;

  public Pdf417Grid(int sizeInCodeWords, int codeWordHeight) { 
    rows        = new Pdf417Row[sizeInCodeWords];
    for (int rowCounter = 0; rowCounter < sizeInCodeWords; rowCounter++) {
      rows[rowCounter] = new Pdf417Row(1 + (codeWordHeight + 4) * 17);
    }
    rowHeight   = codeWordHeight * 17;
    columnCount = sizeInCodeWords;
    // Starts before the first row, so nextRow must be called before getCurrentRow or the index -1
    // throws.
    currentRow  = -1;
  }


  /** 返回正在编码的当前行。 */
  public Pdf417Row getCurrentRow() {
    return rows[currentRow];
  } 
  
  /**
   * @return 生成的0和1的数据区域的2D数组。1代表黑色。
   */
  public byte[][] toBytes() {
    return toBytesScaled(1,1);
  }


  /**
   * 通过给定的比例因子缩放生成的2D阵列。
   * @param scaleFactorForWidth  增加列数（宽度）的因子
   * @param scaleFactorForHeight 增加行数的因子（每行1），以获得最终结果（高度）。
   */
  public byte[][] toBytesScaled(int scaleFactorForWidth, int scaleFactorForHeight) {
    byte[][] result = new byte[columnCount * scaleFactorForHeight][rowHeight * scaleFactorForWidth];
    int resultMatrixRow = result.length;
    for (int rowCounter = 0; rowCounter < columnCount *scaleFactorForHeight; rowCounter++) {
      resultMatrixRow--;
      // Rows are written bottom-up, and each source row is repeated scaleFactorForHeight times:
      // with 3 rows and a factor of 2, rows[0] fills result rows 5 and 4. The inner arrays
      // allocated above are replaced, so the row width comes from getScaledRow.
      result[resultMatrixRow] =
      rows[rowCounter/scaleFactorForHeight].getScaledRow(scaleFactorForWidth); //将生成的矩阵的水平尺寸乘以给定的因子
    }
    return result;
  }


  /**
   * 设置第 c 行中位置 r 的值
   */
  public void setValue(int r, int c, byte val) {
    rows[c].set(r, val);
  }


  public void nextRow() {
    currentRow++;
  }
}
