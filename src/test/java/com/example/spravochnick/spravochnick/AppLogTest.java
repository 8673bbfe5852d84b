package com.example.spravochnick.spravochnick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;


import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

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
            inLogcat |= item.type == Log.INFO && item.msg.endsWith("INFO Tag: hello");
        }
        assertTrue(inLogcat);
        String day = DateFormat.format("yyyyMMdd", Calendar.getInstance()).toString();
        String file = new String(Files.readAllBytes(new File(context.getFilesDir(), "ads-" + day + ".log").toPath()), "UTF-8");
        assertTrue(file, file.endsWith("INFO Tag: hello\n"));
    }
}
