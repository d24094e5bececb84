/*
 * A Dubbo filter, active on both the consumer and provider sides, carries the operator's IP, id
 * and name across RPC calls as attachments. If an incoming call carries an IP and an operator id,
 * they are stored in TenantContext. Otherwise the values held in TenantContext are written onto
 * the outgoing attachments. Order -30000 places it early in the filter chain.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * dubbo调用过滤器
 *
 */
@Activate(group = {"consumer", "provider"}, order = -30000)
public class SuperviseServiceSensitiveDataFilter implements Filter {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        try {
            try {
                RpcContext rpcContext = RpcContext.getContext();
                String ip = rpcContext.getAttachments().get("ip_addr");
                String operatorId = rpcContext.getAttachments().get("operator_id");
                String operatorName = rpcContext.getAttachments().get("operator_name");
                // The IP and the operator id must both be non-empty. The operator name is optional
                // and may be stored as null.
                if (ip != null && !ip.isEmpty() && operatorId != null && !operatorId.isEmpty()) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("ip_addr", ip);
                    map.put("operator_id", operatorId);
                    map.put("operator_name", operatorName);
                    TenantContext.addAttachments(map);
                } else {
                    // This branch passes the values already in TenantContext on, so the next call
                    // in the chain receives them.
                    RpcContext.getContext().setAttachment("ip_addr", TenantContext.getIpAddr());
                    RpcContext.getContext().setAttachment("operator_id", TenantContext.getOperatorId());
                    RpcContext.getContext().setAttachment("operator_name", TenantContext.getOperatorName());
                }
            } catch (Exception e) {
                // A failure while copying context is printed and ignored, so the RPC still runs.
                e.printStackTrace();
            }
            // The invocation always proceeds. Any exception it throws is rethrown unchanged.
            return invoker.invoke(invocation);
        } catch (Throwable e) {
            throw e;
        }

    }
}
