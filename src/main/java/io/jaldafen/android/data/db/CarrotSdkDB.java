/*
 * Room database declaration with one abstract accessor per DAO, covering failed, pending, read and
 * expiring messages plus attachments, tags and pop-ups.
 */
package io.jaldafen.android.data.db;

import androidx.room.RoomDatabase;

import io.jaldafen.android.data.db.dao.AttachmentDao;
import app.message.store.FailSendingMessageDao;
import app.message.store.PendingMessageDao;
import io.jaldafen.android.data.db.dao.TagDao;
import io.jaldafen.android.data.db.dao.PopUpDao;

import app.message.store.ExpirationMessageDao;

import app.message.store.ReadMessageDao;

public abstract class CarrotSdkDB extends RoomDatabase {
    /**
     * Accessor names do not match the DAO types they return (messageDao yields
     * FailSendingMessageDao, for example), so choose by return type.
     */
    public abstract FailSendingMessageDao messageDao();

    public abstract AttachmentDao attachmentDao();

    public abstract ReadMessageDao userDao();

    public abstract TagDao tagDao();

    public abstract ExpirationMessageDao conversationDao();

    public abstract PendingMessageDao settingsDao();

    public abstract PopUpDao popUpDao();

}
