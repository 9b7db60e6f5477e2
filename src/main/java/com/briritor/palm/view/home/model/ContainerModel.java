/*
 * Adds nothing to BaseModel; it inherits the shared device handles, update timer and cleanup.
 */
package com.briritor.palm.view.home.model;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ContainerModel extends BaseModel {

    private final static Logger LOG = LoggerFactory.getLogger(ContainerModel.class);

    public ContainerModel() {
    }
}
