package Q2;

import androidx.sqlite.SQLiteStatement;

/** androidx.sqlite.SQLiteStatement under its minified name, with the minified members the DAOs call. */
public final class c_2 implements SQLiteStatement {
    private final SQLiteStatement statement;

    c_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void c(int index, long value) { bindLong(index, value); }
    public void e(int index) { bindNull(index); }
    public void p(int index, String value) { bindText(index, value); }
    public boolean P() { return step(); }
    public boolean H(int index) { return isNull(index); }
    public long n(int index) { return getLong(index); }
    public String l(int index) { return getText(index); }

    @Override public void bindBlob(int index, byte[] value) { statement.bindBlob(index, value); }
    @Override public void bindDouble(int index, double value) { statement.bindDouble(index, value); }
    @Override public void bindLong(int index, long value) { statement.bindLong(index, value); }
    @Override public void bindText(int index, String value) { statement.bindText(index, value); }
    @Override public void bindNull(int index) { statement.bindNull(index); }
    @Override public byte[] getBlob(int index) { return statement.getBlob(index); }
    @Override public double getDouble(int index) { return statement.getDouble(index); }
    @Override public long getLong(int index) { return statement.getLong(index); }
    @Override public String getText(int index) { return statement.getText(index); }
    @Override public boolean isNull(int index) { return statement.isNull(index); }
    @Override public int getColumnCount() { return statement.getColumnCount(); }
    @Override public String getColumnName(int index) { return statement.getColumnName(index); }
    @Override public int getColumnType(int index) { return statement.getColumnType(index); }
    @Override public boolean step() { return statement.step(); }
    @Override public void reset() { statement.reset(); }
    @Override public void clearBindings() { statement.clearBindings(); }
    @Override public void close() { statement.close(); }
}
