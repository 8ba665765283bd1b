// Stand-in for androidx's TraceCompat: the reflective tag check it uses below API 29; none is needed here.
package trace;

import java.lang.reflect.Method;

public final class TraceHelper {
    public static final Method tagMethod = null;
}
