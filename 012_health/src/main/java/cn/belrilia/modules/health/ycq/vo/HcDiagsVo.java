/*
 * Carries one examination conclusion as plain strings, linked by identifier strings to a
 * conclusion mapping and an examination item; Lombok @Data generates its accessors.
 */
package cn.belrilia.modules.health.ycq.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @title: HcDiagsVo
 * @description: 体检疾病Vo
 */
@Data
public class HcDiagsVo implements Serializable {

    private static final long serialVersionUID = 8358073770652209932L;
    private String id;
    /**
     * 结论
     */
    private String conclusion;

    /**
     * 结论对照标识
     */
    private String cotId;

    /**
     * 体检项目标识
     */
    private String sptId;

    /**
     * 其他患病
     */
    private String otherDisease;
}
