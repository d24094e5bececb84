package cn.belrilia.modules.health.supervise.model.onlinemonitor;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 更多报警入参实体类
 */
@Data
public class MoreAlarmParamModel implements Serializable {

    /**
     * 查询方式
     */
    private Integer cases;

    /**
     * 单位名称
     */
    private String companyName;

    /**
     * 对象区域id
     */
    private Long areaId;

    /**
     * 对象区域层级
     */
    private Byte areaLevel;

    /**
     * 所属地区id
     */
    private Long orgAreaId;

    /**
     * 所属地区层级
     */
    private Byte orgAreaLevel;

    /**
     * 告警规则信息列表
     */
    private List<MoreAlarmModel> moreAlarmModelList;

}
