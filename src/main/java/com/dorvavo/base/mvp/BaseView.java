/*
 * Empty marker interface that views handed to a BasePresenter must implement.
 */
package com.dorvavo.base.mvp;

public interface BaseView
{
}
