package cn.belrilia.modules.health.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * 监管事项参数
 */
@Data
public class ReformCheckPlanParam implements Serializable {

    /**
     * 监管列表类型
     */
    private Byte superviseListType;

    /**
     * 区域id
     */
    private Long areaId;

    /**
     * 区域级别
     */
    private Byte areaLevel;

    /**
     * 搜索关键字
     */
    private String keyword;

}
