// Stand-in for LitePal's org.litepal.FluentQuery (the ORM is not served by the registry): the
// chained query that LitePal.order(..) starts.
package org.litepal;

import org.litepal.crud.ModelMapping;

import java.util.List;

public class FluentQuery {

    String orderBy;

    public <T> List<T> find(Class<T> modelClass) {
        return ModelMapping.find(modelClass, null, null, orderBy);
    }
}
