/*
 * Holds one rectification acceptance record for editing or display. Lombok's @Data supplies the
 * accessors, but the hand-written getters for the date fields and the acceptance result override
 * them, so callers read yyyy-MM-dd text or a pass/fail label instead of a Date or Byte. A null
 * value reads as an empty string. Setting the find time also refreshes its formatted copy,
 * findTimeStr.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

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

@Data
public class ReformAcceptRecordEditVo implements Serializable {

    private static final long serialVersionUID = -1L;

    /**隐患整改单*/
    private ReformItemBasic dbReform;

    /**id*/
    private Long id;

    /**整改负责人*/
    private String reformDirector;

    /**要求整改完成时间*/
    private Date requireFinishTime;

    /**整改措施*/
    private String reformMeasure;

    /**是否检查过整改措施*/
    private Boolean checkMeasureIsOld = true;

    /**整改之前拍照图片*/
    private String reformItemFiles;

    private List<SysFileModel> reformItemFileList;

    /**整改之后拍照图片*/
    private List<SysFileModel> reformFinishedFilesList;

    /**验收部门负责人*/
    private String acceptanceDirectorName;

    /**验收时间*/
    private Date acceptanceDate;

    /**整改验收认定文件*/
    private String acceptanceFiles;

    private List<SysFileModel> acceptanceFileList;

    /**
     * Input stays a Date, while the paired getter hands out text.
     */
    public void setActualFinishTime(Date actualFinishTime) {
        this.actualFinishTime = actualFinishTime;
    }
    /**
     * A new SimpleDateFormat is built on each call, because that class is not thread-safe and must
     * not be shared. A null date gives "" rather than throwing.
     */
    public String getActualFinishTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return Objects.nonNull(actualFinishTime) ? sdf.format(actualFinishTime) : "";
    }


    /**验收结果*/
    private Byte acceptanceResult;

    /**
     * A null result gives "". A non-null value that equals the complete enum's value gives "整改通过".
     * Any other value gives "整改未通过".
     */
    public String getAcceptanceResult() {
        return Objects.nonNull(acceptanceResult) ? (AcceptanceResultEnum.complete.getValue().equals(acceptanceResult) ? "整改通过" : "整改未通过") : "";
    }

    /***验收结果说明*/
    private String acceptanceResultExplain;

    /**整改状态*/
    private Byte status;

    /**整改实际完成时间*/
    private Date actualFinishTime;

    /**发现时间*/
    private Date findTime;

    public void setFindTime(Date findTime) {
        // 格式化日期字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // findTimeStr is derived from findTime only here, so findTime is never formatted later on
        // read.
        this.findTimeStr = Objects.nonNull(findTime) ? sdf.format(findTime) : "";
        this.findTime = findTime;
    }

    private String findTimeStr;

    /**
     * Uses the same null-to-empty yyyy-MM-dd rule as getActualFinishTime.
     */
    public String getRequireFinishTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return Objects.nonNull(requireFinishTime) ? sdf.format(requireFinishTime) : "";
    }

    public String getAcceptanceDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return Objects.nonNull(acceptanceDate) ? sdf.format(acceptanceDate) : "";
    }


    /**处理措施*/
    private Byte dealMeasure;

    /**处理措施名称*/
    private String dealMeasureName;

    /**" 第三方机构id"*/
    private Long thirdOrgId ;

    /**" 第三方机构名称"*/
    private String thirdOrgName ;

    /**整改期限开始*/
    private String dealTimeBegin ;

    /**整改期限截至*/
    private String dealTimeEnd ;

    /**整改安排来源*/
    private String reformItemSourceId;

    /**整改方案文件*/
    private String reformProgrammeFiles;

    private List<SysFileModel> reformSolutionFilesList;

    /**截至本期整改已落实部分，尚未落实的部分(没有整改结束之前显示)*/
    private Map<String,String> tjReformSolutionMap;

    /**截至本期整改已落实部分(最后整改的情况)*/
    private String tjReformSolution;

    /**下一次检查日期*/
    private Date nextStartDate;


}
