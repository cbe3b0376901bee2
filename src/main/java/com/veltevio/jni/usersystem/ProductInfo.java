/*
 * Holds the data for one purchase request: the order id and amount, plus the buying character's
 * server, id, name and level. Both parts are created up front, so callers set the fields directly.
 */
package com.veltevio.jni.usersystem;

public class ProductInfo {
    public ItemInfo itemInfo = new ItemInfo();
    public RoleInfo roleInfo = new RoleInfo();

    public static class ItemInfo {
        public String orderID;
        public int amount;
    }

    public static class RoleInfo {
        public String serverID;
        public String roleID;
        public String roleName;
        public int roleLevel;
    }
}
