/*
 * Callback through which a tapped menu row hands over its LayoutItem.
 */
package com.telvolio.webapp.views;

import com.telvolio.webapp.uiconfig.LayoutItem;

public interface MenuItemClickListener {

    void menuItemClick(LayoutItem item);
}
