package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecordDetail;
import cn.belrilia.modules.health.vo.archive.Doc4042WorkRoleHarmFactorShieldEquipVO;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Detail rows hang off a ProtectEquipIssueRecord: they are read and deleted by that record's id,
 * and saved per company through addOrUpdate.
 */
public interface IProtectEquipIssueRecordDetailService extends IBaseService<ProtectEquipIssueRecordDetail> {

    /**
     * 更新\新增出库记录详情
     * @param detail
     * @param companyId
     */
    ProtectEquipIssueRecordDetail addOrUpdate(ProtectEquipIssueRecordDetail detail, Long companyId);

    /**
     * 根据record 获得其对应 的 详情列表
     * @param equipIssueRecordId
     * @return
     */
    List<ProtectEquipIssueRecordDetail> getRecordDetailListByRecordId(Long equipIssueRecordId);

    /**
     * 通过searchModel 获取列表数据
     * @param searchModel
     * @return
     */
    List<ProtectEquipIssueRecordDetail> getRecordDetailListBySearchModel(ProtectEquipIssueRecordDetail searchModel);

    /**
     * 通过searchModel 获取列表数据 ，并开启分页
     * @param param ：JqGridParam ，分页使用
     * @param searchModel ：查询使用的实体
     * @return
     */
    PageInfo<ProtectEquipIssueRecordDetail> getPageRecordDetailListBySearchModel(JqGridParam param,ProtectEquipIssueRecordDetail searchModel);

    /**
     * 通过主表id 删除 ProtectEquipIssueRecordDetail
     * @param ids : 主表 id 的列表
     * @param companyId ：填写公司id ，防止数据出错
     * @return Integer
     */
    Integer deleteByEquipIssueRecordIds(List<Long> ids,Long companyId);
    /**
     * Same deletion keyed only on record ids. The companyId guard documented on the overload above
     * is not part of this signature.
     */
    Integer deleteByEquipIssueRecordIds(List<Long> ids);

    /**
     * ########
     * 档案系统使用
     * #########
     * 获得防护用品的衣物配置的主表数据列表
     * @param searchModel
     * @return
     */
    List<ProtectEquipIssueRecord> getDataTypeForArchive(ProtectEquipIssueRecord searchModel);
    /**
     * Archive counterpart of getDataTypeForArchive. It builds Doc4042 rows for one company instead
     * of matching a search model.
     */
    List<Doc4042WorkRoleHarmFactorShieldEquipVO> getDataListForArchive(Long companyId);
}
