/*
 * A rectification item found during a check plan, listed with its company (cid and name), its own
 * name, when it was found and its business status.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ReformCheckPlanVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 检查计划中发现的整改项
     */
    private Long id;
    private Long cid;
    private String companyName;
    private String name;
    private Date findTime;
    /**
     * 检查人员
     */
    private String finderName;
    private Byte businessStatus;
}
