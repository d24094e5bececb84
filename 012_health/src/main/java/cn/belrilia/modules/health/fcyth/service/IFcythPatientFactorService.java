/*
 * Extends the generic FcythPatientFactor service with a single addition, a bulk insert taking a
 * list of factors.
 */
package cn.belrilia.modules.health.fcyth.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientFactor;

import java.util.List;

public interface IFcythPatientFactorService extends IBaseService<FcythPatientFactor> {
    void batchInsert(List<FcythPatientFactor> patientFactorList);
}
