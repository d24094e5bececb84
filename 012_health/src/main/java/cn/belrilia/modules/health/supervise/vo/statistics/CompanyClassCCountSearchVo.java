package cn.belrilia.modules.health.supervise.vo.statistics;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业C类数量统计搜索模型类
 */
@Data
public class CompanyClassCCountSearchVo implements Serializable {
    /**
     * 序号
     */
    private Long id;


    /**
     * 搜索的区域ID
     */
    private Long areaId;
    /**
     * 搜素区域层级
     */
    private Byte areaLevel;

    /**
     * 登录用户区域id
     */
    private Long loginUserAreaId;
    /**
     * 登录用户区域层级
     */
    private Byte loginUserAreaLevel;



    /**
     * 关键词 查询使用
     */
    private String keyword;

    /**
     * 是否在地级市显示
     */
    private Boolean showCity;

    /**
     * 是否在区县显示
     */
    private Boolean showArea;

    /**
     * 年份
     */
    private Integer dataYear;

    /**
     * 是否按照属地，隶属查找 0-属地 1-隶属
     */
    private Boolean belongType=false;

    /**
     * 属地编码
     */
    private Byte belongTypeCode;

    /**
     * 是否为工业目录
     */
    private Boolean isIndu;

    /**
     * 排序字段
     */
    private String groupBy;

    /**
     * 排序方式
     */
    private String groupByName;

    /**
     * 图表试图开退 (区县 属地 隶属)转换 0 1 2
     */
    private Byte graphViewSwitch;

    /**
     * 等级来源 人员 定级14号文
     */
    private String gradeSource;

    /**
     * 是否食药监局监管重要企业进行标记
     */
    private Integer isFcImportanceCompany;
}
