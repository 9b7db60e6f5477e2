/*
 * Declares a model with its own logger and no members beyond those inherited from BaseModel.
 */
package com.briritor.gh4.view.home.model.popup.param;

import com.briritor.gh4.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ParamModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(ParamModel.class);
}
