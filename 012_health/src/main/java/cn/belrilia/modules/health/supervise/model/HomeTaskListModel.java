/*
 * Bundles the figures for the home-page task list into one serialisable object. Rates are kept as
 * strings, expert teaching is a flag, and the remaining fields are counts of camera data and red-
 * or yellow-code subjects by institution type. Lombok generates the accessors.
 */
package cn.belrilia.modules.health.supervise.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeTaskListModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialised form readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 互联网诊疗 总和
     */
    private String onlineInquiryRate;
    /**
     * 实训基地 总和
     */
    private String trainingBaseCoverageRate;
    /**
     * 传染性疾病 总和
     */
    private String detectionResolveRate;
    /**
     * 立体化体检 总和
     */
    private String phyCheckResolveRate;
    /**
     * 名老中医开展情况
     */
    private Boolean expertTeaching;
    /**
     * 常态巡查
     */
    private String patrolCoverRate;
    /**
     * 通道相机数据总数
     */
    private Integer onlineMonitorCount;
    /**
     * 红黄码主体总数
     */
    private Long hgTotal;
    /**
     * 抓住重点病种机构红黄码主体总数
     */
    private Long zzHgTotal;
    /**
     * 不规范接诊机构红黄码主体总数
     */
    private Long mzjjHgTotal;
    /**
     * 其他机构类型红黄码主体总数
     */
    private Long qtHgTotal;
    /**
     * 区目中心图集前端相机总数
     */
    private Integer fcOnlineMonitorCount;


}
