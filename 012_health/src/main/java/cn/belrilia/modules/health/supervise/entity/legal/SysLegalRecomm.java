package cn.belrilia.modules.health.supervise.entity.legal;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sys_legal_recomm")
public class SysLegalRecomm implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long legalId;
    private Boolean isValid;
}
