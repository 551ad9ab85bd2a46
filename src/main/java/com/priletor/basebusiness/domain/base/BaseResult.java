package com.priletor.basebusiness.domain.base;

/**
 * A request's result as a BusinessPresenter receives it in onResult (the presenter casts it to its
 * answer type).
 */
public interface BaseResult {
}
