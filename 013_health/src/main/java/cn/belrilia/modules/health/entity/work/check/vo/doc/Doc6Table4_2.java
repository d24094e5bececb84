package cn.belrilia.modules.health.entity.work.check.vo.doc;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class Doc6Table4_2 implements Serializable {
    private static final long serialVersionUID = -4172887802146206992L;
    /**
     * 疾病名字
     */
    private String diseaseName;
    /**
     * 确诊时间
     */
    private Date diagnosedTime;
    /**
     * 确诊时间
     */
    private String diagnosedTimeStr;

    /**
     * Derived from diagnosedTime on each call, with zero-padded month and day, so the third month
     * prints as 03.
     */
    public String getDiagnosedTimeStr(){
        // A null date gives an empty string, not null.
        if(diagnosedTime ==null){
            return "";
        }
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; it
        // uses the JVM default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(diagnosedTime);
    }
    /**
     * 是否已经职业疾病诊断  true是
     *
     */
    private Boolean isDisease;
    /**
     * 诊断报告
     */
    private List<SysFileModel> certs;
}
