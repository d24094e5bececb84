/*
 * Serializable bean of compliance flags and one count for a company, covering items such as
 * declaration, examination, training, protection and rectification; Lombok's @Data generates its
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.model.keyFactory;

import java.io.Serializable;

import lombok.Data;

@Data
public class KeyFactoryGradeInfo implements Serializable {

    // 是否申报
    private Boolean declare;

    // 是否体检
    private Boolean physicalExamination;

    // 是否检测
    private Boolean check;

    // 是否参加培训
    private Boolean training;

    // 是否为主要负责人参加培训
    private Boolean trainingZ;

    // 是否为管理人员参加培训
    private Boolean trainingM;

    // 是否开展“三同时”
    private Boolean threeSimultaneous;

    // 是否开展防护设备设施管理
    private Boolean protectEquip;

    // 是否开展警示标志管理
    private Boolean warnSignManage;

    // 是否建立健康管理档案
    private Boolean healthManageFiles;

    // 次数
    private int ThreeLast2YearNum;

    // 是否有未完成的整改
    private Boolean hasUnFinish;

    // 档案是否完整
    private Boolean archiveCompletion;

    /**
     * Every Boolean flag here stays null until set, so null is distinct from false, while the int
     * count defaults to 0.
     */
    private Boolean hasPhyphc;

    private Boolean hasJJZOrYSZJBReform;
}
