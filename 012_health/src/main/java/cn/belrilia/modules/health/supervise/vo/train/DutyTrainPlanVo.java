package cn.belrilia.modules.health.supervise.vo.train;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 教育培训计划履职证明
 */
@Data
public class DutyTrainPlanVo implements Serializable {

    /**
     * 责任身份数据集合
     */
    private List<DutyTrainPlanItem> item;

    /**
     * 重点行业的名称list
     */
    private List<String> keyIndustryNameList;

}
