/*
 * View object for one acceptance record of a reform item: it carries the item, masked director
 * names, dates, attachment lists and coded results. Hand-written accessors turn the stored Date
 * and Byte values into display strings. The setFindTime setter keeps findTimeStr in step with
 * findTime.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.AcceptanceResultEnum;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.Data;

/**
 * Lombok skips generating any accessor whose name is already declared, so the getters below
 * replace the generated ones despite returning String. The setters for those fields are still
 * generated and take Date or Byte.
 */
@Data
public class ReformAcceptRecordViewVo implements Serializable {

    private static final long serialVersionUID = -1L;

    private ReformItemBasic dbReform;

    private Long id;

    /**
     * 整改负责人名称
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String reformDirector;

    /**
     * 要求完成时间
     */
    private Date requireFinishTime;

    /**
     * 最新整改措施
     */
    private String reformMeasure;

    /**
     * 是否使用此整改措施
     */
    private Boolean checkMeasureIsOld = true;

    /**
     * 整改资源附件
     */
    private String reformItemFiles;

    /**
     * 整改资源附件
     */
    private List<SysFileModel> reformItemFileList;

    /**
     * 上传整改完成资源附件
     */
    private List<SysFileModel> reformFinishedFilesList;

    /**
     * 验收负责人
     */
    @Desensitization(type =DesensitizationType.NAME)
    private String acceptanceDirectorName;

    /**
     * 验收时间
     */
    private Date acceptanceDate;

    /**
     * 验收资料附件
     */
    private String acceptanceFiles;

    /**
     * 验收资料
     */
    private List<SysFileModel> acceptanceFileList;

    /**
     * 验收结果：1=合格
     */
    private Byte acceptanceResult;

    /**
     * 验收结果说明
     */
    private String acceptanceResultExplain;

    /**
     * 状态
     */
    private Byte status;

    /**
     * 实际完成时间
     */
    private Date actualFinishTime;

    private Date findTime;

    /**
     * This field is filled only through setFindTime, so code that sets findTime any other way
     * leaves it stale.
     */
    private String findTimeStr;

    private Byte dealMeasure;

    private String dealMeasureName;

    private Long thirdOrgId;

    private String thirdOrgName;

    private String dealTimeBegin;

    private String dealTimeEnd;

    private String reformItemSourceId;

    private String reformProgrammeFiles;

    private List<SysFileModel> reformSolutionFilesList;

    private Map<String,String> tjReformSolutionMap;

    private String tjReformSolution;

    private Date nextStartDate;

    /**
     * A new formatter is built on each call because SimpleDateFormat keeps mutable state. A null
     * date leaves findTimeStr as an empty string rather than null.
     */
    public void setFindTime(Date findTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        this.findTimeStr = Objects.nonNull(findTime)?sdf.format(findTime):"";
        this.findTime = findTime;
    }
    /**
     * This returns the date as a zero-padded year-month-day string, or "" when the value is null.
     */
    public String getActualFinishTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return Objects.nonNull(this.actualFinishTime)?sdf.format(this.actualFinishTime):"";
    }

    /**
     * A null result yields "". A value equal to the complete enum's value yields the passed label,
     * and any other code yields the not-passed label.
     */
    public String getAcceptanceResult() {
        return Objects.nonNull(this.acceptanceResult)?AcceptanceResultEnum.complete.getValue().equals(this.acceptanceResult)?"整改通过":"整改未通过":"";
    }
    public String getRequireFinishTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return Objects.nonNull(this.requireFinishTime)?sdf.format(this.requireFinishTime):"";
    }
    public String getAcceptanceDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return Objects.nonNull(this.acceptanceDate)?sdf.format(this.acceptanceDate):"";
    }
}
