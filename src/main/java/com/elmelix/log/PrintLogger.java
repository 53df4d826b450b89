/*
 * Static entry point for logging: each call fetches a logger from the current provider and passes
 * the message on. The debug switch is only read by DefaultLogger, so a logger from a replaced
 * provider is not silenced by it.
 */
package com.elmelix.log;

public class PrintLogger {

    /**
     * Starts true, so default logging stays on until setDebug(false) is called.
     */
    private static boolean isDebug = true;

    private static LoggerProvider sProvider = new LoggerProvider() {

        private final ILogger logger = new DefaultLogger();

        @Override
        public ILogger get() {
            return logger;
        }
    };

    public static void setDebug(boolean isDebug) {
        PrintLogger.isDebug = isDebug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void d(String msg) {
        ILogger logger = sProvider.get();
        logger.d(msg);
    }

    public static void e(String msg, Throwable e) {
        ILogger logger = sProvider.get();
        logger.e(msg, e);
    }

    public static void e(String msg) {
        ILogger logger = sProvider.get();
        logger.e(msg);
    }

    /**
     * A null provider is ignored and the current one kept.
     */
    public static void setLoggerProvider(LoggerProvider provider) {
        if (provider == null) {
            return;
        }
        PrintLogger.sProvider = provider;
    }
}
