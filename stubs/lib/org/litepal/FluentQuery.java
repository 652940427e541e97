// Stand-in for LitePal's FluentQuery: a where clause with ? arguments, an optional order, and the finders this app calls.
package org.litepal;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;
    private String order;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery order(String order) {
        this.order = order;
        return this;
    }

    public <T> List<T> find(Class<T> type) {
        return LitePal.query(type, conditions, order, null);
    }

    public <T> T findFirst(Class<T> type) {
        List<T> list = LitePal.query(type, conditions, order == null ? "id" : order, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
