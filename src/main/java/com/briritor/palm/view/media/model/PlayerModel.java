/*
 * Holds one buffering flag as LiveData, starting false, which callers read and set through
 * getBuffering; nothing in this class changes it.
 */
package com.briritor.palm.view.media.model;

import androidx.lifecycle.MutableLiveData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PlayerModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(PlayerModel.class);

    private final MutableLiveData<Boolean> buffering = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> getBuffering() {
        return buffering;
    }
}
