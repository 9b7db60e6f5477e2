/*
 * A view model extending BaseModel with nothing but its logger.
 */
package com.briritor.gh4.view.home.model;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WindowModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(WindowModel.class);

}
