/*
 * Turns one company's risk aggregate (ComRiskCompleteWsAll) into a row of Chinese status labels
 * for listing or export. Each risk dimension follows the same pattern. When its flag is true, the
 * text starts as "已化解" and is overwritten by "暂无风险" if its count is zero; some dimensions then use
 * a no-data label in export mode. When the flag is false, the numeric warning status goes through
 * getWarnStr, and four dimensions also get at most ten labelled detail lines from getWarnStrList
 * plus their unresolved count. The list converter maps the single-row converter over the non-null
 * items.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import cn.belrilia.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.util.CollectionUtils;

@Data
@Accessors(chain = true)
public class ComRiskCompleteWsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    /**
     * Holds a headcount bucket label, not the raw number; the conversion below picks the bucket.
     */
    private String pickupCount3;

    private String companyAreaName;

    private String declareWs;
    private String physicalWs;
    private String checkWs;

    private String trainingWs;
    private String threeSimultaneousWs;
    private String protectEquipWs;
    private String warnSignManageWs;
    private String healthManageFilesWs;
    private String jccbWs;
    private String jjzWs;
    private String yszybWs;

    private String personDoseWs;
    private String personDoseCbWs;
    private String jccbzgWs;
    /**
     * Set only in the unresolved branch, so it stays null when jccb is resolved; the same holds
     * for the other *WsAll lists and *UnRiskNum counts.
     */
    private List<String> jccbWsAll;

    private Integer jccbUnRiskNum;
    private List<String> jjzWsAll;
    private Integer jjzUnRiskNum;
    private List<String> yszybWsAll;

    private Integer yszybUnRiskNum;
    private List<String> personDoseCbWsAll;
    private Integer personDoseCbUnRiskNum;
    private Date acceptanceDate;
    private Date createDate;

    /**
     * 批量封装
     */
    public static List<ComRiskCompleteWsVo> convertComRiskCompleteWsVoList(List<ComRiskCompleteWsAll> completeWsAllList,Boolean isExport){
        // A null or empty input yields a new empty list rather than null.
        if(CollectionUtils.isEmpty(completeWsAllList)){
            return new ArrayList<>();
        }
        // Null elements are dropped and the remaining rows keep their input order; every item gets
        // the same export flag.
        return completeWsAllList.stream().filter(Objects::nonNull).map(item -> convertComRiskCompleteWsVo(item,isExport)).collect(Collectors.toList());
    }

    /**
     * 封装vo
     */
    public static ComRiskCompleteWsVo convertComRiskCompleteWsVo(ComRiskCompleteWsAll data,Boolean isExport){
        // A null export flag is treated as false, so the export-only no-data labels are skipped.
        if(isExport == null) {
            isExport = false;
        }

        // The personal-dose columns show "-" instead of "暂无风险" when the company radioactivity type
        // is not in this list. A null type is treated as not in the list.
        List<Integer> fangShe = Arrays.asList(1, 4, 5, 6, 7);
        ComRiskCompleteWsVo vo = new ComRiskCompleteWsVo();
        vo.setId(data.getId());
        vo.setName(data.getName());
        vo.setCompanyAreaName(data.getCompanyAreaName());
        // Buckets the headcount: "2" gives the under-3 label, "12" the 3-19 label and "25" the
        // 20-or-more label, while negatives fall into the under-3 bucket. A non-numeric value
        // makes Integer.parseInt throw NumberFormatException, which is not caught here.
        if(StringUtils.isNotBlank(data.getPickupCount3())){
            int num = Integer.parseInt(data.getPickupCount3());
            if (num < 3) {
                vo.setPickupCount3("接害人数＜3人");
            }
            if (num >= 3 && num <= 19) {
                vo.setPickupCount3("接害人数≥3人(接害人数3-19人)");
            }
            if (num >= 20) {
                vo.setPickupCount3("接害人数≥3人(接害人数≥20人)");
            }
        } else {
            vo.setPickupCount3("无数据");
        }
        // Later setters overwrite earlier ones, so the most specific label wins. With the flag
        // true, count 0, export on and a declare count of 0, the result is "暂无申报数据"; with export
        // off, the same data ends as "暂无风险".
        if (data.getDeclare()) {
            vo.setDeclareWs("已化解");
            if (data.getDeclareNum() == 0) {
                vo.setDeclareWs("暂无风险");
                if(isExport && data.getDeclareCount() == 0) {
                    vo.setDeclareWs("暂无申报数据");
                }
            }
        } else {
            // In the unresolved case the warning status code is shown as its label, and an unknown
            // or null code gives an empty string.
            vo.setDeclareWs(getWarnStr(data.getDeclareWs()));
        }

        if (data.getPhysicalExamination()) {
            vo.setPhysicalWs("已化解");
            if (data.getPhysicalExaminationNum() == 0) {
                vo.setPhysicalWs("暂无风险");
            }
        } else {
            vo.setPhysicalWs(getWarnStr(data.getPhysicalWs()));
        }

        if (data.getCheck()) {
            vo.setCheckWs("已化解");
            if (data.getCheckNum() == 0) {
                vo.setCheckWs("暂无风险");
            }
        } else {
            vo.setCheckWs(getWarnStr(data.getCheckWs()));
        }

        if (data.getTraining()) {
            vo.setTrainingWs("已化解");
            if (data.getTrainingNum() == 0) {
                vo.setTrainingWs("暂无风险");
            }
        } else {
            vo.setTrainingWs(getWarnStr(data.getTrainingWs()));
        }

        if (data.getThreeSimultaneous()) {
            vo.setThreeSimultaneousWs("已化解");
            if (data.getThreeSimultaneousNum() == 0) {
                vo.setThreeSimultaneousWs("暂无风险");
            }
        } else {
            vo.setThreeSimultaneousWs(getWarnStr(data.getThreeSimultaneousWs()));
        }

        if (data.getProtectEquip()) {
            vo.setProtectEquipWs("已化解");
            if (data.getProtectEquipNum() == 0) {
                vo.setProtectEquipWs("暂无风险");
            }
        } else {
            vo.setProtectEquipWs(getWarnStr(data.getProtectEquipWs()));
        }

        if (data.getWarnSignManage()) {
            vo.setWarnSignManageWs("已化解");
            if (data.getWarnSignManageNum() == 0) {
                vo.setWarnSignManageWs("暂无风险");
            }
        } else {
            vo.setWarnSignManageWs(getWarnStr(data.getWarnSignManageWs()));
        }

        if (data.getHealthManageFiles()) {
            vo.setHealthManageFilesWs("已化解");
            if (data.getHealthManageFilesNum() == 0) {
                vo.setHealthManageFilesWs("暂无风险");
            }
        } else {
            vo.setHealthManageFilesWs(getWarnStr(data.getHealthManageFilesWs()));
        }

        if (data.getJccb()) {
            vo.setJccbWs("已化解");
            if (data.getJccbNum() == 0) {
                vo.setJccbWs("暂无风险");
                // The jccb no-data override depends on the current check count, while the jjz and
                // yszyb overrides below both depend on the current physical-exam count.
                if(isExport && data.getCheckCurCount() == 0) {
                    vo.setJccbWs("暂无有效检测数据");
                }
            }
        } else {
            vo.setJccbWs(getWarnStr(data.getJccbWs()));
            // Only the unresolved branch fills the detail lines (capped at ten) and the unresolved
            // count from the NoNum getter.
            vo.setJccbWsAll(getWarnStrList(data.getJccbWsAll()));
            vo.setJccbUnRiskNum(data.getJccbNoNum());
        }

        if (data.getJjz()) {
            vo.setJjzWs("已化解");
            if (data.getJjzNum() == 0) {
                vo.setJjzWs("暂无风险");
                if(isExport && data.getPhysicalCurCount() == 0) {
                    vo.setJjzWs("暂无有效体检数据");
                }
            }
        } else {
            vo.setJjzWs(getWarnStr(data.getJjzWs()));
            vo.setJjzWsAll(getWarnStrList(data.getJjzWsAll()));
            vo.setJjzUnRiskNum(data.getJjzNoNum());
        }

        if (data.getYszyb()) {
            vo.setYszybWs("已化解");
            if (data.getYszybNum() == 0) {
                vo.setYszybWs("暂无风险");
                if(isExport && data.getPhysicalCurCount() == 0) {
                    vo.setYszybWs("暂无有效体检数据");
                }
            }
        } else {
            vo.setYszybWs(getWarnStr(data.getYszybWs()));
            vo.setYszybWsAll(getWarnStrList(data.getYszybWsAll()));
            vo.setYszybUnRiskNum(data.getYszybNoNum());
        }

        if (data.getPersonDose()) {
            vo.setPersonDoseWs("已化解");
            if (data.getPersonDoseNum() == 0) {
                vo.setPersonDoseWs("暂无风险");
                // Only reached when the dimension is resolved with a zero count; a resolved case
                // with a nonzero count keeps "已化解" whatever the radioactivity type.
                if (!fangShe.contains(data.getCompanyRadioactivityType())) {
                    vo.setPersonDoseWs("-");
                }
            }
        } else {
            vo.setPersonDoseWs(getWarnStr(data.getPersonDoseWs()));
        }

        if (data.getPersonDoseCb()) {
            vo.setPersonDoseCbWs("已化解");
            if (data.getPersonDoseCbNum() == 0) {
                vo.setPersonDoseCbWs("暂无风险");
                if (!fangShe.contains(data.getCompanyRadioactivityType())) {
                    vo.setPersonDoseCbWs("-");
                }
            }
        } else {
            vo.setPersonDoseCbWs(getWarnStr(data.getPersonDoseCbWs()));
            // Unlike the plain personal-dose column, the CB column also carries detail lines and
            // an unresolved count when it is unresolved.
            vo.setPersonDoseCbWsAll(getWarnStrList(data.getPersonDoseCbWsAll()));
            vo.setPersonDoseCbUnRiskNum(data.getPersonDoseCbNoNum());
        }


        return vo;
    }

    /**
     * 返回预警状态String
     */
    public static String getWarnStr(Integer status) {
        // A null status returns early, because the switch would otherwise throw
        // NullPointerException when unboxing it.
        if(status == null) {
            return "";
        }
        String s = "";
        // Codes 1 to 4 map to escalating labels; any other value leaves s empty, so 0 or 5 both
        // return "".
        switch (status) {
            case 1 :
                s = "首次预警";
                break;
            case 2 :
                s = "黄色预警";
                break;
            case 3 :
                s = "红色预警";
                break;
            case 4 :
                s = "启动执法";
                break;
        }
        return s;
    }

    /**
     * 拆分预警明细（最多10条），并将状态前缀替换为预警文字
     */
    private static List<String> getWarnStrList(String str) {
        // Splits on a single separator character, and only the first ten pieces are converted and
        // kept; any further pieces are dropped.
        List<String> strings = StringUtils.parseToStringList(str, "\u2051");
        List<String> result = new ArrayList<>();
        for(int i=0;i<strings.size() && i<10;i++) {
            String s = strings.get(i);
            // Each replaceFirst swaps the first occurrence of the digit followed by the marker
            // character, wherever it appears in the piece, for the label plus a space; "3" plus
            // the marker plus "text" becomes "红色预警 text". The four calls run in order on the same
            // string, so a piece holding several codes can have more than one replaced.
            s = s.replaceFirst("1\ua66e", "首次预警 ");
            s = s.replaceFirst("2\ua66e", "黄色预警 ");
            s = s.replaceFirst("3\ua66e", "红色预警 ");
            s = s.replaceFirst("4\ua66e", "启动执法 ");
            result.add(s);
        }
        return result;
    }

}
