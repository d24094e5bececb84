/*
 * Declares the diagnosis operations, each keyed by one visit string: adding from a YcqParam
 * returns a Long, and lookups return either the stored entity or a YcqVo view.
 */
package cn.belrilia.modules.health.ycq.service;

import cn.belrilia.modules.health.ycq.entity.YcqDiagnosis;
import cn.belrilia.modules.health.ycq.param.YcqParam;
import cn.belrilia.modules.health.ycq.vo.YcqVo;

public interface IYcqDiagnosisService {

    Long addYcqDiagnosis(YcqParam ycqParam);

    void del( String yjzlsh);

    YcqDiagnosis getYcqDiagnosis(String jzlsh);


    YcqVo getYcqDiagnosisVo(String jzlsh);
}
