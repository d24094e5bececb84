/*
 * Holds one push record row for a statistics listing, with company, area, risk date and feedback
 * status. Three display strings come from custom getters that derive them from their source fields
 * on each read, so values set into the stored string fields are never returned.
 */
package cn.belrilia.modules.health.supervise.model.statistics;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.supervise.enums.wanda.WandaFeedbackStatusEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import lombok.Data;

@Data
public class ZybPushRecordModel implements Serializable {

    private Long id;

    private Long cid;

    private String companyName;

    private String creditCode;

    private String BusinessTypeName;

    private String areaName;

    private Date riskDate;

    private String riskDateStr;

    private Boolean zlwyCompany;

    private Integer hasCompanyFlag;

    private String zlwyCompanyStr;

    private Long riskMainpartId;

    private Integer feedbackStatus;

    private String feedbackStatusStr;

    private String uniqueId;


    /**
     * A null status gives an empty string; otherwise the enum maps the numeric type to its name.
     */
    public String getFeedbackStatusStr(){
        if(feedbackStatus == null){
            return "";
        }
        return WandaFeedbackStatusEnum.getNameByType(feedbackStatus);
    }

    public String getRiskDateStr(){
        return DateUtils.formatDateTime(riskDate);
    }

    /**
     * Only a Boolean true gives 是; both null and false give 否.
     */
    public String getZlwyCompanyStr(){
        if(Objects.equals(zlwyCompany, true)){
            return "是";
        }else{
            return "否";
        }
    }
}
