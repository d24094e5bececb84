package cn.belrilia.modules.datacentre.model.supervise;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业分级参数
 *
 */
@Data
public class CompanyGradeModelV3 implements Serializable{
    /**
     * id
     */
    private Long id;
    /**
     * 企业id
     */
    private Long cid;
    /**
     * 区域id
     */
    private Long areaId;
    /**
     * 处罚次数
     */
    private Integer punishNum;
    /**
     * 重点培点数量
     */
    private Integer pickupCount;
    /**
     * 重点培点数量(数据源)
     */
    private Integer pickupCountSource;
    /**
     * 企业类型
     */
    private Integer companyType;
    /**
     * 上年度是否下达现场浏览任务
     */
    private Boolean isDecCurrentYear;
    /**
     * 前两年是否下达现场浏览任务
     */
    private Boolean isDecOld;
    /**
     * 是否是优秀
     */
    private Byte isBest;
    /**
     * 重点监管对象
     */
    private Boolean isSupervise;
    /**
     * 信用监管分类
     */
    private Integer creditSupervise;
    /**
     * 信用监管分类(数据源)
     */
    private String creditSuperviseSource;
    /**
     * 职业类别
     */
    private Integer occupationalRiskClassify;
    /**
     * 是否重大亿元以上身亡事故
     */
    private Integer isShowVictims;

}
