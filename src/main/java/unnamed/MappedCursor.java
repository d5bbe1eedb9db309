/*
 * Wraps a cursor so callers read columns by their position in an expected column list rather than
 * by the cursor's own positions. The constructor builds indexMap, which maps each expected
 * position to the real cursor index, through mapColumns. Every typed getter then translates
 * through that map and returns a default for columns the cursor lacks. Name lookups are disabled,
 * so only positional access works.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.Arrays;
import java.util.List;

import nl.qbusict.cupboard.convert.EntityConverter;

public class MappedCursor extends CursorWrapper {

	/**
	 * Indexed by expected column position; -1 marks a column the wrapped cursor does not have.
	 */
	public final int[] indexMap;
	public String[]  columnNames;
	
	public MappedCursor(Cursor cursor, List<EntityConverter.Column> columns) {
		this(cursor, columnNamesOf(columns));
	}

	public static String[] columnNamesOf(List<EntityConverter.Column> columns) {
		int sz = columns.size();
		String[] names = new String[sz];
		// The loop runs backward but fills the same index it reads, so the names keep list order.
		int sz_1 = sz-1;
		for (int i = sz_1; i >= 0; i--) {
			names[i] = columns.get(i).name;
		}
		return names;
	}

	/**
	 * map the columns array with the actual columns in the cursor
	 * 
	 * @param cursor
	 *          The cursor which is wrapped
	 * @param columnNames
	 *          An array of columnnames as expected by the EntityConverter
	 */
	public MappedCursor(Cursor cursor, String[] columnNames) {
		super(cursor);
		this.columnNames = columnNames;

		// indexMap must exist before mapColumns runs, since mapColumns writes into it.
		indexMap = new int[columnNames.length];
		Arrays.fill(indexMap, -1);
		this.columnNames = mapColumns(cursor.getColumnNames(), columnNames);
	}

	/**
	 * map the actual columnNames to the columns expected by EntityConverter
	 * 
	 * @param actualColumnNames the columns present in the query
	 * @param expectedColumnNames the columns defined in the EntityConverter
	 */
	public final String[] mapColumns(String[] actualColumnNames, String[] expectedColumnNames) {
		int len = expectedColumnNames.length;
		int used = 0;
		for (int expectedIndex = 0; expectedIndex < len; expectedIndex++) {
			// Calls the wrapped cursor's lookup, because this class's own getColumnIndex always
			// throws.
			int actualIndex = super.getColumnIndex(expectedColumnNames[expectedIndex]);
			indexMap[expectedIndex] = actualIndex;
			if (actualIndex != -1) {
				used = expectedIndex;
			}
		}

		// The returned names stop at the last expected column found. Expected [id, name, age] with
		// only id and name present gives an indexMap ending in -1 and names [id, name], so
		// getColumnCount reports 2. If no column is found, used stays 0 and one name is kept; an
		// empty list is returned unchanged.
		len = used+1;
		if (len >= expectedColumnNames.length) {
			return expectedColumnNames;
		}
		
		String[] columns = new String[len];
		System.arraycopy(expectedColumnNames, 0, columns, 0, len); 
		return columns;
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String[] getColumnNames() {
		return columnNames;
	}

	@Override
	public int getColumnIndex(String columnName) {
		throw new RuntimeException(
		    "Don't use getColumnIndex(), but use the indices supplied in the constructor.\nFor use in an EntityConverter, the columns and indices are always in the same order as returned from EntityConverter.getColumns()");
	}
  @Override
  public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
    throw new RuntimeException(
        "Don't use getColumnIndex(), but use the indices supplied in the constructor.\nFor use in an EntityConverter, the columns and indices are always in the same order as returned from EntityConverter.getColumns()");  }

  @Override
	public byte[] getBlob(int columnIndex) {
		// An index past the expected list throws ArrayIndexOutOfBoundsException. A missing column
		// yields null here, 0 in the numeric getters and true in isNull.
		final int mappedIndex = indexMap[columnIndex];
		if (mappedIndex == -1)
			return null;
		return super.getBlob(mappedIndex);
	}

	@Override
	public double getDouble(int columnIndex) {
		final int mappedIndex = indexMap[columnIndex];
		if (mappedIndex == -1)
			return (double) 0;
		return super.getDouble(mappedIndex);
	}

	@Override
	public float getFloat(int columnIndex) {
		final int mappedIndex = indexMap[columnIndex];
		if (mappedIndex == -1)
			return (float) 0;
		return super.getFloat(mappedIndex);
	}

	@Override
	public int getInt(int columnIndex) {
		final int mappedIndex = indexMap[columnIndex];
		if (mappedIndex == -1)
			return 0;
		return super.getInt(mappedIndex);
	}

	@Override
	public long getLong(int columnIndex) {
		final int mappedIndex = indexMap[columnIndex];
		if (mappedIndex == -1)
			return (long) 0;
		return super.getLong(mappedIndex);
	}

	@Override
	public short getShort(int columnIndex) {
		final int mappedIndex = indexMap[columnIndex];
		if (mappedIndex == -1)
			return (short) 0;
		return super.getShort(mappedIndex);
	}

	@Override
	public String getString(int columnIndex) {
		final int mappedIndex = indexMap[columnIndex];
		if (mappedIndex == -1)
			return null;
		return super.getString(mappedIndex);
	}

	@Override
	public boolean isNull(int columnIndex) {
		final int mappedIndex = indexMap[columnIndex];
		if (mappedIndex == -1)
			return true;
		return super.isNull(mappedIndex);
	}

}
