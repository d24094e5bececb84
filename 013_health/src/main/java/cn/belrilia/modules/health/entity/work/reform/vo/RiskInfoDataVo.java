/*
 * Holds one risk-information row for display, where three setters also fill a matching text field:
 * the generation source name from an enum lookup, the find time formatted as yyyy-MM-dd, and the
 * comma-separated source codes mapped to their names. The derived text fields are written only by
 * these setters.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.Data;

/**
 * 职业改造风险信息视图展示
 */
@Data
public class RiskInfoDataVo implements Serializable {
    /**
     * 改造编号
     */
    private Long id;

    /**
     * 企业
     */
    private Long cid;

    /**
     * 企业名称
     */
    private String name;

    /**
     * 改造任务编号
     */
    private String reformItemSn;

    /**
     * 发现人
     */
    private String finderName;

    /**
     * 发现时间
     */
    private Date findTime;

    /**
     * 发现时间
     */
    private String findTimeStr;

    /**
     * 改造建议
     */
    private String reformItemSources;

    /**
     * 改造建议
     */
    private String reformItemSourcesStr;

    /**
     * 改造区域/岗位
     */
    private String reformItemPositionName;

    /**
     * 待改造描述
     */
    private String description;

    /**
     * 生成来源id
     */
    private Long reformItemSourceId;

    /**
     * 生成来源
     */
    private Byte generationSource;

    /**
     * 生成来源
     */
    private String generationSourceStr;

    /**
     * 设置生成来源，同时填充其显示名称
     */
    public void setGenerationSource(Byte generationSource) {
        // The display name is looked up from the same value that is stored on the next line, so
        // both fields always change together.
        this.generationSourceStr = ReformGenerationSourceEnum.getNameByValue(generationSource);
        this.generationSource = generationSource;
    }

    /**
     * 设置发现时间，同时填充 yyyy-MM-dd 格式的显示文本
     */
    public void setFindTime(Date findTime) {
        // A null date leaves findTimeStr at its previous value; only findTime is overwritten.
        if (findTime != null) {
            // The formatter uses the JVM default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            this.findTimeStr = format.format(findTime);
        }
        this.findTime = findTime;
    }

    /**
     * 设置逗号分隔的来源值，同时填充对应名称（逗号分隔）
     */
    public void setReformItemSources(String reformItemSources) {
        // A null or empty value leaves reformItemSourcesStr unchanged.
        if (StringUtils.isNotEmpty(reformItemSources)) {
            final String[] split = reformItemSources.split(",");
            StringBuilder sourceNames = new StringBuilder();
            for (String reformItemSource : split) {
                // Each piece is parsed with Byte.valueOf, so a non-numeric or padded piece such as
                // " 2" throws NumberFormatException.
                sourceNames.append(ReformSourceLiteEnum.getSourceNameByValue(Byte.valueOf(reformItemSource)));
                sourceNames.append(",");
            }
            // This removes the trailing comma; for example, "1,3" builds "name1,name3," and
            // becomes "name1,name3".
            this.reformItemSourcesStr = sourceNames.substring(0, sourceNames.length() - 1);
        }
        this.reformItemSources = reformItemSources;
    }
}
