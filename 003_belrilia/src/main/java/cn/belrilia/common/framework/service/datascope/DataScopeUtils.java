/*
 * Looks up the data-scope code a staff member holds for a permission code and caches each staff
 * member's full code map in memory. On a cache miss, a synchronized load fetches all of that staff
 * member's scopes from the user service. Around that load, the thread's PageHelper page and
 * DataScopeHelper scope are set aside and then restored. isPersonDataScope compares the result
 * with PERSONAL, and clearCache empties the whole cache.
 */
package cn.belrilia.common.framework.service.datascope;

import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.sys.vo.UserDataScope;
import cn.belrilia.modules.health.enums.datascope.DataScopeEnum;
import cn.belrilia.modules.health.service.sys.ISysUserService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataScopeUtils {

    private static Logger logger = LoggerFactory.getLogger(DataScopeUtils.class);

    private static String DATASCOPE_MCACHE = "hse_memory_datascopeInfo";

    private static ISysUserService sysUserService = SpringContextHolder.getBean(ISysUserService.class);

    /**
     * Maps a staff id to a map from permission code to scope code. Entries are added lazily by
     * getDataScope and removed only all at once by clearCache.
     */
    private static Map<Long, Map<String, Byte>> dataMap = new ConcurrentHashMap<>();

    public static Byte getDataScope(String permissionCode, String loginStaffId) {

        // per-staff maps are keyed by permission code only
        String mapKey = permissionCode;

        // Non-numeric ids are logged and yield null without touching the cache.
        if (StringUtils.isNumber(loginStaffId)) {
            long staffId = Long.parseLong(loginStaffId);

            Map<String, Byte> stringByteMap = dataMap.get(staffId);
            if (stringByteMap != null) {
                return stringByteMap.get(mapKey);
            } else {
                // Double-checked: a thread that waited on the lock finds the map already loaded by
                // another thread and skips the query.
                synchronized (DataScopeUtils.class) {
                    if (!dataMap.containsKey(staffId)) {
                        //防止startPage重复调用，查询结果被截取
                        Page<Object> localPage = PageHelper.getLocalPage();
                        PageHelper.clearPage();

                        DataScope dataScope = DataScopeHelper.getDataScope();
                        // The scope is cleared so the permission query itself is not filtered by
                        // the caller's data scope. It is put back right after the query.
                        DataScopeHelper.clearDataScope();

                        List<UserDataScope> allDataScope = sysUserService.getAllDataScopeInfo(staffId);

                        if (localPage != null) {
                            // Only the page number and size are restored; any other settings on
                            // the original Page object are not carried over.
                            PageHelper.startPage(localPage.getPageNum(), localPage.getPageSize());
                        }

                        if (dataScope != null) {
                            DataScopeHelper.setDataScope(dataScope);
                        }

                        // When the service returns nothing, no entry is stored, so the next call
                        // for this staff member queries again.
                        if (CollectionUtils.isNotEmpty(allDataScope)) {
                            Map<String, Byte> datascopeMap = allDataScope.stream().filter(f -> {
                                if (StringUtils.isNotBlank(f.getPermissionCode()) && f.getScope() != null) {
                                    return true;
                                }
                                return false;
                            }).collect(Collectors.toMap(a -> a.getPermissionCode(), v -> v.getScope(), (v1, v2) -> v2));

                            dataMap.put(staffId, datascopeMap);
                        }
                    }
                }

                // Re-read after the lock so that both this thread's load and another thread's load
                // are seen. It is still null when the staff member has no scopes.
                stringByteMap = dataMap.get(staffId);
                if (stringByteMap != null) {
                    return stringByteMap.get(mapKey);
                }
            }
        } else {
            logger.error("loginStaffId:{}, 参数错误", loginStaffId);
        }

        return null;
    }

    /**
     * 判断是否数据权限是个人
     */
    public static boolean isPersonDataScope(String permissionCode, String loginStaffId) {
        Byte dataScope = getDataScope(permissionCode, loginStaffId);
        // False when no scope is found, so a missing entry counts as not personal.
        if (dataScope != null && DataScopeEnum.PERSONAL.getCode() == dataScope) {
            return true;
        }
        return false;
    }

    /**
     * Drops the cached scopes of every staff member; each one is reloaded from the service on its
     * next lookup.
     */
    public static void clearCache() {
        dataMap.clear();
    }

}
