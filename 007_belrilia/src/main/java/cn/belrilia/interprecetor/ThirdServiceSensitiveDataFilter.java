/*
 * A Dubbo filter, active on both consumer and provider, that keeps operator details flowing
 * between the RPC attachments and TenantContext. When a call arrives without an ip or an operator
 * id, it fills the attachments from TenantContext. Otherwise it copies the three received values
 * into TenantContext. It then always continues the invocation.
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
 * 用于敏感信息采集
 */
@Activate(group = {"consumer", "provider"}, order = -30000)
public class ThirdServiceSensitiveDataFilter implements Filter {

    protected final Logger log = LoggerFactory.getLogger(this.getClass());


    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        try{
            // The attachments map belongs to the current thread's context, so the reads and writes
            // below affect only this call.
            RpcContext context = RpcContext.getContext();
            String ipAddr = context.getAttachments().get("ip_addr");
            String opId = context.getAttachments().get("operator_id");
            String opName = context.getAttachments().get("operator_name");
            // 调用未携带操作人信息时，从当前上下文补充
            if(ipAddr == null || ipAddr.isEmpty() || opId == null || opId.isEmpty()){
                RpcContext.getContext().setAttachment("ip_addr", TenantContext.getIpAddr());
                RpcContext.getContext().setAttachment("operator_id", TenantContext.getOperatorId());
                RpcContext.getContext().setAttachment("operator_name", TenantContext.getOperatorName());
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("ip_addr", ipAddr);
                map.put("operator_id", opId);
                map.put("operator_name", opName);
                // Here the received values take effect, so code later on this thread sees the
                // caller's operator.
                TenantContext.addAttachments(map);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Any failure above is swallowed, so the RPC still proceeds even if the context could not
        // be synchronised.
        return invoker.invoke(invocation);
    }

}
