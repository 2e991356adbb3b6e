/*
 * Supplies the page for one bottom tab; null yields an empty page.
 */
package com.welbevia.lib_base.base.solo.bottom;

import com.welbevia.lib_base.base.solo.BaseController;

public interface IBottomTabBean {
    BaseController getController();
}
