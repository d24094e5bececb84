/*
 * Holds eight string fields under the table name ycq_diagnosis; Lombok @Data generates accessors,
 * equals, hashCode and toString, and each field name is its comment's label in lower case.
 */
package cn.belrilia.modules.health.ycq.vo;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * Description:  Vo
 * </p>
 */
@Data
@Table(name="ycq_diagnosis")
public class YcqDiagnosisVo implements Serializable {

    /**
     * Kept constant across edits so serialized forms stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * JZLSH
     */
    private String jzlsh;

    /**
     * YLJGDM
     */
    private String yljgdm;

    /**
     * JGMC
     */
    private String jgmc;

    /**
     * ZJLX
     */
    private String zjlx;

    /**
     * ZJHM
     */
    private String zjhm;

    /**
     * XM
     */
    private String xm;

    /**
     * MZZDJL
     */
    private String mzzdjl;

    /**
     * ZZMC
     */
    private String zzmc;

}
