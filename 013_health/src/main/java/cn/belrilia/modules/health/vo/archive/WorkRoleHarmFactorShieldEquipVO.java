/*
 * Carries, for one work role, its harm-factor work record, total and female headcounts,
 * comma-separated harm factor names, sources and emergency device names, plus protective equipment
 * and health device lists. Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.vo.archive;

import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 岗位个人防护用品VO
 */
@Data
public class WorkRoleHarmFactorShieldEquipVO implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay compatible until this value is changed.
     */
    private static final long serialVersionUID=1L;

    /**
     * 岗位对象
     */
    private HarmfactorWork harmFactorWork;

    /**
     * 岗位人数
     */
    private Integer workRoleUserCount;

    /**
     * 岗位女工人数
     */
    private Integer workRoleFemaleCount;

    /**
     * 危害因素名称，逗号隔开
     */
    private String harmFactorNames;

    /**
     * 危害因素来源，逗号隔开
     */
    private String harmFactorSource;

    /**
     * 个人防护用品列表
     */
    private List<ShieldWorkRelation> shieldList;

    /**
     * 职业健康设施列表
     */
    private List<DeviceListView> deviceList;

    /**
     * 应急救援装置，逗号隔开(展示名称)
     */
    private String deviceName;

    /**
     * 工种名称
     */
    private String workName;
}
