/*
 * Serializable view object for one row of a risk problem list, with company, status and person
 * fields plus four dates. Lombok generates the chained accessors, but the four date setters are
 * written by hand so each also keeps a day-only text copy of its date for display.
 */
package cn.belrilia.modules.health.vo.work.reform;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 风险问题列表vo
 */
@Data
@Accessors(chain = true)
public class RiskReformGjListVo implements Serializable {

    private static final long serialVersionUID = 1715128131359616920L;

    private Long id;
    /**
     * 来源id
     **/
    private Long sourceId;
    /**
     * 双控推送状态
     **/
    private Byte warningStatus;
    /**
     * 状态
     **/
    private Byte status;
    /**
     * 生成来源
     **/
    private Integer generationSource;
    /**
     * 隐患风险名
     **/
    private String name;
    /**
     * 企业id
     **/
    private Long cid;
    /**
     * 单位名称
     **/
    private String companyName;
    /**
     * 单位地址
     **/
    private String registerAddress;
    /**
     * 发现时间
     **/
    private Date findTime;
    /**
     * 实际完成时间
     **/
    private Date actualFinishTime;
    private Date acceptanceDate;
    /**
     * Filled only by setFindTime, so setting it directly can leave it out of step with findTime.
     */
    private String findTimeStr;
    @Desensitization(type = DesensitizationType.NAME)
    private String reformDirectorName;
    @Desensitization(type = DesensitizationType.NAME)
    private String acceptanceDirectorName;
    private String actualFinishTimeStr;

    private String acceptanceDateStr;

    private String createDateStr;
    private Date createDate;

    /**
     * Skips null, so a null keeps findTime and findTimeStr at their earlier values; otherwise it
     * formats as year-month-day in the default time zone, dropping time of day. Being
     * hand-written, it returns void and so breaks a setter chain.
     */
    public void setFindTime(Date findTime) {

        if (findTime == null) {
            return;
        }
        // A new formatter is made on each call because SimpleDateFormat keeps internal state and
        // is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        this.findTimeStr = format.format(findTime);
        this.findTime = findTime;
    }

    public void setActualFinishTime(Date finishTime) {

        if (finishTime == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        this.actualFinishTimeStr = format.format(finishTime);
        this.actualFinishTime = finishTime;
    }

    public void setAcceptanceDate(Date acceptanceDate) {

        if (acceptanceDate == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        this.acceptanceDateStr = format.format(acceptanceDate);
        this.acceptanceDate = acceptanceDate;
    }

    public void setCreateDate(Date createDate) {

        if (createDate == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        this.createDateStr = format.format(createDate);
        this.createDate = createDate;
    }
}
