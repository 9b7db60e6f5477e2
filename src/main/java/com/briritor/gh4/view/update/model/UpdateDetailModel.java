/*
 * Adds no state of its own; onCleared only runs BaseModel's cleanup, which unsubscribes the
 * observer and clears the handler.
 */
package com.briritor.gh4.view.update.model;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateDetailModel extends BaseModel {
    private static final Logger LOG = LoggerFactory.getLogger(UpdateDetailModel.class);

    @Override
    protected void onCleared() {
        super.onCleared();

    }
}
