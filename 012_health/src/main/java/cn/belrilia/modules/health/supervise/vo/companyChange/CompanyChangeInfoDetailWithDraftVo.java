/*
 * Serializable Lombok holder of two Long keys, one for a record row and one for an enterprise.
 */
package cn.belrilia.modules.health.supervise.vo.companyChange;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyChangeInfoDetailWithDraftVo implements Serializable {
    /**
     * 记录表主键
     */
    private Long changeInfoId;

    /**
     * 厂矿企业主键
     */
    private Long cid;
}
