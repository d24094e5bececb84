package cn.belrilia.common.framework.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logging for progress and timing traces of long jobs, under the logger of the calling class. The
 * messages take SLF4J's {} placeholders.
 */
public final class DebugUtils {

    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    private DebugUtils() {
    }

    public static void info(String format, Object... args) {
        caller().info(format, args);
    }

    public static void error(String format, Object... args) {
        caller().error(format, args);
    }

    private static Logger caller() {
        Class<?> caller = WALKER.walk(frames -> frames
                .<Class<?>>map(StackWalker.StackFrame::getDeclaringClass)
                .filter(type -> type != DebugUtils.class)
                .findFirst()
                .orElse(DebugUtils.class));
        return LoggerFactory.getLogger(caller);
    }
}
