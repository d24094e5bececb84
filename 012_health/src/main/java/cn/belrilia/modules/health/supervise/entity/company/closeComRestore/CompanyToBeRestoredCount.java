package cn.belrilia.modules.health.supervise.entity.company.closeComRestore;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业复工列表各状态统计数量
 */
@Data
public class CompanyToBeRestoredCount implements Serializable {

    /**
     * 待审核数量
     */
    private Integer toBeConfirmedNum = 0;

    /**
     * 已审核数量
     */
    private Integer confirmedNum = 0;

    /**
     * 退回数量
     */
    private Integer returnedNum = 0;

}
