/*
 * Holds one monitoring device's identity, status, latest readings, alarm and capture details and
 * per-factor hourly exceedance distributions as a serializable value object. Lombok supplies the
 * accessors, and two hand-written overloads turn status and type codes into display text.
 * liveAddress is marked transient, so JPA leaves it out of persistence mapping.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringBigDataCountVo;
import cn.belrilia.modules.health.supervise.enums.onlinedevice.DeviceTypeEnum;

import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MonitorDataVo implements Serializable {
    /**
     * Fixed so serialized instances still deserialize across compatible field changes; altering it
     * breaks that.
     */
    private static final long serialVersionUID = -5331525187639840564L;
    /**
     * 设备id
     */
    private Long deviceId;
    /**
     * 监测因子id
     */
    private Long factorId;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备状态
     */
    private Integer deviceStatus;
    /**
     * 设备状态描述
     */
    private String deviceStatusName;
    /**
     * 设备类型
     */
    private Integer deviceType;
    /**
     * 设备类型描述
     */
    private String deviceTypeName;
    /**
     * 监测对象
     */
    private String monitorObject;
    /**
     * 超标数据
     */
    private String alarmData;
    /**
     * 所属施工单位
     */
    private String constructionUnitName;
    /**
     * 设备安装位置
     */
    private String installPosition;
    /**
     * 视频流地址
     *
     */
    @Transient
    private String liveAddress;
    /**
     * 最近采集时间
     */
    private String timePoint;

    /**
     * Deprecated, like the two capture lists below; warnCaptureList carries capture information as
     * WarnCaptureVo items.
     */
    @Deprecated
    private String warnCapture;

    /**
     * 预警抓拍文件组视图
     */
    @Deprecated
    private List<String> warnCaptureUrlList;
    @Deprecated
    private List<SysFileModel> warnCaptureBeanList;
    /**
     * 预警抓拍信息
     */
    private List<WarnCaptureVo> warnCaptureList;

    /**
     * 报警类型
     */
    private String warnType;

    /**
     * 报警类型描述
     */
    private String warnTypeName;
    /**
     * 图片id
     */
    private Long imgId;
    /**
     * ossUrlName
     */
    private String imgName;

    /**
     * ossUrl
     */
    private String imgOssUrl;

    /**
     * 总粉尘
     */
    private String totalDust;

    /**
     * 呼吸性粉尘
     */
    private String breathDust;

    /**
     * 噪声
     */
    private String noise;

    /**
     * 有毒有害气体
     */
    private String toxic;

    /**
     * 平均时超标率
     */
    private List<OnlineMonitoringBigDataCountVo> distribution;

    /**
     * 总粉尘平均时超标率
     */
    private List<OnlineMonitoringBigDataCountVo> totalDistribution;

    /**
     * 呼吸性粉尘时超标率
     */
    private List<OnlineMonitoringBigDataCountVo> breathDistribution;

    /**
     * 噪声时超标率
     */
    private List<OnlineMonitoringBigDataCountVo> noiseDistribution;

    /**
     * 有毒有害气体时超标率
     */
    private List<OnlineMonitoringBigDataCountVo> toxicDistribution;


    /**
     * getDeviceStatusName
     *
     * @param deviceStatus 设备的值
     * @return deviceStatusName
     */
    public String getDeviceStatusName(Integer deviceStatus) {
        // A null code yields an empty string, not null, so display text is never the literal null.
        if (deviceStatus == null) {
            return "";
        }
        // Codes 0, 1 and 2 map to normal, alarm and offline labels; getDeviceStatusName(1) returns
        // the alarm label whatever the stored field holds.
        if (deviceStatus == 0) {
            return "正常";

        } else if (deviceStatus == 1) {
            return "报警";
        } else if (deviceStatus == 2) {
            return "离线";
        }
        // Any other code, such as 5, falls back to the stored deviceStatusName field, which may be
        // null.
        return deviceStatusName;
    }

    /**
     * getDeviceTypeName
     *
     * @param deviceType 设备类型的值
     * @return deviceTypeName
     */
    public String getDeviceTypeName(Integer deviceType) {
        // Same null handling as the status overload.
        if (deviceType == null) {
            return "";
        }
        // Whatever DeviceTypeEnum returns for an unmatched value is passed through unchanged.
        return DeviceTypeEnum.getTypeNameByValue(deviceType);
    }
}
