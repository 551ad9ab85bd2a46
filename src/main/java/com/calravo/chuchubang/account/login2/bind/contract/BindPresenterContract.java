/*
 * Marker interface that extends Contracts.BaseContract and declares no members.
 */
package com.calravo.chuchubang.account.login2.bind.contract;

import com.priletor.basebusiness.mvp.Contracts;

public interface BindPresenterContract extends Contracts.BaseContract{
}
