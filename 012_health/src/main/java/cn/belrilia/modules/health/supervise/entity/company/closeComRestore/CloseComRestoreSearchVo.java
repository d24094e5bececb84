/*
 * Lombok @Data bean that carries the filter criteria for listing restore forms. The criteria are
 * form and status, area and level, the caller's organisation area, role flags, keyword, enabled
 * state and company ids.
 */
package cn.belrilia.modules.health.supervise.entity.company.closeComRestore;

import cn.belrilia.common.config.Global;

import java.io.Serializable;

import lombok.Data;

/**
 * 复工复产方舟列表传参类
 */
@Data
public class CloseComRestoreSearchVo implements Serializable {

    //方舟id
    private Long formId;
    //方舟状态
    private Byte status;
    //地区
    private Long areaId;
    //地区等级
    private Byte areaLevel;
    /**
     * Area name, carried alongside areaId and areaLevel.
     */
    private String areaName;
    //登录用户机构
    private Long orgAreaId;
    //登录用户机构级别
    private Byte orgAreaLevel;

    //是否农气站管理员再次查询
    private Boolean isProManger = Global.FALSE;
    /**
     * Defaults to Global.FALSE like isProManger, whereas isAddForm starts as null, so readers of
     * that flag must handle null.
     */
    private Boolean isProAccount = Global.FALSE;
    //是否新建时的查询
    private Boolean isAddForm;
    //查询的关键字
    private String keyword;
    //businessState	是否启用
    private Byte businessState;
    //综合查询企业
    private String cids;
}
