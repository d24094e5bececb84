/*
 * Bundles one diagnosis with its blood-indicator and imaging result lists for abnormal-case
 * handling. Both list setters copy the diagnosis's jzlsh into every record, so setYcqDiagnosis
 * must run first. Lists set before the diagnosis keep their old jzlsh values.
 */
package cn.belrilia.modules.health.ycq.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * description:异常情况处理请求数据
 */
@Data
public class YcqVo implements Serializable {

    private static final long serialVersionUID = 640921905665823775L;

    private YcqDiagnosisVo ycqDiagnosis;

    private List<YcqResultSysVo> ycqResultSysList;

    private List<YcqResultYxyxVo> YcqResultYxyxList;

    public void setYcqResultSysList(List<YcqResultSysVo> ycqResultSysList) {
        this.ycqResultSysList = ycqResultSysList;
        // A null or empty list, or a missing diagnosis, skips the copy and stores the list
        // unchanged.
        if (ycqResultSysList != null && ycqResultSysList.size() > 0 && ycqDiagnosis != null) {
            ycqResultSysList.forEach(record -> {
                record.setJzlsh(ycqDiagnosis.getJzlsh());
            });
        }
    }

    public void setYcqResultYxyxList(List<YcqResultYxyxVo> YcqResultYxyxList) {
        this.YcqResultYxyxList = YcqResultYxyxList;
        // Uses the same rule as the blood list, but for imaging records.
        if (YcqResultYxyxList != null && YcqResultYxyxList.size() > 0 && ycqDiagnosis != null) {
            YcqResultYxyxList.forEach(record -> {
                record.setJzlsh(ycqDiagnosis.getJzlsh());
            });
        }
    }
}
