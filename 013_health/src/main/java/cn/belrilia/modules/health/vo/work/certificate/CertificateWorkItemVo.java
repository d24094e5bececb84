/*
 * Certificate work-item view that adds four fields to BaseWorkItemVO: an expiring-certificate
 * headcount, two manager-certificate flags and a tip count.
 */
package cn.belrilia.modules.health.vo.work.certificate;

import cn.belrilia.modules.health.vo.work.BaseWorkItemVO;

import java.io.Serializable;

import lombok.Data;

/**
 * 证书作业任务VO
 */
@Data
public class CertificateWorkItemVo extends BaseWorkItemVO implements Serializable {

    private static final long serialVersionUID = 3216197853745344321L;

    /**
     * Starts as false, so a new instance is not null here.
     */
    private Boolean isShowAdd = false;

    /**
     * 即将过期证书人数
     */
    private Integer certOfExpireCertNum;

    /**
     * 是否有单位主管部门负责人证书
     */
    private Boolean haveCompManagerCert;

    /**
     * 是否有HSE管理人员证书
     */
    private Boolean haveHseManagerCert;

    /**
     * Starts at 0 rather than null, unlike certOfExpireCertNum.
     */
    private Integer tipNum = 0;
}
