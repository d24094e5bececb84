package cn.belrilia.modules.health.entity.standard;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "l07_law_standard2_relation")
public class L07LawStandard2Relation implements Serializable {
    private Integer pid;

    private static final long serialVersionUID = 1L;
}
