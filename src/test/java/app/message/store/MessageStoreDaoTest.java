/*
 * Runs the chat SDK's Room DAOs against a fresh in-memory CarrotSdkDB for each test. The first
 * test covers failed outgoing texts: which rows the list queries return by conversation and
 * sending flag, how a repeated id replaces a row, and deletion. The second covers the expiration
 * and read tables: one row per id, and a Single that fails when no row exists.
 */
package app.message.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.EmptyResultSetException;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.jaldafen.android.data.db.CarrotSdkDB;

/** The chat SDK's stored-message rules: texts that failed to send, and expired parts. */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreDaoTest {
    private CarrotSdkDB database;

    @Before
    public void open() {
        // allowMainThreadQueries lets the test call the DAOs directly on its own thread, and close
        // in @After drops the in-memory data.
        database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), CarrotSdkDB.class).allowMainThreadQueries().build();
    }

    @After
    public void close() {
        database.close();
    }

    @Test
    public void failedSendsAreListedOnlyWhileNotBeingSent() {
        FailSendingMessageDao dao = database.messageDao();
        dao.insert(failed("m1", "c1", false, "Hello"));
        dao.insert(failed("m2", "c2", false, "Other"));
        dao.insert(failed("m3", "c1", null, "Unknown state"));
        // m3's null sending flag keeps it out of the lists; every row listed in this test has the
        // flag false.
        assertEquals(2, dao.getAll().size());
        assertEquals(1, dao.getByConversationId("c1").size());
        // A null conversation id returns no rows.
        assertEquals(0, dao.getByConversationId(null).size());

        // Being sent again: out of the lists; failing again: back in them.
        dao.updateInSendingProcess("m1", 1);
        assertEquals(0, dao.getByConversationId("c1").size());
        dao.updateInSendingProcess("m1", 0);
        assertEquals(1, dao.getByConversationId("c1").size());

        // The same id is stored once, with its latest values.
        dao.insert(failed("m1", "c1", false, "Hello again"));
        List<FailSendingMessage> c1 = dao.getByConversationId("c1");
        assertEquals(1, c1.size());
        assertEquals("Hello again", c1.get(0).body);
        assertEquals(Boolean.FALSE, c1.get(0).inSendingProcess);
        assertEquals(Boolean.TRUE, c1.get(0).read);

        // A null id deletes nothing, and both listed rows remain.
        dao.deleteById(null);
        assertEquals(2, dao.getAll().size());
        dao.deleteById("m1");
        assertEquals(0, dao.getByConversationId("c1").size());
        // m3 is still stored but not listed, so m2 is the only row getAll returns.
        assertEquals("m2", dao.getAll().get(0).id);
    }

    @Test
    public void expiredPartsAreKeptOnceUntilDeleted() {
        ExpirationMessageDao dao = database.conversationDao();
        assertTrue(dao.getAll().isEmpty());
        dao.insert(new ExpirationMessage("p1"));
        // The repeated p1 does not add a second row, so three inserts leave two rows.
        dao.insert(new ExpirationMessage("p1"));
        dao.insert(new ExpirationMessage("p2"));
        assertEquals(2, dao.getAll().size());
        dao.deleteById("p1");
        assertEquals(1, dao.getAll().size());
        assertEquals("p2", dao.getAll().get(0).messageId);

        ReadMessageDao read = database.userDao();
        read.insert(new ReadMessage("p2"));
        assertEquals("p2", read.getById("p2").blockingGet().messageId);
        try {
            // Room's Single query ends in EmptyResultSetException when no row matches, which the
            // catch below expects.
            read.getById("p1").blockingGet();
            throw new AssertionError("an unread part has no row");
        } catch (EmptyResultSetException expected) {
        }
    }

    private static FailSendingMessage failed(String id, String conversationId, Boolean inSendingProcess, String body) {
        FailSendingMessage message = new FailSendingMessage(id);
        message.conversationId = conversationId;
        message.body = body;
        message.read = Boolean.TRUE;
        message.inSendingProcess = inSendingProcess;
        return message;
    }
}
