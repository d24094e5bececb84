/*
 * Dose monitoring record extended with query fields (date range, exceeding-day flag, parent ids)
 * and a sex name shown for display, taken from the ID card when one is present and otherwise from
 * the stored sex code.
 */
package cn.belrilia.modules.health.dosemonitor.model;

import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitorData;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class DoseMonitorDataModel extends DoseMonitorData implements Serializable {
    private Long cid;
    private Long doseMonitorId;
    private String sexName;
    private Date beginDate;
    private Date endDate;
    private Boolean exceedingDay;

    public String getSexName(){
        if(this.getSex()!= null){
            // A non-null code overwrites any sexName set through the setter: 1 gives 男, 2 gives 女,
            // and any other value gives an empty string. With a null code the field keeps its
            // earlier value.
            if(this.getSex()==1){
                this.sexName="男";
            }else if(this.getSex()==2){
                this.sexName="女";
            }else{
                this.sexName="";
            }
        }
        // The ID card number takes precedence over the stored sex code
        if (StringUtils.isNotBlank(this.getIdCard())) {
            return IDCardUtil.getGenderName(this.getIdCard());
        }
        return sexName;
    }

}
