package unnamed;

import java.util.Map;

public interface ParamMapFactory extends MeasureScopeBase {
    /**
     * Default variant that passes null for the first of the two function arguments.
     */
    default LayoutResult createMapDefault(int i, int i2, Map map, SuspendFunction suspendFunction) {
        return createMap(i, i2, map, null, suspendFunction);
    }

    LayoutResult createMap(int i, int i2, Map map, SuspendFunction suspendFunction, SuspendFunction suspendFunction2);
}
