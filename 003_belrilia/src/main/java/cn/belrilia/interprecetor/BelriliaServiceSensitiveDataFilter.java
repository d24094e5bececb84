/*
 * Dubbo filter, active on both consumer and provider sides, that carries the operator's IP, id and
 * name across RPC calls. When the RpcContext lacks an IP or operator id, the values are taken from
 * TenantContext and attached to the call. When both are present, all three are copied into
 * TenantContext for code running in this invocation.
 */
package cn.belrilia.interprecetor;

import com.alibaba.dubbo.common.extension.Activate;
import com.alibaba.dubbo.rpc.Filter;
import com.alibaba.dubbo.rpc.Invocation;
import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.Result;
import com.alibaba.dubbo.rpc.RpcContext;
import com.alibaba.dubbo.rpc.RpcException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 敏感信息日志记录-操作人、操作人ip、操作人名字存入上下文（TenantContext）
 */
@Activate(group = {"consumer", "provider"}, order = -30000)
public class BelriliaServiceSensitiveDataFilter implements Filter {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        try{
            try {
                RpcContext rpcContext = RpcContext.getContext();
                String ipAddr = rpcContext.getAttachments().get("ip_addr");
                String operatorId = rpcContext.getAttachments().get("operator_id");
                String operatorName = rpcContext.getAttachments().get("operator_name");
                // A missing or empty ip_addr or operator_id counts as absent; operator_name is not
                // checked and may be copied as null.
                if (ipAddr==null || ipAddr.isEmpty() || operatorId==null || operatorId.isEmpty()) {
                    RpcContext.getContext().setAttachment("ip_addr", TenantContext.getIpAddr());
                    RpcContext.getContext().setAttachment("operator_id", TenantContext.getOperatorId());
                    RpcContext.getContext().setAttachment("operator_name", TenantContext.getOperatorName());
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("ip_addr", ipAddr);
                    map.put("operator_id", operatorId);
                    map.put("operator_name", operatorName);
                    TenantContext.addAttachments(map);
                }
            } catch (Exception e) {
                // Any failure while moving the values is only printed, and the call still goes
                // ahead.
                e.printStackTrace();
            }
            return invoker.invoke(invocation);

        } finally{

        }
    }
}
