/*
 * Declares the service for PlanYearUploadFile attachments, which lists them by id and Byte file
 * type and replaces a plan's attachment set with a given array of ids.
 */
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearUploadFile;

import java.util.List;

/**
 * 计划年度附件表service
 */
public interface IPlanYearUploadFileService extends IBaseService<PlanYearUploadFile> {

    List<PlanYearUploadFile> getByPlanYearId(Long id, Byte fileType);

    /**
     * The target plan id and attachment ids come first, then a Byte type, a Long parameter and the
     * cid.
     */
    void updatePlanYearUploadFilesByPlanId(Long id, Long[] attachIds,Byte type,Long parameter,Long cid);
}
