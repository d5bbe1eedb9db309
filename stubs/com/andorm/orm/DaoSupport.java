// Stand-in for the andorm ORM (com.andorm.orm): the data access of one @Table class, by reflection on its @Column
// fields, in the SQLite database andorm.db of the running application. The table is created on first use;
// where-clauses come from the caller with their arguments bound as parameters.
package com.andorm.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.andorm.orm.annotation.Column;
import com.andorm.orm.annotation.Id;
import com.andorm.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DaoSupport<T> {

    private static final String DATABASE_NAME = "andorm.db";
    private static SQLiteOpenHelper helper;

    private final Class<T> type;
    private final String table;
    private final List<Field> columns = new ArrayList<>();
    private Field idField;

    public DaoSupport(Class<T> type) {
        this.type = type;
        table = type.getAnnotation(Table.class).name();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                columns.add(field);
                if (field.isAnnotationPresent(Id.class)) {
                    idField = field;
                }
            }
        }
        database().execSQL(createTableSql());
    }

    private static synchronized SQLiteDatabase database() {
        if (helper == null) {
            Context context;
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static String columnName(Field field) {
        return field.getAnnotation(Column.class).name();
    }

    private String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table).append("` (");
        for (int i = 0; i < columns.size(); i++) {
            Field field = columns.get(i);
            Class<?> t = field.getType();
            sql.append(i == 0 ? "" : ", ").append('`').append(columnName(field)).append("` ");
            if (field == idField) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else if (t == int.class || t == long.class || t == boolean.class || t == short.class || t == Integer.class || t == Long.class || t == Boolean.class) {
                sql.append("INTEGER");
            } else if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
                sql.append("REAL");
            } else {
                sql.append("TEXT");
            }
        }
        return sql.append(')').toString();
    }

    private ContentValues toValues(T entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns) {
                if (field == idField) {
                    continue;
                }
                Object value = field.get(entity);
                String name = columnName(field);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public long insert(T entity) {
        long rowId = database().insert("`" + table + "`", null, toValues(entity));
        if (idField != null && rowId != -1) {
            try {
                if (idField.getType() == long.class) {
                    idField.setLong(entity, rowId);
                } else {
                    idField.setInt(entity, (int) rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return rowId;
    }

    public int update(T entity) {
        try {
            return database().update("`" + table + "`", toValues(entity), "`" + columnName(idField) + "`=?",
                    new String[] {String.valueOf(idField.get(entity))});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int delete(String where, String[] whereArgs) {
        return database().delete("`" + table + "`", where, whereArgs);
    }

    public List<T> find(String where, String[] whereArgs) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = database().query("`" + table + "`", null, where, whereArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                T entity = type.getDeclaredConstructor().newInstance();
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(columnName(field));
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> t = field.getType();
                    if (t == int.class || t == Integer.class) {
                        field.set(entity, cursor.getInt(index));
                    } else if (t == long.class || t == Long.class) {
                        field.set(entity, cursor.getLong(index));
                    } else if (t == boolean.class || t == Boolean.class) {
                        field.set(entity, cursor.getInt(index) != 0);
                    } else if (t == short.class) {
                        field.set(entity, cursor.getShort(index));
                    } else if (t == float.class || t == Float.class) {
                        field.set(entity, cursor.getFloat(index));
                    } else if (t == double.class || t == Double.class) {
                        field.set(entity, cursor.getDouble(index));
                    } else {
                        field.set(entity, cursor.getString(index));
                    }
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
