package cn.belrilia.modules.health.supervise.model.companyChange;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 企业变更检查队伍批量移除的参数
 *
 */
@Data
public class CompanyChangeEnterpriseRemoveModel implements Serializable {

    /**
     * 企业id列表
     */
    private List<Long> cidList;

    /**
     * 终止检查类型
     */
    private Integer stopType;

}
