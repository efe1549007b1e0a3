/*
 * Checks MenuModel's per-store future menu date. A date ahead is stored and returned, while
 * setting one in the past makes the getter return null, and a fresh MenuModel sees that clearing
 * too.
 */
package app.menu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import standin.backend.StandInServer;

import java.util.Date;

/** The future menu date counts only while it lies ahead: a date that has passed is dropped. */
@RunWith(RobolectricTestRunner.class)
public class MenuModelTest {
    private static StandInServer server;

    /** The app runs against the stand-in server on its Android host, as every test of it does. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void futureMenuDateMustBeAfterNow() {
        MenuModel model = new MenuModel();
        // 24 * 3600_000L is 86,400,000 ms, one day ahead; the L suffix keeps the product in long
        // arithmetic.
        Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600_000L);
        model.setFutureMenuDate("store-1", tomorrow);
        assertEquals(tomorrow, model.getFutureMenuDate("store-1"));

        // 60_000 ms is one minute in the past.
        model.setFutureMenuDate("store-1", new Date(System.currentTimeMillis() - 60_000L));
        assertNull(model.getFutureMenuDate("store-1"));
        // The passed date was removed, not just hidden.
        assertNull(new MenuModel().getFutureMenuDate("store-1"));
    }
}
