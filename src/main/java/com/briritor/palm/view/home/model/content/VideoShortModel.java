/*
 * Adds no fields or methods beyond BaseModel apart from one static logger for this class.
 */
package com.briritor.palm.view.home.model.content;

import com.briritor.palm.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoShortModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(VideoShortModel.class);

}
