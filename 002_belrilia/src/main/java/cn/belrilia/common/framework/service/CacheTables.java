/*
 * Decides whether an entity should use the cache by checking its name against a static list of
 * table names.
 */
package cn.belrilia.common.framework.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/** 如果需要使用缓存的表名,添加到该集合
 */
public class CacheTables {

    private static List<String> tableList = new ArrayList<String>();

    public static boolean isUseCache(String entityName){
        if(StringUtils.isEmpty(entityName)){
            return false;
        }
        for(String table:tableList){
            // This is a substring test, not an equality test: with "User" in the list, "UserInfo"
            // also matches. An empty or null name returns false.
            if(entityName.indexOf(table) > -1){
                return true;
            }
        }
        return false;
    }
}
