/*
 * Carries one row of yearly per-region counts of training companies and certified staff; chained
 * accessors make each setter return this, so a row can be filled in one expression.
 */
package cn.belrilia.modules.common.model;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

/**
 * @description: 年度企业，人员持证统计功能的Model类
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
@Accessors(chain = true)
@lombok.Data
public class TrainCompanyStaffModel implements Serializable {
    private static final long serialVersionUID = 8777758763740834733L;

    private Long regionId;

    private String regionName;

    private String fullRegionName;

    private Byte regionLevel;

    private Integer type;

    private Byte businessState;

    private Integer trainCompanyNums;

    private Integer certStaffNums;

    private Integer year;
}
