/*
 * Carries one company project record: ids, project code and name, start and finish times, and
 * several Byte status codes, on top of the fields inherited from MicrocomPreSmartDocVo. Lombok
 * generates its accessors. Jackson writes projectTime and projectFinishTime with the yyyy-MM-dd
 * pattern, so the time of day is dropped from JSON output.
 */
package cn.belrilia.modules.health.micro.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class MicroCompanyTsProjectSimpleVo extends MicrocomPreSmartDocVo implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -174627117786483936L;

    private Long id;
    /**
     * 企业ID
     */

    private Long cid;
    /**
     * 项目唯一编码
     */

    private String projectCode;
    /**
     * 项目名称
     */

    private String projectName;
    /**
     * 项目发起时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private LocalDateTime projectTime;

    /**
     * 项目完成时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private LocalDateTime projectFinishTime;
    /**
     * 项目状态 同步增加
     */

    private Byte status;
    /***
     * 风险类型同步增加 -- 关联评价风险,互为风险
     */

    private Byte riskType;
    /**
     * 缺失项目
     */

    private Byte missingItem;
    /**
     * 数据来源 1微服务,2.其它
     */

    private Byte dataSource;
    /**
     * 备注
     */

    private String remark;
    /**
     * 评估评估报告状态 1.已上传评估报告
     */

    private Byte evalState;
    /**
     * 设计专篇状态 1.已上传专篇
     */

    private Byte designState;
    /**
     * 控制效果状态 1.完成控制效果评估并上传报告,0.用人单位已上传部分并放弃,2.待上传
     */

    private Byte controlState;

}
