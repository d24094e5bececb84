/*
 * Declares the service contract for NewCompanyGuideProgress records, layered on IBaseService.
 * Companies are addressed by cid or companyId, and steps by a Byte step number that several
 * methods accept or return. finishGuide and verifyItem return lists of strings, and other methods
 * report summaries, to-do work and exception counts. A final group matches, links and unlinks
 * TsProject entries for a company.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.NewCompanyMergeTsVo;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideProgress;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyExceptionProgressGuideVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideSummaryVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideTodoListVo;

import java.util.List;

public interface INewCompanyGuideProgressService extends IBaseService<NewCompanyGuideProgress> {
    /**
     * Takes the acting user id, a record id and a Byte step, and returns a Byte, so step values
     * must fit the Byte range of -128 to 127.
     */
    Byte addNextProgress(Long userId,Long id,Byte step);

    /**
     * 获取完成的最新流程（这里并不包括已完成协议）
     * @param cid
     * @return
     */
    Byte getMaxStep(Long cid);
    /**
     * 完成引导
     * @param id
     * @param userId
     * @return
     */
    List<String> finishGuide(Long userId, Long cid, Long id);

    /***********
     * 测试
     * 检测内容
     * 1.前五步流程
     * 2.引导填写的相关信息
     * 3.会判断相关的表是否有遗留
     *************/
    List<String> verifyItem(Long cid);

    /*****
     * 总结
     *
     */
    NewCompanyGuideSummaryVo summaryInfo(Long id);

    /***
     * 根据不同的状态获取数据
     * @param cid
     * @param step
     * @return
     */
    NewCompanyGuideTodoListVo getTodoWork(Long cid,Byte step);

    /***
     * 根据步骤号获取任务
     * @param cid
     * @param guideId
     * @param step
     * @return
     */
    NewCompanyGuideProgress getByStep(Long cid, Long guideId, Byte step);

    void confirmTips(Long userId, Byte step,Long companyId);

    /******
     * 异常的信息统计
     * @return
     */
    NewCompanyExceptionProgressGuideVo exceptionProgressCount(NewCompanyExceptionProgressGuideVo model);

    /**
     * Maps a List<Long> of ids to a List<Long>; the signature does not tie output entries to input
     * positions.
     */
    List<Long> convert2normalCompany(List<Long> ids);

    void testConvert2normalCompany(String companyName);

    List<NewCompanyMergeTsVo> matchingTsProjectList(Long companyId);

    void autoRelatedTsProject(Long companyId,Long id);

    void manualRelatedTsProject(Long companyId, Long tsProjectId);

    /**
     * This is the only method in this interface that declares throws Exception, so every caller
     * must catch or propagate a checked exception.
     */
    void cancelRelatedTsProject(Long companyId,Long tsProjectId) throws Exception;
}
