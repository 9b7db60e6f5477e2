/*
 * Adds no state or behaviour of its own beyond what BaseModel supplies.
 */
package com.briritor.gh4.view.media.model;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EditModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(EditModel.class);

    public EditModel() {
    }
}
