package com.briritor.palm.view.home.model.popup.fast;

import android.util.SparseIntArray;

import com.briritor.palm.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FastModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(FastModel.class);

    /**
     * Update current settings wrapper.
     * Unless the camera is in state 2, a copy is returned with key 10 set to 1.
     *
     * @param settings The original settings.
     */
    public SparseIntArray updateCurSettings(SparseIntArray settings) {
        if (2 != camera.getState()) {
            // Clone before writing so the caller's array is never modified; in state 2 the
            // caller's own instance is returned unchanged.
            settings = settings.clone();
            settings.put(10, 1);
        }
        return settings;
    }
}
