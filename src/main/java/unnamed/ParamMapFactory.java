package unnamed;

import java.util.Map;

/**
 * Measure-scope factory with one abstract createMap. The default method forwards to it, passing
 * null for the rulers argument.
 */
public interface ParamMapFactory extends MeasureScopeBase {
    default LayoutResult createMapDefault(int width, int height, Map alignmentLines, SuspendFunction placement) {
        return createMap(width, height, alignmentLines, null, placement);
    }

    LayoutResult createMap(int width, int height, Map alignmentLines, SuspendFunction rulers, SuspendFunction placement);
}
