package cn.belrilia.modules.health.supervise.entity.sysparam;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * A revision of a key-industry category type (iId): the supervision unit and supervision time it
 * set, by whom and when.
 */
@Data
public class ImportantIndustryCategoryTypeRevisionInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long iId;
    private String supervisionUnit;
    private Date supervisionTime;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
