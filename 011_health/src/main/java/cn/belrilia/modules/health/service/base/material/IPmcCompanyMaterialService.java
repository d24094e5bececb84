package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.material.PmcCompanyMaterial;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialEhs;
import cn.belrilia.modules.health.entity.base.material.vo.MaterialImportVo;
import cn.belrilia.modules.health.entity.base.material.vo.MatterItemVO;
import cn.belrilia.modules.health.entity.base.material.vo.QueryMatterParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 企业原材料 服务类
 * </p>
 *
 */
public interface IPmcCompanyMaterialService extends IBaseService<PmcCompanyMaterial> {

    /**
     * 分页查询企业原材料危化品项列表
     * @param gridParam
     * @return
     */
    PageInfo<MatterItemVO> getMatterItemList(JqGridParam gridParam);
    /**
     * Variant of getMatterItemList for the IsZjProj case. It takes the same grid parameters and
     * returns the same page type, so the method called decides which listing applies.
     */
    PageInfo<MatterItemVO> getMatterItemListIsZjProj(JqGridParam gridParam);

    /**
     * 获得原材料所有数据
     */
    List<MatterItemVO> getAllMatterItemVO();


    /**
     * 分页查询企业产品危化品项列表
     * @param gridParam
     * @return
     */
    PageInfo<MatterItemVO> getProductItemList(JqGridParam gridParam);

    /**
     * 删除
     * @param id
     * @param currentUserId
     */
    void del(Long id, Long currentUserId);

    /**
     * 获得企业原材料危化品中间表列表
     * @return
     */
    List<MatterItemVO> getListByCid(QueryMatterParam queryMatterParam);
    /**
     * IsZjProj counterpart of getListByCid. It takes the same query object and returns the same
     * item type.
     */
    List<MatterItemVO> getListByCidIsZjProj(QueryMatterParam queryMatterParam);

    /**
     * 导入数据
     * @param file
     * @return
     * @throws Exception
     */
    @Deprecated
    ResponseData<List<MaterialImportVo>> importMatter(String file) throws Exception;

    /**
     * 导入数据集 无暂存 一步到位
     * @param path string 文件路径
     * @return
     * @throws Exception
     */
    ResponseData<List<MaterialImportVo>> importMatterIsActualizeAndIsSharingSystem(String path) throws Exception;

    /**
     * 导入概配源数据（无暂存 一步到位, 要求必输）
     * @param path string 文件路劲
     * @param year 年
     * @return ResponseData
     * @throws Exception
     */
    ResponseData<List<MaterialImportVo>> importMatterIsZjProj(String path, String year) throws Exception;

    /**
     * 生产环境原材料新增
     * @param data
     * @return
     */
    ResponseData<List<MaterialImportVo>> importAdd(List<MaterialImportVo> data, Long cid, Long currentUserId);

    //原材料总数
    Integer getMatterNumByCid(Long cid);
    //产品总数
    Integer getProductNumByCid(Long cid);
    //原产品总数
    Integer getNumByCid(Long cid);

    /**
     * 根据公司id进行删除操作
     * @param cid
     * @param currentUserId
     */
    void deleteMaterialByCid(Long cid,Long currentUserId);

    /**
     * 分页查询企业原材料中间表列表
     * @param cid
     * @return
     */
    List<MatterItemVO> getMatterList(Long cid);

    /**
     * 分页查询企业产品中间表列表
     * @param cid
     * @param type
     * @return
     */
    List<MatterItemVO> getProductList(Long cid,Integer type);

    /***
     * 录入信息时原材料删除
     * @param Id
     */
    void deleteMaterial(Long Id,Long cid,String year);

    /**
     * 根据年份进行删除操作
     * @param cid
     * @param year
     * @param currentUserId
     */
    void deleteMaterialByYear(Long cid, String year,Long currentUserId);

    /***
     * 录入信息时产品删除
     * @param Id
     */
    void deleteProduct(Long Id,Long cid);

    /**
     * 保存原材料信息
     * @param pmcCompanyMaterial 实体Str
     * @param operFlag 操作标识
     * @param userId 当前用户ID
     * @return PmcCompanyMaterial 实体
     */
    PmcCompanyMaterial saveCompanyMaterialInfo(PmcCompanyMaterial pmcCompanyMaterial , Long operFlag, Long userId);
    /**
     * IsZjProj counterpart of saveCompanyMaterialInfo. It has the same arguments and also returns
     * the saved entity.
     */
    PmcCompanyMaterial saveCompanyMaterialInfoIsZjProj(PmcCompanyMaterial pmcCompanyMaterial , Long operFlag, Long userId);


    /**
     * 更新企业原材料表ehs项目id
     */
    void updateCompanyMaterialEhsInfo(PmcMaterialEhs ehs,Long cid,Long id,Long eId,String[] workroleId,Boolean isEdit,Boolean areas);

    /**
     * Takes only the ehs, company and company material ids. Unlike updateCompanyMaterialEhsInfo,
     * it receives no workrole or area data.
     */
    void updateHarmFactorManagerTodolistInfo(Long ehsId,Long cid,Long companyMaterialId);
    /**
     * 解析excel导入失败清除导入信息
     * @param id
     */
    void clearImportInfoByIdAndColumn(Long id, String errorField);

    /**
     * 获得原材料表中高危害名称
     * @return
     */
    List<String> getHighHarms(Long cid, Integer year, int isImport);

    /**
     * 根据物质id 获得物质信息
     * @param cid
     * @param id
     * @return
     */
    MatterItemVO selectMatterItemById(Long cid,Long id);

    /**
     * 分页查询企业列表
     * @param gridParam
     * @return
     */
    PageInfo<MatterItemVO> getMatterYearData(JqGridParam gridParam);

    /**
     * Takes the company id as an Integer, while most methods here take a Long cid. Callers holding
     * a Long must convert it.
     */
    @Deprecated
    void synMatter(Integer cid);

    /**
     * Takes a company id and a single matter id. The result is a boxed Boolean, so unboxing it
     * directly throws if null is returned.
     */
    Boolean synMatter2(Integer cid, Integer matterId);
}
