/*
 * A flat, serializable data holder for one row of the rectification-item list. Lombok's @Data
 * generates getters, setters, equals, hashCode and toString for every field, so the class holds no
 * logic of its own. It carries the item's identifiers, descriptive text, times as strings,
 * solution attachments as SysFileModel entries, flow status bytes and a per-viewer isProcess flag.
 * Every field is an object type, so any of them may be null when unset.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 整改项目列表VO
 */
@Data
public class ReformItemListVo implements Serializable {

    /**
     * A fixed version so that serialized instances stay readable while the field layout is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**主键id*/
    private Long reformItemId;
    /**
     * The time fields below are Strings, unlike the Date fields in ReformLastOrgInfo, so this
     * class does no date parsing.
     */
    private Long cid;
    /** 关联监督问题id*/
    private Long sourceId;
    /** 关联的监督问题名称*/
    private String sourceName;
    /**整改项目编号*/
    private String reformItemSn;
    /**整改项目名称*/
    private String reformItemName;
    /**问题描述*/
    private String description;
    /**整改项目来源*/
    private String reformItemSource;
    /**要求完成时间*/
    private String requireFinishTime;
    /**更新日期*/
    private String updateTime;
    /** 整改项目等级 */
    private String reformItemLevel;
    /**整改项目类型*/
    private String reformItemType;
    /**整改负责人*/
    private String reformDirector;
    /** 整改责任单位*/
    private String reformItemPosition;
    /**整改方案*/
    private String reformSolution;
    /** 方案附件实体列表 */
    private List<SysFileModel> solutionFiles;
    /**验收负责人*/
    private String acceptanceDirector;
    /**实际完成时间*/
    private String actualFinishTime;
    /**验收时间*/
    private String acceptanceTime;
    /**发现日期*/
    private String findTime;
    /**整改项目是否完成*/
    private String isReformFinished;

    /**提交人*/
    private Long editor;
    /**这条数据当前人是不是处理人*/
    private Boolean isProcess;

    /** 流程状态 */
    private Byte status;

    /** 相关业务工程的流程状态 */
    private Byte businessStatus;

    /**企业名称*/
    private String comName;

    /** 是否为自动生成 */
    private Boolean isAutoGeneration;

    /**来源类型*/
    private Byte generationSource;

    /** 整改执行历史数量*/
    private Integer accNum;

}
