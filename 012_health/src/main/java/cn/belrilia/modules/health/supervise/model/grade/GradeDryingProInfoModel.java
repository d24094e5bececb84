package cn.belrilia.modules.health.supervise.model.grade;

import java.io.Serializable;

import lombok.Data;

/**
 * 省份干燥工程信息
 **/
@Data
public class GradeDryingProInfoModel implements Serializable {
    /**
     * 省份id
     **/
    private Long areaid;
    /**
     * 省份名称
     **/
    private String areaname;
    /**
     * 产区火烟地施工任务
     **/
    private Long anum;
    /**
     * 累计完成火烟地施工
     **/
    private Long finishNum;
    /**
     * 累计完成火烟地施工百分比
     **/
    private double finishRate;
    /**
     * 阶段目标
     **/
    private String stageTarge;
    /**
     * 当前进度执行情况
     **/
    private String isFinish;
    /**
     * 省级完成数
     **/
    private Long selfNum;
    /**
     * 省级完成百分比
     **/
    private double selfRate;
    /**
     * 省级烤房施工完成率
     **/
    private double closeSelfRate;
    /**
     * 烤房施工完成率
     **/
    private double closeFinishRate;
    /**
     * 省级烤房施工完成率排名
     **/
    private String proviRank;
    /**
     * 地市级烤房施工完成率排名
     **/
    private String cityRank;
    /**
     * 省级烤房验收完成率排名
     **/
    private String closeProviRank;
    /**
     * 地市级烤房验收完成率排名
     **/
    private String closeCityRank;
    /**
     * 当前进度正常值
     **/
    private String stageTaget;
    /**
     * 当前进度是否达标
     **/
    private Boolean stageFinish;
}
