/*
 * Tests the logging stack: AppLog.init writing to logcat and to a per-day file, logger levels and
 * the name-keyed logger tree, and the record formatters and sink configuration. setUp clears
 * AppLog's private initialized flag by reflection and shuts the loggers down, so each test starts
 * as if nothing had been set up; tearDown shuts them down again so added sinks do not carry into
 * the next test.
 */
package com.example.spravochnick.spravochnick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;


import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

    @Before
    public void setUp() throws Exception {
        // Reflection is needed because the flag is private; without the reset, a value left true
        // by an earlier test would carry over.
        Field initialized = AppLog.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        LoggerFactory.shutdownLogs();
    }

    @After
    public void tearDown() {
        LoggerFactory.shutdownLogs();
    }

    @Test
    public void initLogsToLogcatAndTheDaysFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppLog.init(context);
        AppLog.logInfo("Tag", "hello", null);

        boolean inLogcat = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tag")) {
            // Logcat messages carry a prefix, so only the end is matched; the |= keeps the result
            // true once any item matches.
            inLogcat |= item.type == Log.INFO && item.msg.endsWith("INFO Tag: hello");
        }
        assertTrue(inLogcat);
        // The file is named ads- plus today's date in yyyyMMdd form, inside the app's files
        // directory.
        String day = DateFormat.format("yyyyMMdd", Calendar.getInstance()).toString();
        String file = new String(Files.readAllBytes(new File(context.getFilesDir(), "ads-" + day + ".log").toPath()), "UTF-8");
        // Each record written to the file ends with a newline.
        assertTrue(file, file.endsWith("INFO Tag: hello\n"));
    }

    @Test
    public void levelsFilterRecordsAndTheTreeKeepsLoggersByName() {
        // A sink is added first so that records reach logcat at all.
        Logger.addHandler(AppenderKind.createAppender());
        Logger logger = LoggerFactory.getLogger("a.b");
        assertSame(logger, LoggerFactory.getLogger("a.b"));
        // A class logger is the same object as the logger for its fully qualified name.
        assertSame(LoggerFactory.getLogger(String.class), LoggerFactory.getLogger("java.lang.String"));

        // TRACE is dropped by the inherited level and FATAL passes; after WARN is set, INFO is
        // dropped; after TRACE is set, trace passes.
        logger.log(LogLevel.TRACE, "below root", null);
        logger.log(LogLevel.FATAL, "fatal", null);
        logger.setLevel(LogLevel.WARN);
        logger.log(LogLevel.INFO, "below own", null);
        logger.log(LogLevel.WARN, "warn", null);
        logger.setLevel(LogLevel.TRACE);
        logger.log(LogLevel.TRACE, "trace", null);
        List<String> seen = new ArrayList<>();
        // Tag b is the last segment of a.b; each entry keeps the priority and the message's final
        // word.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("b")) {
            seen.add(item.type + item.msg.substring(item.msg.lastIndexOf(' ')));
        }
        // FATAL is expected to map to logcat ERROR and TRACE to DEBUG.
        assertEquals(List.of(Log.ERROR + " fatal", Log.WARN + " warn", Log.DEBUG + " trace"), seen);

        LoggerFactory.shutdownLogs();
        // Shutdown discards the tree, so the same name yields a new logger; the added sink is gone
        // too, so the count stays at 3.
        assertNotSame(logger, LoggerFactory.getLogger("a.b"));
        LoggerFactory.getLogger("a.b").log(LogLevel.ERROR, "after shutdown", null);
        assertEquals(3, ShadowLog.getLogsForTag("b").size());
    }

    @Test
    public void formattersFollowTheirRules() throws Exception {
        Throwable boom = new IllegalStateException("boom");
        // LogLineFormatter puts level, tag and message on one line and appends the throwable's
        // stack trace.
        String line = new LogLineFormatter().formatRecord("Tag", "msg", 0, LogLevel.WARN, null, boom);
        assertTrue(line, line.contains(" WARN Tag: msg\n") && line.contains("IllegalStateException: boom"));
        // EmptyLogger prints only the level name, or empty text when there is no level;
        // NullFormatter prints only the payload argument; FixedFormatter prints whatever was
        // written to it and ignores the throwable.
        assertEquals("ERROR", new EmptyLogger().formatRecord("t", "m", 0, LogLevel.ERROR, null, null));
        assertEquals("", new EmptyLogger().formatRecord("t", "m", 0, null, null, null));
        assertEquals("payload", new NullFormatter().formatRecord("t", "m", 0, LogLevel.INFO, "payload", null));
        assertEquals("", new NullFormatter().formatRecord("t", "m", 0, LogLevel.INFO, null, null));
        FixedFormatter fixed = new FixedFormatter();
        fixed.write("fixed");
        assertEquals("fixed", fixed.formatRecord("t", "m", 0, LogLevel.INFO, null, boom));

        LogSink sink = AppenderKind.createAppender();
        AppenderConfig config = new AppenderConfig();
        // Through this configured sink the logcat text is expected to be the message alone.
        config.formatter = new NullFormatter();
        sink.configure(config);
        Logger.addHandler(sink);
        LoggerFactory.getLogger("lathe").log(LogLevel.DEBUG, "sander", null);
        assertEquals("sander", ShadowLog.getLogsForTag("lathe").get(0).msg);
        // flush must not stop later records from reaching logcat.
        sink.flush();
        LoggerFactory.getLogger("lathe").log(LogLevel.DEBUG, "plane", null);
        assertEquals("plane", ShadowLog.getLogsForTag("lathe").get(1).msg);
    }
}
