/*
 * Extends the generic FcythPatientArchive service with a bulk insert of a list and a lookup of
 * archives by a list of patient ids.
 */
package cn.belrilia.modules.health.fcyth.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientArchive;

import java.util.List;

public interface IFcythPatientArchiveService extends IBaseService<FcythPatientArchive> {
    void batchInsert(List<FcythPatientArchive> archives);

    List<FcythPatientArchive> getListByPatientIds(List<Long> patientIds);
}
