/*
 * Holds per-company pneumoconiosis statistics within an area: counts of posts, exposed workers,
 * patients, rechecked patients and installed dust devices, each starting at 0 rather than null,
 * plus area and company names.
 */
package cn.belrilia.modules.health.fcyth.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PneumoconiosisPatientCountVo implements Serializable {
    //该公司总岗位数
    private Integer dutyTotalNum = 0;
    //该公司接害人数
    private Integer dutyCompanyNum = 0;
    //该公司尘肺病人数
    private Integer PneumoconiosisPatientNum = 0;
    //该公司已复查尘肺病人数
    private Integer yscfbNum = 0;
    //该公司安装粉尘数
    private Integer deviceCompanyNum = 0;

    /**
     * 地市
     */
    private Long areaId;

    /**
     * 地市名称
     */
    private String areaName;

    /**
     * 企业名称
     */
    private String companyName;

}
