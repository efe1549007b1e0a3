/*
 * Declares the stored pop-up operations that PopUpDaoImpl carries out over Room: a live list read,
 * an insert and a delete by id.
 */
package io.jaldafen.android.data.db.dao;

import io.jaldafen.android.presentation.mvp.popup.PopUp;
import io.reactivex.Flowable;

import java.util.List;

/**
 * DAO of the pop-ups waiting to be shown; getAll emits again after each change.
 */
public interface PopUpDao {
    Flowable<List<PopUp>> getAll();

    void insert(PopUp popUp);

    void deleteById(String id);
}
