package com.priletor.core.mvp.v.delegate;

/**
 * A helper an activity hands part of its view work to; the activity creates it in
 * createViewDelegate().
 */
public interface ViewDelegate {
}
