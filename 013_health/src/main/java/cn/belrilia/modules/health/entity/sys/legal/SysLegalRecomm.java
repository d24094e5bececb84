package cn.belrilia.modules.health.entity.sys.legal;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "sys_legal_recomm")
public class SysLegalRecomm implements Serializable {
    @Column(name = "legal_tag")
    private Integer legalTag;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
