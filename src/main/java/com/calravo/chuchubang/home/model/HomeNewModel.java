package com.calravo.chuchubang.home.model;

import com.priletor.core.mvp.model.BaseModel;

/**
 * The home page's model: the page is a web page, so it requests nothing itself.
 */
public class HomeNewModel extends BaseModel {
}
