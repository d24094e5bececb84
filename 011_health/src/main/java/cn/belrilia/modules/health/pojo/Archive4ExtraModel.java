package cn.belrilia.modules.health.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;

import java.io.Serializable;

import lombok.Data;

/**
 * 档案额外信息
 */
@Data
public class Archive4ExtraModel implements Serializable {

    //过程检查
    @JSONField(serializeUsing = ToStringSerializer.class)
    private Long checkId;

    //危大
    @JSONField(serializeUsing = ToStringSerializer.class)
    private Long evId;

    //风险
    @JSONField(serializeUsing = ToStringSerializer.class)
    private Long riskId;

    //申报
    @JSONField(serializeUsing = ToStringSerializer.class)
    private Long declareRiskId;

    //设备问题
    @JSONField(serializeUsing = ToStringSerializer.class)
    private Long equipIssueId;

    /**
     * 整改状态 0 未整改 1 整改中 2 整改完成 3 部分回复
     */
    private Byte reformStatus;
    /**
     * 是否整改完成
     */
    private boolean reformFinish = false;
}
