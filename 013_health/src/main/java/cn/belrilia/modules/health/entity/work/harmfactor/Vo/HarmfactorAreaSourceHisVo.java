/*
 * Carries one row of work name, work number, hazard source, harmful factor names and check plan
 * id; Lombok @Data generates its getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import java.io.Serializable;

import lombok.Data;

// 同岗位、同设备导入到一个检测计划所需的实体类
@Data
public class HarmfactorAreaSourceHisVo implements Serializable {

    private static final long serialVersionUID = 1L;

    // 岗位名称
    private String workName;
    // 岗位号
    private String checkWorkNo;
    // 设备
    private String hazardSource;
    // 有害因素
    private String harmNames;
    // 检测计划id
    private Long checkPlanId;
}
