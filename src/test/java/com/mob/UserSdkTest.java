/*
 * Robolectric tests that call the SDK's cache, error conversion, logging and stream classes
 * directly and check what they give back. Static state is reset between steps: ConfigCache's store
 * field is cleared through reflection, and the default log collector is put back in a finally
 * block.
 */
package com.mob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mob.c.umssdk.ConfigCache;
import com.mob.c.umssdk.ErrorHandler;
import com.mob.sdk.SdkException;
import com.mob.tools.log.Collector;
import com.mob.tools.log.Logger;
import com.mob.tools.stream.ChainedInputStream;
import com.mob.tools.stream.ProgressInputStream;
import com.mob.tools.stream.StreamProvider;
import com.mob.tools.utils.PrefsStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The user SDK pieces of the first commit, used directly. */
@RunWith(RobolectricTestRunner.class)
public class UserSdkTest {

    /** ConfigCache keeps its values across a reopen. */
    @Test
    public void configCacheKeepsValues() throws Exception {
        reopenConfigCache();
        HashMap<String, Object> config = new HashMap<>();
        config.put("appkey", "k1");
        ConfigCache.setConfig(config);
        ConfigCache.setLastFrontTime(123L);
        // Clearing the store between the write and the read makes the values come back from
        // storage, not from the store that is already open.
        reopenConfigCache();
        assertEquals(config, ConfigCache.getConfig());
        assertEquals(123L, ConfigCache.getLastFrontTime());
    }

    /** No network becomes its message; a token error (423-427) becomes an SdkException and drops the token; others pass. */
    @Test
    public void errorHandlerConvertsErrors() throws Exception {
        reopenConfigCache();
        // The token is written straight into the "umssdk" store at version 1, so getToken below
        // reads the value the handler may drop.
        PrefsStore store = new PrefsStore(AppContext.getContext());
        store.open("umssdk", 1);
        store.put("token", "tk");
        Converter handler = new Converter();
        // The message is the fixed no-network text; nothing of the host name appears in it.
        assertEquals("网络不可用，请检查网络设置", handler.convert(new UnknownHostException("api.example")).getMessage());
        Exception other = new Exception("busy (error: 428)");
        // 428 lies just outside 423-427, so the same instance comes back and the token is kept.
        assertSame(other, handler.convert(other));
        assertEquals("tk", ConfigCache.getToken());
        Exception expired = new Exception("expired (error: 427)");
        Throwable converted = handler.convert(expired);
        assertTrue(converted instanceof SdkException);
        assertEquals(expired.getMessage(), converted.getMessage());
        // The converted error keeps the original's stack trace, so it still points at where the
        // error was thrown.
        assertEquals(List.of(expired.getStackTrace()), List.of(converted.getStackTrace()));
        assertNull(ConfigCache.getToken());
    }

    /** A logger prints to its own collector, else to the default one, with thread, level, flag and formatted text. */
    @Test
    public void loggerReachesItsCollector() {
        List<String> got = new ArrayList<>();
        Collector capture = new Collector() {
            @Override
            public void log(String tag, int priority, int flag, String extra, String msg) {
                got.add(tag + "|" + priority + "|" + flag + "|" + msg);
            }
        };
        String thread = Thread.currentThread().getName();
        // setCollector returns the logger itself, and getLogger gives back that same instance for
        // the same tag, so the collector stays with the tag.
        Logger logger = Logger.getLogger("UserSdkTest").setCollector(capture);
        assertSame(logger, Logger.getLogger("UserSdkTest"));
        logger.debug("picture %d of %s", 3, "album");
        logger.wtf(new IllegalStateException("broken"));
        logger.warn(new IOException("down", new UnknownHostException("api.example")));
        Logger.setDefaultCollector(capture);
        try {
            Logger.getLogger("UserSdkTest2").info("hello");
        } finally {
            // Put back in finally, so a failing call cannot leave the capture as the default
            // collector for later tests.
            Logger.setDefaultCollector(new Collector());
        }
        // Each line is tag|priority|flag|message. The message starts with the thread name and a
        // space, and debug fills in its format arguments.
        assertEquals("UserSdkTest|3|0|" + thread + " picture 3 of album", got.get(0));
        // An exception logged through wtf has priority 6 and flag 1, and its text begins with the
        // exception's toString.
        assertTrue(got.get(1), got.get(1).startsWith("UserSdkTest|6|1|" + thread + " java.lang.IllegalStateException: broken"));
        // warn with an exception caused by an UnknownHostException logs priority 5 with nothing
        // after the thread name.
        assertEquals("UserSdkTest|5|0|" + thread + " ", got.get(2));
        assertEquals("UserSdkTest2|4|0|" + thread + " hello", got.get(3));
    }

    /** Chained streams read on across their parts and stay at the end, progress counts bytes, a provider opens a counted stream. */
    @Test
    public void streamsRead() throws Exception {
        Constructor<ChainedInputStream> make = ChainedInputStream.class.getDeclaredConstructor();
        // The no-argument constructor is not public, so it is opened through reflection.
        make.setAccessible(true);
        assertEquals(-1, make.newInstance().read());
        ChainedInputStream chained = make.newInstance();
        chained.add(bytes("ab"));
        chained.add(bytes(""));
        chained.add(bytes("cde"));
        byte[] buffer = new byte[8];
        assertEquals('a', chained.read());
        // One read call stops at the end of the current part: only "b" comes back, though 8 bytes
        // were asked for.
        assertEquals(1, chained.read(buffer, 0, 8));
        // The empty part is passed over without a return of 0 or -1.
        assertEquals('c', chained.read());
        assertEquals(2, chained.read(buffer, 1, 7));
        // Once every part is used up, each read keeps returning -1.
        assertEquals(-1, chained.read(buffer, 0, 8));
        assertEquals(-1, chained.read());
        assertEquals(-1, chained.read(buffer, 0, 8));
        assertEquals(0, chained.available());
        assertEquals("bde", new String(buffer, 0, 3, StandardCharsets.UTF_8));
        // skip(1) throws IOException here.
        assertThrows(IOException.class, () -> chained.skip(1));

        List<Long> progress = new ArrayList<>();
        ProgressInputStream counted = new ProgressInputStream(bytes("hello"));
        counted.setListener(progress::add);
        counted.read();
        counted.read(buffer, 0, 3);
        counted.read(buffer, 0, 3);
        counted.read();
        counted.reset();
        counted.read();
        // Progress reports the running total of bytes: 1, then 4, then 5 when only 1 of the 3
        // asked bytes is left. The read at the end reports nothing, and after reset the count
        // starts again at 1.
        assertEquals(List.of(1L, 4L, 5L, 1L), progress);

        StreamProvider provider = new StreamProvider() {
            @Override
            protected InputStream open() {
                return bytes("data");
            }

            @Override
            protected long getLength() {
                return 4;
            }
        };
        InputStream opened = provider.openStream();
        // openStream wraps what open returns in a ProgressInputStream, and the bytes pass through
        // unchanged.
        assertTrue(opened instanceof ProgressInputStream);
        assertEquals("data", new String(opened.readAllBytes(), StandardCharsets.UTF_8));
    }

    private static InputStream bytes(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /** ConfigCache opens its store once a run, on the application of that moment; each test's application is new. */
    private static void reopenConfigCache() throws Exception {
        java.lang.reflect.Field store = ConfigCache.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(null, null);
    }

    private static class Converter extends ErrorHandler {
        Throwable convert(Throwable t) {
            // Gives the test access to convertError, which code outside the handler's subclasses
            // cannot call.
            return convertError(t);
        }
    }
}
