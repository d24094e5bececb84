package cn.belrilia.modules.health.service.base.thirdparty;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.thirdparty.TpCompany;
import cn.belrilia.modules.health.enums.thirdparty.TpCompanyTypeEnum;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 * 职业健康服务机构表服务接口
 */
public interface ITpCompanyService extends IBaseService<TpCompany> {

    /**
     * 保存职业健康服务机构表
     *
     * @param tpCompany
     * @param companyId
     * @param userId
     * @return
     * @throws Exception
     */
    TpCompany saveOrUpdateTpCompany(TpCompany tpCompany, Long companyId, Long userId) throws Exception;

    /**
     * 初始化默认第三方机构（放假数据）
     *
     * @param userId
     * @throws Exception
     */
    void initDefaultTpCompany(Long userId) throws Exception;

    /**
     * jqgrid分页列表
     *
     * @param param
     * @param isDel         空：未限制是否删除；true：仅查可用的；false：仅查删除的
     * @param regionLevel   行政编码的层级
     * @param regionId      行政编码
     * @return
     */
    PageInfo<TpCompany> getTpCompanyPage(JqGridParam param, Boolean isDel, String regionLevel, String regionId);

    /**
     * 将第三方机构及其下级关系更新成黑名单状态
     *
     * @param tpCompany
     * @param userId
     */
    void updateTpCompany2Backlist(TpCompany tpCompany, Long userId);

    /**
     * 全量（固化数据）
     *
     * @return
     */
    List<TpCompany> getAllTpCompany();

    /**
     * Looks up a company by thirdId plus a Date. Both are object types, so null can reach the
     * implementation and callers should not rely on how it is treated.
     */
    TpCompany getArchiveTpCompany(Long thirdId, Date date);

    /**
     * 查列表
     *
     * @param tpCompany
     * @return
     */
    List<TpCompany> getTpCompanyList(TpCompany tpCompany);

    /**
     * Deprecated in favour of the overload below, which takes the same arguments plus a minimum
     * date. New callers should use the five-argument form.
     */
    @Deprecated
    List<TpCompany> getTpCompanyListByType(TpCompanyTypeEnum type, Long customerId, boolean isFifterExpiry, String maxYear);

    /**
     * 获取正在指定的发证机关类型下的正常机构列表
     *
     * @param type
     * @param customerId
     * @param isFifterExpiry    是否过滤过期的
     * @param maxYear   最大年份
     * @param minDate   最小日期
     * @return
     */
    List<TpCompany> getTpCompanyListByType(TpCompanyTypeEnum type, Long customerId, boolean isFifterExpiry, String maxYear, Date minDate);

    /**
     * Returns a boxed Integer, so the result may be null and must be checked before it is unboxed
     * to a primitive int.
     */
    Integer countTpCompanyByCid(Long companyId);

    /**
     * 按发证机关类型分组统计
     *
     * @param thirdId
     * @return
     */
    List<TpCompany> countTpCompanyType(Long thirdId);

    /**
     * 导入
     *
     * @param filePath
     * @param customerId
     * @param userId
     *
     * @return
     */
    ResponseData<List<TpCompany>> importTpCompanyForExcel(String filePath, Long customerId, Long userId);

    /**
     * 根据第三方ID获取第三方名称及删除标志
     *
     * @param thirdId
     * @return
     */
    String getTpCompanyNameDelFlag(Long thirdId);

    /**
     * 删除
     *
     * @param tpCompany 删除实体
     * @param thirdId   删除的第三方ID
     * @param userId
     */
    void delTpCompany(TpCompany tpCompany, Long thirdId, Long userId);
}
