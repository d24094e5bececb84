package cn.belrilia.modules.health.service.base.thirdparty;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.thirdparty.TpCertificate;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 职业健康服务机构证书表服务接口
 */
public interface ITpCertificateService extends IBaseService<TpCertificate> {

    /**
     * 保存职业健康服务机构证书表
     *
     * @param certificate
     * @param companyId
     * @param userId
     * @return
     * @throws Exception
     */
    TpCertificate saveOrUpdateTpCertificate(TpCertificate certificate, Long companyId, Long userId)throws Exception;
    
    /**
     * 按名称删除职业健康服务机构证书表
     * @param certificate
     * @param userId
     * @return
     * @throws Exception
     */
    int delCertifiByName(TpCertificate certificate, Long userId) throws Exception;

    /**
     * jqgrid分页列表 每一组第一个是有效期最大的
     *
     * @param param
     * @return
     */
    PageInfo<TpCertificate> getTpCertifiList4MaxVality(JqGridParam param, Long companyId);
    
    /**
     * jqgrid分页列表， 且名称必须相同
     *
     * @param param
     * @param thirdId
     * @param name
     * @return
     */
    PageInfo<TpCertificate> getTpCertifiListByName(JqGridParam param, Long thirdId, String name);

    /**
     * 删除（假删）
     *
     * @param certificate
     * @param userId
     * @throws Exception
     */
    void delCertifi(TpCertificate certificate, Long userId) throws Exception;

    /**
     * 列表最大有效期的
     *
     * @param thirdId
     * @param name
     * @return
     */
    TpCertificate getMaxValityTpCertificate(Long thirdId, String name);

    /**
     * 批量保存
     *
     * @param lstValues
     * @param companyId
     * @param userId
     */
    void batchSave(List<TpCertificate> lstValues, Long companyId, Long userId) throws Exception;
}
