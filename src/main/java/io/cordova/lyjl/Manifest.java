package io.cordova.lyjl;

public final class Manifest {
    /**
     * Permissions for Baidu Push Service.
     */
    public static final class permission {
        /**
         * Push permission name that ends with this app's package name.
         */
        public static final String lyjl = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.io.cordova.lyjl";
    }
}
