/*
 * A static entry point to one logger repository, obtained from ConfigEnum when the class
 * initializes. Every getLogger variant delegates to it after checking that its argument is not
 * null, and the Class overload looks loggers up by the fully qualified class name.
 */
package com.example.spravochnick.spravochnick;

public final class LoggerFactory {

    private static final LoggerContract logProvider = ConfigEnum.getLoggerRepository();

    static public Logger getLogger() {
        return logProvider.getRootLogger();
    }

    static public Logger getLogger(String name) {
        if (name == null) {
            throw new IllegalArgumentException("The Logger name must not be null.");
        }

        return logProvider.getLogger(name);
    }

    static public Logger getLogger(Class<?> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("The clazz must not be null.");
        }
        return getLogger(clazz.getName());
    }

    static public void shutdownLogs() {
        logProvider.shutdown();
    }

	public static LoggerContract getLogProvider() {
		return logProvider;
	}

}
