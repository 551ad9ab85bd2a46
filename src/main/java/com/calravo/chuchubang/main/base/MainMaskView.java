/*
 * Adds nothing to BaseMaskView, so instances behave exactly like the base class.
 */
package com.calravo.chuchubang.main.base;

import com.priletor.basebusiness.mask.BaseMaskView;

public class MainMaskView extends BaseMaskView {
}
