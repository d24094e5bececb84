package cn.belrilia.modules.health.company.service;

import cn.belrilia.modules.health.company.model.CategoryInfo;
import cn.belrilia.modules.health.company.model.CompanyPopupReminder;

import java.util.List;

/**
 * shouldShowPopup returns a boxed Boolean, so unboxing it directly throws if an implementation
 * returns null.
 */
public interface ICompanyPopupReminderService {

    /**
     * 判断是否有无隐患以及是否可以弹框
     * 根据上次弹框时间 和 当前时间进行比较看是否可以弹框
     * @param cid
     * @return false 不再弹框 true继续弹框
     */
    Boolean shouldShowPopup(Long cid);

    /**
     * 修改弹框日期
     * @param companyPopupReminder
     */
    void updateReminderTime(CompanyPopupReminder companyPopupReminder);

    /**
     * 查询企业中所有的隐患分类信息
     * @param cid
     * @return
     */
    List<CategoryInfo> getCategoryInfoByCid(Long cid);
}
