/*
 * Stand-in for LitePal's ClusterQuery: holds the conditions given to DataSupport.where and
 * finds the matching rows of a class.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.findRows(modelClass, conditions);
    }
}
