package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldPurchaseTips;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearWorkService;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 防护用品采购Service接口
 * </p>
 */
public interface IShieldPurchaseService extends IBaseService<ShieldPurchase>, IPlanYearWorkService {

    /**
     * 根据传入的数组或字段值相关信息进行查找
     *
     * @param shieldPurchase
     * @return
     */
    List<ShieldPurchase> listDetails(ShieldPurchase shieldPurchase);

    /**
     * 根据防护用品采购的id列表批量删除
     *
     * @param ids
     * @param companyId
     */
    void deleteByIds(String ids, Long companyId);

    /**
     * 新增或修改防护用品采购
     *
     * @param shieldPurchase
     * @return
     */
    ShieldPurchase insertOrUpdate(ShieldPurchase shieldPurchase, Long companyId, Long userId);

    /**
     * 获取防护用品采购id的详情和其子表数据
     *
     * @param purchaseId
     * @return
     */
    ShieldPurchase getDetailById(Long purchaseId);

    /**
     * 获取防护用品列表可查看的数据
     *
     * @param param
     * @param shieldPurchase
     * @return
     */
    PageInfo<ShieldPurchase> getList(JqGridParam param, ShieldPurchase shieldPurchase);

    /**
     * 判断该工种在此情况下，是否需要采购防护用品
     *
     * @param companyId
     * @param workId
     * @return
     */
    Boolean isNeedPurchase(Long companyId, int workId);

    /**
     * 获取需要进行防护用品采购的工作数
     *
     * @param companyId
     * @param status
     * @return
     */
    int getListSize(Long companyId, Byte status);

    /**
     * 根据条件获取到、工种、防护用品数量等
     *
     * @param companyId
     * @param status
     * @return
     */
    ShieldPurchaseTips getWorkTips(Long companyId, Byte status);

    /**
     * doc2-表格12，根据具体条件、工种获取其详情
     *
     * @param companyId
     * @param year
     * @return
     */
    List<ShieldPurchase> doc2Table12(Long companyId, Integer year);

    /**
     * 根据防护用品采购id批量作废
     *
     * @param ids
     * @param status
     * @param companyId
     */
    void cancelByIds(String ids, Long status, Long companyId);

    /**
     * 批量导入防护用品采购清单
     */
    ResponseData<Object> importRules(Long companyId, List<List<String>> excelData, Long userId, Long workType);
}
