/*
 * Dose monitoring record extended with parent ids, an exceeding-day flag and a sex name derived
 * only from the stored sex code.
 */
package cn.belrilia.modules.health.dosemonitor.model;

import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitorData;

import java.io.Serializable;

import lombok.Data;

@Data
public class DoseMonitorDataOrgModel extends DoseMonitorData implements Serializable {
    private Long cid;
    private Long doseMonitorId;
    private String sexName;
    private Boolean exceedingDay;

    public String getSexName(){
        // A null sex code leaves sexName as last set; 1 maps to 男, 2 to 女, and anything else to an
        // empty string.
        if(this.getSex()!= null){
            if(this.getSex()==1){
                this.sexName="男";
            }else if(this.getSex()==2){
                this.sexName="女";
            }else{
                this.sexName="";
            }
        }
        return sexName;
    }

}
