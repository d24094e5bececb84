/*
 * Serializable Lombok data holder for one company's verification row, carrying its identifiers,
 * area, paired earlier and later victim-identification and business-state values, and a change
 * result.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field.
 */
@Data
public class CompanySuperviseVerifyVo implements Serializable {


    private Long id;
    private String name;

    private String unifiedSocialCc;

    private String oldVictimsIdentify;

    private String victimsIdentifyName;

    private String oldBusinessState;

    private Integer victimsIdentify;
    /**
     * 企业经营状态
     */
    private Byte businessState;

    private String businessStateName;
    private String areaDetailName;
    /**
     * 序号
     */
    private Long index;

    private String afterVictimsIdentify;

    private String afterBusinessStateName;

    private String changeResult;
}
