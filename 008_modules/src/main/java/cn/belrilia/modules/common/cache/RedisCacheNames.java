/*
 * Holds Redis cache-name constants; despite the get prefix, both members are static final strings,
 * not methods.
 */
package cn.belrilia.modules.common.cache;

public class RedisCacheNames {


    /**
     * v3系统地区缓存名
     */
    public static final String getV3SysArea = "v3SysArea";

    /**
     * v3监管机构缓存名
     */
    public static final String getV3SuperviseOrg = "v3SuperviseOrg";

}
