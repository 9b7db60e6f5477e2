/*
 * Inherits BaseModel's camera LiveData unchanged, and onCleared only runs the base cleanup.
 */
package com.briritor.palm.view.update.model;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateDetailModel extends BaseModel {
    private final static Logger LOG = LoggerFactory.getLogger(UpdateDetailModel.class);
    @Override
    protected void onCleared() {
        super.onCleared();
    }

}
