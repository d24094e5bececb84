/*
 * Serializable carrier for adding a change entry; beyond the Excel variant's fields it holds the
 * change record ID, change type and submitting user, without validation.
 */
package cn.belrilia.modules.health.companyChange.v3.model.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业变更信息新增参数
 */

@Data
public class CompanyChangeInfoIndexForAreaSubAddParam implements Serializable {

    private Long changeInfoId;

    private Long cid;

    private Integer isTransProvincial;

    private Long stopAreaId;

    private String situationExplanation;

    private Integer changeType;

    private Long submitUserId;

}
