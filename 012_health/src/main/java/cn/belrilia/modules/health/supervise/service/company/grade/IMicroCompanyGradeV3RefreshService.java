/*
 * The same two refresh signatures as ICompanyGradeV3RefreshService, for one cid or a list, each
 * tagged with a CompanyGradeEventSource, without encrypt or decrypt.
 */
package cn.belrilia.modules.health.supervise.service.company.grade;

import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;

import java.util.List;

/**
 * 用于重新计算etl平台向外提供的申报数据通过grade_rec进行汇总信息到grade表
 *
 */
public interface IMicroCompanyGradeV3RefreshService {

    void refreshCompanyGradeByCid(Long cid, CompanyGradeEventSource eventSource);

    void refreshCompanyGradeByCids(List<Long> cids, CompanyGradeEventSource eventSource);
}
