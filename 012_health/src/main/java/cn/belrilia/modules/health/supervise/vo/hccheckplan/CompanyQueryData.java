/*
 * Holds a cid and areaName pair, one for each company in a statistics scope.
 */
package cn.belrilia.modules.health.supervise.vo.hccheckplan;

import java.io.Serializable;

import lombok.Data;

/**
 * 统计范围内的一家企业及其统计时归入的区域名称
 */
@Data
public class CompanyQueryData implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;

    private String areaName;
}
