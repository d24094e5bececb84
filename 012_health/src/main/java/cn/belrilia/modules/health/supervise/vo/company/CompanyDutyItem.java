package cn.belrilia.modules.health.supervise.vo.company;

import java.io.Serializable;

import lombok.Data;

/**
 * 责任领域统计的各项
 *
 */
@Data
public class CompanyDutyItem implements Serializable {
    /**
     * 有机构时既有机构签约单位又有员工覆盖情况的：机构数量和员工数量
     */
    private Integer hasOrgCompanyNum;

    /**
     * 有机构时既有机构签约单位又有员工覆盖情况的：员工数量
     */
    private Integer hasEmpCompanyNum;

    /**
     * 有机构时正常员工数量
     */
    private Long empNum;

    /**
     * 无机构时既有机构签约单位又有员工覆盖情况的：企业数量
     */
    private Integer comNum;

}
