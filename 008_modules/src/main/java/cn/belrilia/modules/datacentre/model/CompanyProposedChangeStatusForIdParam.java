/*
 * Carries a status update applied to the proposed changes listed in idList, together with the
 * acting user and the confirmation time.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

/**
 * 按变更方案id修改状态的参数
 */
@Data
public class CompanyProposedChangeStatusForIdParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long userId;
    private List<Long> idList;
    private Integer status;
    private LocalDateTime confirmTime;
}
