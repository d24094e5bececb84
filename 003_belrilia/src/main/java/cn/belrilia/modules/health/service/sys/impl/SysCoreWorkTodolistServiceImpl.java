/*
 * Seeds a company's core-work to-do rows and builds to-do lists for display from template rows
 * that have no cid. initTodoList inserts one hidden row for each info type of each CoreWorkEnum
 * module, but only when the company has no valid row yet. The harm-factor-test list reads counts
 * and flags from the check plan service and marks matching templates as shown. It also fills
 * number placeholders in titles and adds one copy of the project-run template for each third-time
 * correlation. getTodolistByModule picks a builder by module value. The builders change the
 * template objects in memory only and write nothing back.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.SysCoreWorkTodolistMapper;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkTodolist;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.TodlistInfoTypeEnum;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkTodolistService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanFirstPageVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * CMS 核心工作待办列表（动态） Service实现类
 *
 */
@DubboService
@Transactional(readOnly = true)
public class SysCoreWorkTodolistServiceImpl extends
        BaseServiceImpl<SysCoreWorkTodolistMapper, SysCoreWorkTodolist> implements
        ISysCoreWorkTodolistService {

    /**
     * Supplies the first-page figures that drive the harm-factor-test list.
     */
    @Autowired
    private IHcCheckPlanService checkPlanService;

    @Transactional(readOnly = false)
    public Boolean initTodoList(Long cid, Long loginStaffId) {
        // A null cid returns false and inserts nothing. Every other path returns true, whether or
        // not rows were added.
        if (cid == null) {
            return false;
        }

        SysCoreWorkTodolist record = new SysCoreWorkTodolist();
        record.setCid(cid);
        record.setIsValid(true);

        // selectCount counts rows that match the non-null fields, cid and isValid true. Any
        // existing valid row skips seeding, so repeated calls add no duplicates.
        int num = dao.selectCount(record);
        if (num == 0) {
            // One row per module and info type: a module listing three types yields three rows.
            // Each row is hidden, titled with its type's name, and given the company through the
            // cid argument of add.
            for (CoreWorkEnum coreWork : CoreWorkEnum.values()) {
                for (TodlistInfoTypeEnum type : coreWork.getTypes()) {
                    SysCoreWorkTodolist entity = new SysCoreWorkTodolist();
                    entity.setCoreWorkId(coreWork.getValue());
                    entity.setInfoType(type.getValue());
                    entity.setIsShow(false);
                    entity.setTitle(type.getName());
                    super.add(entity, loginStaffId, cid);
                }
            }
        }

        return true;
    }

    /**
     * 根据各模块的默认待办事项在数据库的值获取
     *
     */
    private List<SysCoreWorkTodolist> getDefaultList(CoreWorkEnum coreWorkEnum) {
        // Templates are the valid rows with a null cid for the module, so every company starts
        // from the same rows.
        Example example = new Example(SysCoreWorkTodolist.class);
        example.createCriteria()
                .andEqualTo("isValid", true).andIsNull("cid")
                .andEqualTo("coreWorkId", coreWorkEnum.getValue());

        return dao.selectByExample(example);
    }

    /**
     * 获取三同时管理模块的待办事项列表
     *
     */
    private List<SysCoreWorkTodolist> getThreeSimultaneityTodoList(Long cid) {

        List<SysCoreWorkTodolist> list = this.getDefaultList(CoreWorkEnum.threeSimultaneityManagement);
        boolean hasData = false;
        for (SysCoreWorkTodolist todolist : list) {
            if (TodlistInfoTypeEnum.threeSimultaneity_doing.getValue().equals(todolist.getInfoType())){
            }

        }
        // hasData is never set to true in this method, so every template of type
        // threeSimultaneity_add is marked shown.
        if (!hasData) {
            for (SysCoreWorkTodolist todolist : list) {
                if (TodlistInfoTypeEnum.threeSimultaneity_add.getValue().equals(todolist.getInfoType())) {
                    todolist.setIsShow(true);
                }
            }
        }
        return list;
    }
    /**
     * 获取职业病危害因素测评模块的待办事项列表
     *
     */
    private List<SysCoreWorkTodolist> getHarmFactorTestTodoList(Long cid) {
        // A null first-page object yields an empty list without reading any templates.
        HcCheckPlanFirstPageVo vo = checkPlanService.getHcCheckPlanFirstPageVo(cid);
        if (vo == null) {
            return Collections.emptyList();
        }

        List<SysCoreWorkTodolist> list = this.getDefaultList(CoreWorkEnum.harmfactorTest);

        // Only an underway plan sets hasData. For example, the add entry is still shown when
        // underwayCount is 0 and accidentCount is 3.
        boolean hasData = false;
        List<SysCoreWorkTodolist> thirdTimeList = new ArrayList<>();

        for (SysCoreWorkTodolist todolist : list) {
            //  正在进行的检测监测计划
            if (TodlistInfoTypeEnum.harmfactorTest_doing.getValue().equals(todolist.getInfoType())) {
                // With underwayCount 2, the template is shown, its number becomes 2, and every X
                // in its title becomes 2.
                if (vo.getUnderwayCount() != null && vo.getUnderwayCount() > 0) {
                    hasData = true;
                    todolist.setIsShow(true);
                    todolist.setNumber(vo.getUnderwayCount());// 正在监测计划的数目
                    todolist.setTitle(todolist.getTitle().replace("X", vo.getUnderwayCount()+""));
                }
                //有事故隐患
            } else if (TodlistInfoTypeEnum.harmfactorTest_hasAccident.getValue().equals(todolist.getInfoType())) {
                // Follows the same pattern using accidentCount, but does not set hasData.
                if (vo.getAccidentCount() != null && vo.getAccidentCount() > 0) {
                    todolist.setIsShow(true);
                    todolist.setNumber(vo.getAccidentCount());// 事故隐患的数量
                    todolist.setTitle(todolist.getTitle().replace("X", vo.getAccidentCount()+""));
                }
                //检测结果不符合整改项
            } else if (TodlistInfoTypeEnum.harmfactorTest_hasInconformity.getValue().equals(todolist.getInfoType())) {
                // Only the shown flag changes; the number and title stay as in the template.
                if (vo.getIsHasNoAccordItem()) {
                    todolist.setIsShow(true);
                }
                //一年度有计划检测
            } else if (TodlistInfoTypeEnum.harmfactorTest_oneYearCheck.getValue().equals(todolist.getInfoType())) {
                if (vo.getIsHasOneYearToCheck()) {
                    todolist.setIsShow(true);
                }
                //第三次检测项目已运行
            } else if (TodlistInfoTypeEnum.harmfactorTest_projectRun.getValue().equals(todolist.getInfoType())) {
                if (vo.getThirdTimeList() != null && vo.getThirdTimeList().size() > 0) {
                    for (SysCoreWorkModuleCorrelation correlation : vo.getThirdTimeList()) {
                        SysCoreWorkTodolist thirdTime = new SysCoreWorkTodolist();
                        try {
                            // Each correlation gets its own clone. When clone throws, the stack
                            // trace is printed and the blank entity created above is used instead.
                            thirdTime = todolist.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        // 在副本上替换title和actionUrl，原待办不变
                        thirdTime.setTitle(thirdTime.getTitle().replace("XXX", correlation.getBusinessName()));
                        String url = thirdTime.getActionUrl();
                        if (StringUtils.isNotEmpty(url)) {
                            // Appends sourceBusinessId with ? or &. With id 7, /a/b becomes
                            // /a/b?sourceBusinessId=7 and /a/b?x=1 becomes
                            // /a/b?x=1&sourceBusinessId=7. A null or empty URL is left unchanged.
                            String businsessIdStr = "sourceBusinessId="+correlation.getSurceBusinessId();
                            if (url.indexOf("?") > -1) {
                                url += "&" + businsessIdStr;
                            } else {
                                url += "?" + businsessIdStr;
                            }
                            thirdTime.setActionUrl(url);
                        }
                        thirdTime.setIsShow(true);
                        thirdTimeList.add(thirdTime);
                    }
                }

                //重新检测启动未填写危害辨识资料
            } else if (TodlistInfoTypeEnum.harmfactorTest_reCheck.getValue().equals(todolist.getInfoType())) {
                //三年度有计划检测
            } else if (TodlistInfoTypeEnum.harmfactorTest_threeYearCheck.getValue().equals(todolist.getInfoType())) {
                if (vo.getIsHasThreeYearsToCheck()) {
                    todolist.setIsShow(true);
                }
            }
        }


        // The copies are added after the loop, because adding to list while iterating over it
        // would throw ConcurrentModificationException. They end up after all the templates.
        list.addAll(thirdTimeList);

        if (!hasData) {
            // 默认展示添加待办
            for (SysCoreWorkTodolist todolist : list) {
                if (TodlistInfoTypeEnum.harmfactorTest_add.getValue().equals(todolist.getInfoType())) {
                    todolist.setIsShow(true);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * 根据模块获取待办列表动态数据
     */
    @Deprecated
    private List<SysCoreWorkTodolist> getTodolistByModule(CoreWorkEnum coreWorkEnum, Long cid) {
        // A null module or cid gives an empty list.
        if (coreWorkEnum == null || cid == null) {
            return Collections.emptyList();
        }
        // Modules are matched by value; only three-simultaneity and harm-factor-test have
        // builders.
        if (CoreWorkEnum.threeSimultaneityManagement.getValue().equals(coreWorkEnum.getValue())) {
            return this.getThreeSimultaneityTodoList(cid);
        } else if (CoreWorkEnum.harmfactorTest.getValue().equals(coreWorkEnum.getValue())) {
            return this.getHarmFactorTestTodoList(cid);
        }

        else if (CoreWorkEnum.accidentManement.getValue().equals(coreWorkEnum
                .getValue())) {

        } else if (CoreWorkEnum.emeManagement.getValue().equals(coreWorkEnum
                .getValue())) {

        } else if (CoreWorkEnum.harmfactorDeclare.getValue().equals(coreWorkEnum
                .getValue())) {

        } else if (CoreWorkEnum.healthCheck.getValue().equals(coreWorkEnum
                .getValue())) {

        } else if (CoreWorkEnum.informManagement.getValue().equals(coreWorkEnum
                .getValue())) {

        } else if (CoreWorkEnum.occupationHygieneInspection.getValue().equals(coreWorkEnum
                .getValue())) {

        } else if (CoreWorkEnum.personalDoseMonitoring.getValue().equals(coreWorkEnum
                .getValue())) {

        } else if (CoreWorkEnum.personalProtectionEquipment.getValue().equals(coreWorkEnum
                .getValue())) {

        } else if (CoreWorkEnum.protectionEquipmentMaintenance.getValue().equals(coreWorkEnum
                .getValue())) {

        } else if (CoreWorkEnum.reformManagement.getValue().equals(coreWorkEnum
                .getValue())) {

        } else if (CoreWorkEnum.staffCertificate.getValue().equals(coreWorkEnum
                .getValue())) {

        } else if (CoreWorkEnum.trainPlan.getValue().equals(coreWorkEnum
                .getValue())) {

        } else if (CoreWorkEnum.WarningSigns.getValue().equals(coreWorkEnum
                .getValue())) {

        } else if (CoreWorkEnum.yearPlan.getValue().equals(coreWorkEnum
                .getValue())) {

        }
        // Every other module, whether matched by a branch or not, gets null rather than an empty
        // list.
        return null;

    }


}
