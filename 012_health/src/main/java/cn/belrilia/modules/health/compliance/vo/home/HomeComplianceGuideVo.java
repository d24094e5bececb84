package cn.belrilia.modules.health.compliance.vo.home;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description:首页-合规-地区合规指导情况
 */
@Data
public class HomeComplianceGuideVo implements Serializable {
    /**
     * 地区ID
     */
    private Long areaId;

    /**
     * 地区名称
     */
    private String areaName;

    /**
     * 地区级别
     */
    private Byte areaLevel;

    /**
     * 合规指导次数
     */
    private Integer guideNum;

    /**
     * 下一等级地区列表
     */
    private List<HomeComplianceGuideVo> list;

}
