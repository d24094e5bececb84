/*
 * Carries one alert capture record for display: the enterprise and sub-enterprise ids, a
 * monitoring factor's name, value and unit, the find time and risk type, plus the snapshot and
 * screen-recording resources. Each kind of capture appears three ways: as a single string, as a
 * list of link strings, and as a list of file models. Lombok's @Data generates the accessors,
 * equals, hashCode and toString, so the class declares only fields.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 预警抓怕画面展示对象
 *
 */
@Data
public class WarnCaptureVo implements Serializable {
    /**
     * The fixed serialVersionUID lets Java serialization accept instances written before
     * compatible field changes. Changing the value makes those earlier streams fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1878148745387302838L;
    /**
     * 企业id
     */
    private Long reformId;
    /**
     * 子企业id
     */
    private Long cid;
    /**
     * 名称
     */
    private String cname;
    /**
     * 危化品名称/工艺参数模型名称
     */
    private String dangerName;
    /**
     * 安装位置
     */
    private String installStation;
    /**
     * 监测因子id
     */
    private Long factorId;
    /**
     * 监测因子名称
     */
    private String factorName;
    /**
     * 监测因子值
     */
    private Double factorValue;
    /**
     * 单位
     */
    private String monitorUnit;
    /**
     * 发现时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private String findTime;
    /**
     * 风险类型， 默认：泄漏，可燃0，有毒1
     */
    private Byte riskType;
    /**
     * 告警时的抓拍资源
     */
    private String warnCapture;
    /**
     * 告警时的截图/录屏欧资源链接
     */
    private List<String> warnCaptureUrlList;
    /**
     * 告警时的截图/录屏欧资源链接
     */
    private List<SysFileModel> warnCaptureBeanList;
    /**
     * 告警录屏
     */
    private String warnVideoCapture;
    /**
     * 告警时的录屏欧资源链接
     */
    private List<String> warnVideoCaptureUrlList;
    /**
     * 告警时的录屏欧资源链接
     */
    private List<SysFileModel> warnVideoCaptureBeanList;
    /**
     * 设备id，有些设备resource字段没有id， 需要根据设备查询其他录屏信息
     */
    private Long deviceId;
    /**
     * 点位背景图编号
     */
    private Long backgroundId;
    /**
     * 实景编号
     */
    private Long viewRecordId;
    /**
     * 预警问题时间点
     */
    private String timePoint;
}
