/*
 * Carries one reform record and its acceptance details, holding raw Date and Byte fields beside
 * display strings and attached file lists. Lombok generates the plain accessors, but the
 * hand-written getters replace them for four fields, so readers get yyyy-MM-dd text or an empty
 * string when unset; the setters for those fields still take the raw types.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.AcceptanceResultEnum;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * @Description 整改验收记录
 **/
@Data
@NoArgsConstructor
public class ReformAcceptanceRecordVo implements Serializable {
    private static final long serialVersionUID = -1L;

    //隐患整改记录
    private ReformItemBasic dbReform;

    //隐患record_id
    private Long id;

    private String reformDirector;
    private Date requireFinishTime;
    private String reformMeasure;
    private Boolean checkMeasureIsOld = true;
    private String reformItemFiles;
    private List<SysFileModel> reformItemFileList;
    private List<SysFileModel> reformFinishedFilesList;


    //验收
    private String acceptanceDirectorName;
    private Date acceptanceDate;
    private String acceptanceFiles;
    private List<SysFileModel> acceptanceFileList;
    /**
     * Stored as a raw code; getAcceptanceResult exposes it only as pass or fail text.
     */
    private Byte acceptanceResult;
    private String acceptanceResultExplain;
    private Byte status;
    private Date actualFinishTime;

    //发现时间
    private Date findTime;
    /**
     * Holds findTime as yyyy-MM-dd text, or an empty string once findTime is set to null.
     */
    private String findTimeStr;

    //处置意见
    private Byte dealMeasure;
    private String dealMeasureName;

    //第三方机构
    private Long thirdOrgId;
    private String thirdOrgName;
    private String dealTimeBegin;

    //来源
    private String reformItemSourceId;

    // 整改方案附件名称字符串
    private String reformProgrammeFiles;
    // 整改方案附件详细信息
    private List<SysFileModel> reformSolutionFilesList;
    //整改方案map
    private Map<String, String> tjReformSolutionMap;
    // 整改方案
    private String tjReformSolution;

    // 下次检查开始时间
    private Date nextStartDate;

    /**
     * Formatting runs first, and a null date gives an empty findTimeStr.
     * This is the only place that keeps findTimeStr in step with findTime.
     */
    public void setFindTime(Date findTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        this.findTimeStr = Objects.nonNull(findTime) ? sdf.format(findTime) : "";
        this.findTime = findTime;
    }

    /**
     * Replaces the Lombok getter, so anything reading properties sees text rather than a Date; a
     * new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe, and it
     * formats in the JVM default time zone.
     */
    public String getActualFinishTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return Objects.nonNull(this.actualFinishTime) ? sdf.format(this.actualFinishTime) : "";
    }

    /**
     * Null gives an empty string; a value equal to the complete enum value reads as passed, and
     * every other code, including unknown ones, reads as not passed.
     */
    public String getAcceptanceResult(){
        return Objects.nonNull(this.acceptanceResult) ? (AcceptanceResultEnum.complete.getValue().equals(this.acceptanceResult) ? "整改通过" : "整改未通过") : "";
    }

    /**
     * 承诺完成时间
     */
    public String getRequireFinishTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return Objects.nonNull(this.requireFinishTime) ? sdf.format(this.requireFinishTime) : "";

    }

    /**
     * 验收时间格式化
     */
    public String getAcceptanceDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return Objects.nonNull(this.acceptanceDate) ? sdf.format(this.acceptanceDate) : "";

    }

}
