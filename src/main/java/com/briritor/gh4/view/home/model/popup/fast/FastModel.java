/*
 * Picks the settings map to apply from the camera state read through BaseModel, adding one forced
 * entry except when the state is 2.
 */
package com.briritor.gh4.view.home.model.popup.fast;

import android.util.SparseIntArray;

import com.briritor.gh4.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FastModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(FastModel.class);

    public SparseIntArray updateCurSettings(SparseIntArray settings) {

        // Outside camera state 2, work on a copy with setting 10 forced to 1
        if (2 != camera.getState()) {
            // Cloning leaves the caller's array untouched. In state 2 the caller's own instance
            // comes back instead.
            settings = settings.clone();
            settings.put(10, 1);
        }
        return settings;
    }

}
