/*
 * Holds a single buffering flag, starting at false, as LiveData for a player view to observe and
 * set.
 */
package com.briritor.gh4.view.media.model;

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
