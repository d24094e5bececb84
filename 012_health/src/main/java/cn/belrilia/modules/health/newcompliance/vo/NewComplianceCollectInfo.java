package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 标准采集信息
 */
@Data
public class NewComplianceCollectInfo implements Serializable {

    //评分
    private BigDecimal score;
    //状态
    private Integer status;
    //附加项得分
    private BigDecimal addItemScore;
    /**
     * 合规标准项列表
     */
    private List<NewComplianceItemCollectInfo> itemList;
}
