/*
 * Holds one row of the list of employers moved automatically between areas. Jackson writes
 * confirmTime as a date-only string, and getConfirmTimeStr derives its text from confirmTime on
 * each read.
 */
package cn.belrilia.modules.health.supervise.vo.companyChange;

import cn.belrilia.common.util.date.DateUtil;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Objects;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 企业自动转移列表实体
 *
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class CompanyChangeAutoChangeVo implements Serializable {
    private static final long serialVersionUID = 9131525823229922860L;
    /**
     * 用人单位名称
     */
    private String companyName;
    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;
    /**
     * 转出单位
     */
    private String transferBeforeAreaName;
    /**
     * 确认时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private LocalDateTime confirmTime;
    /** 确认时间字符串 */
    private String confirmTimeStr;

    /**
     * 获取confirmTime字符串 yyyy-MM-dd，为空时返回 "/"
     * @return confirmTimeStr
     */
    public String getConfirmTimeStr() {
        // The stored confirmTimeStr field is not read: the text is rebuilt from confirmTime on
        // every call. So a null confirmTime gives "/", and any value passed to the setter is not
        // returned.
        return Objects.nonNull(confirmTime)
                ? DateUtil.formatDate(confirmTime, "yyyy-MM-dd")
                : "/";
    }

}
