package cn.belrilia.modules.health.supervise.vo.projectTrain;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class TrainProjReportVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String projName;

    private String thirdOrgName;

    private String trainCompanyName;

    private String trainTime;

    private Date trainBeginDate;

    private Date trainEndDate;

    private Integer certStaffCount;

    private Integer staffCount;

    /** 状态：1-草稿 2-已上报 3-被退回*/
    private Byte status;

    private String stringStatus;

    private String statusName;

    /** 上报时间*/
    private Date orgReportTime;

    /** 申请人*/
    private String registrant;

    /** 项目的Id*/
    private Long trainId;

    /** 培训类型*/
    private Integer trainType;

    /** 培训方式*/
    private String trainMethods;

    /** 行政区域*/
    private String areaName;
    /** 完成企业数*/
    private Integer completedCompanyNumber;

    /**将状态转换为String*/
    public String getStringStatus() {
        // Unboxes status, so a null status throws NullPointerException. For type
        // 2 the status codes mean listed and delisted, and status 1 gets no label.
        if(trainType != null && trainType == 2){
            if(status == 2){
                return "已上架";
            }else if(status == 3){
                return "已下架";
            }else{
                return "";
            }
        }else {
            if(status == 1){
                return "草稿";
            }else if(status == 2){
                return "已上报";
            }else if(status == 3){
                return "被退回";
            }else{
                return "";
            }
        }
    }

    /**将培训方式转换为String*/
    public String getTrainMethods() {
        // Replaces the Lombok getter, so a value passed to setTrainMethods is never returned. The
        // label comes only from trainType; a null type gets no label.
        if(trainType == null){
            return "";
        }else if(trainType == 1){
            return "职业健康培训";
        }else if(trainType == 2){
            return "在线培训";
        }else if(trainType == 3){
            return "东阳市职业健康培训";
        }else{
            return "";
        }
    }

    public TrainProjReportVo() {

    }
}
