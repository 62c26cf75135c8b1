// Stand-in for CrashShop's API.
package org.tordetix.crashShop.api;

import java.util.List;

public interface CrashShopAPI {
    List<ShopItem> getShopItems();
}
