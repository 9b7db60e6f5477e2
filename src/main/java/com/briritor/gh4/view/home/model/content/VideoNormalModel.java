/*
 * Declares a final BaseModel subclass whose only member is its own class logger, adding no state.
 */
package com.briritor.gh4.view.home.model.content;

import com.briritor.gh4.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoNormalModel extends BaseModel {
    private static final Logger LOG = LoggerFactory.getLogger(VideoNormalModel.class);
}
