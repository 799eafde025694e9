/*
 * Orders items so that those whose mapped list yields the target season number come before all
 * others.
 */
package app.ui;

import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

public final class CountComparator implements Comparator {
    public final ValueMapper keyFunc;
    public final Integer target;

    public CountComparator(ValueMapper valueMapper, Integer n) {
        this.keyFunc = valueMapper;
        this.target = n;
    }

    @Override
    public final int compare(Object object, Object object2) {
        ValueMapper valueMapper = this.keyFunc;
        int season = SubtitleUtilsKt.findSeasonNumber((List) valueMapper.invoke(object));
        Integer n = this.target;
        // entries matching the target season sort first
        Boolean bl = n == null || season != n.intValue();
        int season2 = SubtitleUtilsKt.findSeasonNumber((List) valueMapper.invoke(object2));
        return ComparisonsKt.compareValues(bl, n == null || season2 != n.intValue());
    }
}
