/*
 * Carries a status update for the proposed changes of several companies at once, selected by
 * cidList and stop type, together with the acting user and the confirmation time.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

/**
 * 按企业修改变更方案状态的参数
 */
@Data
public class CompanyProposedChangeStatusForCidParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long userId;
    private List<Long> cidList;
    private Integer stopType;
    private Integer status;
    private LocalDateTime confirmTime;
}
