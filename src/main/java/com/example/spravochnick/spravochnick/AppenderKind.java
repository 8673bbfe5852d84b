/*
 * A constant-free enum used as a static holder; createAppender returns a LogcatLogger configured
 * with a default AppenderConfig.
 */
package com.example.spravochnick.spravochnick;

public enum AppenderKind {
    ;

    private static final int[] codes = new int[0];

    public static int[] getCodes() {
        return codes.clone();
    }

	public static LogSink createAppender() {
        LogcatLogger sink = new LogcatLogger();
        sink.configure(new AppenderConfig());
		return sink;
	}
}
