/*
 * Holds no state or behaviour beyond what BaseModel provides; only a logger is declared.
 */
package com.briritor.palm.view.home.model.popup.param;

import com.briritor.palm.view.home.model.BaseModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ParamModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(ParamModel.class);
}
