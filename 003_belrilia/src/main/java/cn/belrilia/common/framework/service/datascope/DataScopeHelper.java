/*
 * Keeps a per-thread DataScope built from the login staff and organization values that Dubbo
 * passes as RpcContext attachments. startDataScope reads those attachments, stores the result in
 * the thread-local and then clears the attachments. clearDataScope or close removes the scope
 * again.
 */
package cn.belrilia.common.framework.service.datascope;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.datascope.DataScope;

import com.alibaba.dubbo.rpc.RpcContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class DataScopeHelper implements AutoCloseable{

    /**
     * Each thread sees only its own value. On pooled threads it stays set until it is cleared, so
     * a later task on the same thread can pick up a stale scope.
     */
    private static final ThreadLocal<DataScope> LOCAL_DATASCOPE = new ThreadLocal<>();


    public static void setDataScope(DataScope datascope) {
        LOCAL_DATASCOPE.set(datascope);
    }

    public static DataScope getDataScope() {
        return LOCAL_DATASCOPE.get();
    }

    public static void clearDataScope(){
        LOCAL_DATASCOPE.remove();
    }

    public static DataScope startDataScope(String permissionCode){
        return startDataScope(permissionCode,"","");
    }

    public static DataScope startDataScope(String permissionCode,String mainTableName){
        return startDataScope(permissionCode,mainTableName,"");
    }

    /**
     * Returns null, and sets nothing, when either the login staff id attachment or the permission
     * code is blank. The two shorter overloads pass empty strings for the table name and the
     * organization column.
     */
    public static DataScope startDataScope(String permissionCode,String mainTableName,String orgColName){
        RpcContext context = RpcContext.getContext();
        String loginStaffId = context.getAttachment("_loginStaffId");
        String orgIds = context.getAttachment("_orgIds");
        String orgId = context.getAttachment("_orgId");


        if(StringUtils.isNotBlank(loginStaffId) && StringUtils.isNotBlank(permissionCode)){
            DataScope data = new DataScope();
            List<Long> orgIdList = new ArrayList<>();
            if(StringUtils.isNotBlank(orgIds)){
                // Example: " 12, x7 ,3" is split on commas, each token is trimmed, and tokens that
                // fail isNumeric are dropped, giving [12, 3].
                orgIdList = Arrays.stream(StringUtils.splitByWholeSeparatorPreserveAllTokens(orgIds,","))
                        .map(String::trim)
                        .filter(s -> StringUtils.isNumeric(s))
                        .map(Long::parseLong)
                        .collect(Collectors.toList());
            }

            data.setOrgIdList(orgIdList);
            data.setOrgId(orgId);
            data.setOrgColumnAlias(orgColName);
            data.setMainTableName(mainTableName);
            data.setModelName(permissionCode);
            data.setLoginStaffId(loginStaffId);

            // This removes every attachment on the current context, not only the three read above.
            // A second startDataScope call on the same context therefore finds no staff id and
            // returns null.
            context.clearAttachments();

            setDataScope(data);

            return data;
        }

        return null;
    }


    @Override
    public void close() throws Exception {
        clearDataScope();
    }
}
