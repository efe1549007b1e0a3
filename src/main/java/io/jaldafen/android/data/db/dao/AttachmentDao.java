package io.jaldafen.android.data.db.dao;

/**
 * DAO of stored attachments (CarrotSdkDB.attachmentDao()).
 */
public interface AttachmentDao {
}
