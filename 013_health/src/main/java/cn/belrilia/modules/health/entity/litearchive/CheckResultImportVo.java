/*
 * Holds one row of imported occupational health check data, with every business value kept as
 * plain text, and adds the tenant id, staff ids, a data state and an error reason for that row;
 * Lombok @Data generates the accessors.
 */
package cn.belrilia.modules.health.entity.litearchive;

import java.io.Serializable;

import lombok.Data;

/**
 * 职业体检信息
 */
@Data
public class CheckResultImportVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Byte dataState;
    private Long cid;
    private Long staffId;
    private Long loginStaffId;
    private String errorReason; //错误信息
    private String name; //员工名字
    private String docNo; //身份证号
    private String workName; //工种名称
    private String checkTime; //检查时间
    private String checkOrg; //检查机构
    private String harmName; //危害名称
    private String result; //体检结果
    private String protect; //职业病防护设施
    private String remark; //其他防护信息
}
