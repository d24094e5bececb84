/*
 * One row of alarm statistics, holding a date string and an alarm condition code with unhandled
 * and handled counts. Lombok generates the accessors except getCasesStr, which works out the label
 * itself.
 */
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring;

import cn.belrilia.modules.health.supervise.enums.onlinedevice.AlarmCondition;

import java.io.Serializable;

import lombok.Data;

@Data
public class CollectOnlineDeviceAlaramVo implements Serializable {


    //告警日期
    private String dateStr;
    //告警类型
    private Integer cases;
    //告警类型
    private String casesStr;
    //未处理
    private Integer nohandle;
    //已处理
    private Integer handled;

    /**
     * When cases is set, the label comes from AlarmCondition and any stored casesStr is ignored,
     * so the stored value is returned only while cases is null.
     */
    public String getCasesStr() {
        if (cases != null) {
            return AlarmCondition.getEnumContent(cases);
        }
        return casesStr;
    }

}
