/*
 * Holds one company registration record and turns stored codes into display text: the scale code
 * becomes a size label, and each staff role's comma-separated exam-state codes become a passed,
 * failed or not-taken label. Lombok generates the other accessors but skips the three written
 * here, so callers reading the label fields always get the derived text.
 */
package cn.belrilia.modules.common.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

import org.springframework.util.StringUtils;

/**
 * @description: 两类人-企业注册
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
@Data
public class TrainCompanyModel implements Serializable {

    private Long id;

    private Long staffId;

    //企业名称
    private String companyName;
    //区域
    private String areaName;
    //行业分类
    private String industryCategory;
    //规模ID
    private String scale;
    //扩展信息
    private String scaleStr;

    //车间主任(车间主任)考核状态
    private String mainStaff;
    private String mainStaffStr;

    //安管人员（企业现场负责人）考核状态
    private String adminStaff;
    private String adminStaffStr;


    private String workerCount;


    /**
     * A non-null scale other than "1", "2" or "3" (for example "9" or "") falls through to the
     * micro-enterprise label; the label is also stored in scaleStr, and a null scale returns
     * whatever scaleStr already holds.
     */
    public String getScaleStr(){
        //规模：1、大型企业2、中型企业3、小型企业4、微型企业
        if(scale != null){
            if(scale.equals("1") || scale.equals("2")){
                return scaleStr = scale.equals("1") ? "大型企业" : "中型企业";
            }
            if(scale.equals("3")){
                return scaleStr = "小型企业";
            }
            return scaleStr = "微型企业";
        }
        return scaleStr;
    }

    public String getMainStaffStr(){
        return examState(mainStaff, mainStaffStr);
    }

    public String getAdminStaffStr(){
        return examState(adminStaff, adminStaffStr);
    }

    /**
     * Code "1" anywhere wins over "2", so "2,1" reads as passed. Assigning result changes only the
     * local copy, never the field, and null or empty codes return the field's current value
     * unchanged.
     */
    private String examState(String examStates, String result){
        if(!StringUtils.isEmpty(examStates)){
            String[] split = examStates.split(",");
            List<String> examStateList = Arrays.asList(split);
            if(examStateList.contains("1")){
                result = "已考试，合格";
                return result;
            }else if(examStateList.contains("2")){
                result = "已考试,不合格";
                return result;
            }
            result = "未考试";
            return result;
        }
        return result;
    }
}
