/*
 * Carries one shared submit flag, user id, stop type, status and confirmation time.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

@Data
public class CompanyProposedChangeStatusForAreaParam implements Serializable {
    private Boolean ifSubmit;
    private Long userId;
    private Integer stopType;
    private Integer status;
    private LocalDateTime confirmTime;

    /**
     * The company and area pairs that the fields above apply to.
     */
    private List<CompanyProposedChangeStatusForAreaDTO> dtoList;
}
