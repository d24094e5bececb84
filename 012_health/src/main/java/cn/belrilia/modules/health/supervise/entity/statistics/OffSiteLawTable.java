package cn.belrilia.modules.health.supervise.entity.statistics;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "off_site_law_table")
public class OffSiteLawTable implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
