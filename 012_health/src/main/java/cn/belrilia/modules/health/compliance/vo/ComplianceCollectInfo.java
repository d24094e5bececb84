package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 企业合规数据采集结果
 */
@Data
public class ComplianceCollectInfo implements Serializable {

    /**
     * 综合评估分数
     */
    private BigDecimal score;

    /**
     * 合规状态
     */
    private Integer status;

    /**
     * 附加项得分
     */
    private BigDecimal addItemScore;

    /**
     * 各门类得分
     */
    private List<ComplianceItemCollectInfo> itemList;

}
