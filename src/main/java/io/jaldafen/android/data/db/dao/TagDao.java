package io.jaldafen.android.data.db.dao;

/**
 * DAO of stored tags (CarrotSdkDB.tagDao()).
 */
public interface TagDao {
}
