/*
 * Declares the service for PlanYearModulars entities. @Transactional on the interface makes Spring
 * run each call on a proxied implementation inside a transaction.
 */
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearModulars;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 模块表service
 */
@Transactional
public interface IPlanYearModularsService extends IBaseService<PlanYearModulars> {

    /**
     * 取出模块数据
     */
    List<PlanYearModulars> getList();

    /**
     * Looks up a single module by its String code.
     */
    PlanYearModulars getByModularCode(String modularCode);
}
