// Stand-in for LitePal's LitePalSupport: save and update of one row of the subclass's table.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    private transient long baseObjId;

    public boolean save() {
        String table = LitePal.table(getClass());
        ContentValues values = LitePal.values(this);
        if (baseObjId > 0 && LitePal.db().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = LitePal.db().insert(table, null, values);
        if (id == -1) return false;
        assignBaseObjId(id);
        return true;
    }

    public int update(long id) {
        // Writes every column, nulls and zeros included, whereas LitePal's update skips fields
        // that hold default values.
        return LitePal.db().update(LitePal.table(getClass()), LitePal.values(this), "id = ?", new String[]{String.valueOf(id)});
    }

    public void assignBaseObjId(long id) {
        baseObjId = id;
        Field field = LitePal.idField(getClass());
        try {
            if (field == null) return;
            if (field.getType() == int.class || field.getType() == Integer.class) field.set(this, (int) id);
            else field.set(this, id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
