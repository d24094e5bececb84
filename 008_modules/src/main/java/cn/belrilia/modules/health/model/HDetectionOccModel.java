/*
 * Links one staff id and workplace area name to a list of HOccModel hazard-factor entries; Lombok
 * @Data supplies the accessors.
 */
package cn.belrilia.modules.health.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HDetectionOccModel implements Serializable {
    private static final long serialVersionUID = -8649074397068932334L;
    /**
     * 作业场所名称
     */
    private String areaName;
    /**
     * 职业病危害因素信息表
     */
    private List<HOccModel> occ;
    /**
     * 员工id
     */
    private Long staffId;
}
