/*
 * A Serializable search-parameter bean for risk-completion queries, whose fields carry filter
 * values, area scope and per-risk completion flags. Lombok generates its accessors, equals,
 * hashCode and toString. The static setGenerationSource rewrites a given instance in place: it
 * first turns completedStatus into the Completed flag, then copies Completed onto each per-risk
 * Boolean flag picked by the comma-separated codes in type. Callers need to set type and
 * completedStatus, or Completed, before calling it.
 */
package cn.belrilia.modules.health.entity.work.reform.param;

import cn.belrilia.common.util.StringUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * With chain = true, each generated setter returns this, so setters can be chained on one
 * instance.
 */
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
public class ComRiskCompleteWsParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 接收人数
     */
    private Integer pickupCount;
    /**
     * 单位隶属关系
     */
    private Integer belongType;
    /**
     * 申报登记
     */
    private Boolean declare;
    /**
     * 体检
     */
    private Boolean physicalExamination;
    /**
     * 检测
     */
    private Boolean check;
    /**
     * 培训
     */
    private Boolean training;
    /**
     * 三同时
     */
    private Boolean threeSimultaneous;
    /**
     * 个体防护设备
     */
    private Boolean protectEquip;
    /**
     * 警示标识管理
     */
    private Boolean warnSignManage;
    /**
     * 健康管理档案
     */
    private Boolean healthManageFiles;
    /**
     * 检查报告
     */
    private Boolean jccb;
    /**
     * 检结论
     */
    private Boolean jjz;
    /**
     * 应设置岗位表
     */
    private Boolean yszyb;
    /**
     * 检测报告整改
     */
    private Boolean jccbzg;
    /**
     * 个人剂量监督检测
     */
    private Boolean personDose;
    /**
     * 个人剂量检测报告
     */
    private Boolean personDoseCb;
    /**
     * 未完成任务数量,0—无风险，1:有风险；10表示风险数大于10，12表示风险未完成数大于12
     */
    private Integer noCompletedNum;
    /**
     * 未完成任务数量,0—无风险，1:有风险；10表示风险数大于10，12表示风险未完成数大于12
     */
    private Integer noCompletedNum10;
    /**
     * 未完成任务数量,0—无风险，1:有风险 ；10表示风险数大于10，12表示风险未完成数大于12
     */
    private Integer noCompletedNum12;

    /**
     * 当前用户行政区域
     */
    private Byte searchAreaLevel;

    private Long searchAreaId;

    private String keyWord;

    /**
     * 完成状态,按type赋给对应风险功能的查询条件
     */
    private Boolean Completed;

    /**
     * 完成状态数量
     */
    private Integer completedNum;

    /**
     * 风险类型编号,以逗号分隔
     */
    private String type;
    //是否仅仅到当前辖区
    private Boolean onlyThisLevel;


    //新查询逻辑中,公司辖区的id
    private List cids;

    //是否存在放射性
    private Boolean isExistRadioactivity;
    //是否显示只有需要运行管理的风险点且本待完成
    private Boolean isShowOnlyCheckFileRiskCompleted = false;
    //是否显示只有需要健康管理的风险点且本待完成
    private Boolean isShowOnlyPhyFileRiskCompleted = false;
    //是否是查询导出
    private Boolean isExport;
    //是否任务查询
    private Boolean jhrs = false;

    // 是否包含暂停的封存业务
    private Boolean containPausedBusiness = false;

    /**
     * 巡查单位条件
     */
    private Integer isPatrol;
    /**
     * 巡查单位条件
     */
    private List<Long> patrolList;
    /**
     * 巡查单位条件
     */
    private Map<String, String> params;
    /**
     * 巡查单位条件年份
     */
    private Integer year;
    /**
     * 系统部署位置
     */
    private Byte systemDeploymentSource;

    /**
     * 行业分类描述
     */
    private String description;

    private Integer searchType;

    /**
     * 是否指导新增单位
     */
    private Boolean isGuideNewCompany = false;

    /**
     * 是否国控重要公司
     */
    private Integer isFcImportanceCompany;

    /**
     * 是否已根据隶属关系分类
     */
    private String isClassified;
    /**
     * 是否显示半年打分
     */
    private Boolean isShowHalfYear;
    /**
     * 是否试点公司
     */
    private Boolean isPilotProject = false;
    /**
     * classId的集合
     */
    private String scales;
    private List<Integer> scaleList;
    /**
     * 公司的放射类型
     */
    private Integer companyRadioactivityType;
    /**
     * 接收人数3
     */
    private String pickupCount3;
    /**
     * 存在的法律法规状态
     */
    private Integer isExistComLawStatus;
    /**
     * 完成状态
     */
    private Integer completedStatus;

    /**
     * Works on the passed instance and returns nothing. It reads searchModel without a null check,
     * so a null argument throws a NullPointerException. Example: completedStatus 0 and type
     * "0,7,12" leave Completed, declare, healthManageFiles and personDose all true, and
     * completedStatus null.
     */
    public static void setGenerationSource(ComRiskCompleteWsParam searchModel) {

        // A null status skips this step, so any Completed value set directly is kept and used by
        // the type mapping below.
        Integer completedStatus = searchModel.getCompletedStatus();
        //完成状态为5或0时转为Completed条件并清空完成状态
        if (completedStatus != null) {
            // Only 0 and 5 are consumed. Any other status, for example 3, forces Completed to
            // false but keeps completedStatus for later use.
            if (completedStatus != 5 && completedStatus != 0) {
                searchModel.setCompleted(false);
            } else {
                // 0 gives true and 5 gives false, since the test is completedStatus == 0.
                searchModel.setCompleted(completedStatus == 0);
                // Clearing it keeps the status codes 0 and 5 out of the search once they have
                // become Completed.
                searchModel.setCompletedStatus(null);
            }
        }

        // Without a type list or a Completed value, no per-risk flag is touched. Flags whose code
        // is absent keep their earlier values and are not reset.
        if (StringUtils.isNotBlank(searchModel.getType()) &&
                searchModel.getCompleted() != null) {
            // The split does not trim, so "1, 2" yields " 2", which matches no code. The Set drops
            // duplicates, and codes outside 0 to 13 are ignored.
            Set<String> typeCodes =
                    Arrays.stream(searchModel.getType().split(","))
                            .collect(Collectors.toSet());
            // Each code from 0 to 13 maps to one flag, and each flag gets the same Completed
            // value.
            if (typeCodes.contains("0")) {
                searchModel.setDeclare(searchModel.getCompleted());
            }
            if (typeCodes.contains("1")) {
                searchModel.setPhysicalExamination(searchModel.getCompleted());
            }
            if (typeCodes.contains("2")) {
                searchModel.setCheck(searchModel.getCompleted());
            }
            if (typeCodes.contains("3")) {
                searchModel.setTraining(searchModel.getCompleted());
            }
            if (typeCodes.contains("4")) {
                searchModel.setThreeSimultaneous(searchModel.getCompleted());
            }
            if (typeCodes.contains("5")) {
                searchModel.setProtectEquip(searchModel.getCompleted());
            }
            if (typeCodes.contains("6")) {
                searchModel.setWarnSignManage(searchModel.getCompleted());
            }
            if (typeCodes.contains("7")) {
                searchModel.setHealthManageFiles(searchModel.getCompleted());
            }
            if (typeCodes.contains("8")) {
                searchModel.setJccb(searchModel.getCompleted());
            }
            if (typeCodes.contains("9")) {
                searchModel.setJjz(searchModel.getCompleted());
            }
            // Matching is on whole strings, so "10" and "1" select different flags. "10" does not
            // set physicalExamination.
            if (typeCodes.contains("10")) {
                searchModel.setYszyb(searchModel.getCompleted());
            }
            if (typeCodes.contains("11")) {
                searchModel.setJccbzg(searchModel.getCompleted());
            }
            if (typeCodes.contains("12")) {
                searchModel.setPersonDose(searchModel.getCompleted());
            }
            // Code 13 is the last one mapped. A code such as "14" sets nothing.
            if (typeCodes.contains("13")) {
                searchModel.setPersonDoseCb(searchModel.getCompleted());
            }
        }

    }
}
