package cn.belrilia.modules.health.entity.datascope;

import java.util.List;

import lombok.Data;

/**
 * 数据权限 Entity
 */
@Data
public class DataScope {
    /*记录该人员所属组织机构*/
    private List<Long> orgIdList;

    /**
     * 登录员工id
     */
    private String loginStaffId;

    /*查询主表名称*/
    private String mainTableName;

    /*表别名(组织机构字段属于哪个表)*/
    private String orgColumnAlias;

    /*组织机构字段名称*/
    private String modelName;

    /*组织机构字段名称 具体的值*/
    private String orgId;

    /*排序字段*/
    private String orderByStr = "";

    /*创建人*/
    private String createBy = "";

}
