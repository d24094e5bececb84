package cn.belrilia.modules.datacentre.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.entity.CompanySupervise;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyAndOutpackModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseVerifyVo;
import cn.belrilia.modules.datacentre.model.supervise.ImportCompanySuperviseResultModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * <p>
 * 企业监管信息表服务类
 * </p>
 *
 */
public interface ICompanySuperviseService extends IBaseService<CompanySupervise> {

    /**
     * 批量更新或插入
     * @param superviseList 数据集合
     * @param clazz 表POJO类
     * @param function 转换函数
     * @param <T> 实体类型
     * @param <U> 表POJO类型
     * @return 数据条数
     */
    <T, U, R> int batchUpdateOrInsert(List<T> superviseList, Class<U> clazz, BiFunction<T, U, R> function);

    /**
     * 批量更新或插入
     * @param superviseList 数据集合
     * @param clazz 表POJO类
     * @param function 转换函数
     * @param batchCount 单次更新数量
     * @param <T> 实体类型
     * @param <U> 表POJO类型
     * @return 数据条数
     */
    <T, U, R> int batchUpdateOrInsert(List<T> superviseList, Class<U> clazz, BiFunction<T, U, R> function, int batchCount);

    /**
     * @description 获取所有可选企业名称，非必选的企业
     * @param in
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageInfo<CompanySuperviseModel> getAllOptionalEnterprisesBySystemDeploymentSourceEnum(
            CompanySuperviseSearchModel in, int pageNum, int pageSize, Boolean isEmergency);

    /**
     * 获取企业信息
     * @param modelIn
     * @param isPage
     * @return
     */
    List<CompanySuperviseModel> listCompanyInfo(CompanySuperviseSearchModel modelIn,boolean isPage,Boolean notAll);

    /**
     * 根据公司cid更新公司监管联系方式
     *
     * @param model superviseId为必传字段
     * @return
     */
    int updateSuperViseByCid(CompanySupervise model, Long cid);

    /**
     * 根据公司id更新公司监管联系方式
     *
     * @param body
     * @return
     */
    public Integer updateSuperViseById(CompanySupervise body, Long id);

    /**
     * 删除数据
     * @param ids id列表
     * @param delReasonItem 信息维护操作类型
     * @param delReason 信息维护操作说明
     * @return
     */
    int delCompanySuperviseByIds(String ids, Integer delReasonItem, String delReason);

    /**
     * 撤销删除数据
     * @param ids
     * @return
     */
    public int undoDelCompanySuperviseByIds(String ids);

    /**
     * 更新优秀企业
     * @param ids 待更新的企业id字符串，以逗号分割
     * @param userId 登录用户ID
     * @return 成功更新数量
     */
    public int bestCompanyByIds(String ids,Long userId);

    /**
     * 更新营业状态
     * @param ids 待更新的企业id，以逗号分割
     * @param businessState 营业状态
     * @return 成功更新数量
     */
    public int businessStateByIds(String ids,Byte businessState, Long userId);

    /**
     * 查询监管属性
     * @param cid
     * @return
     */
    public CompanySupervise getCompanySuperviseByCid(Long cid);

    /**
     * 获取所有企业信息
     */
    public List<CompanySuperviseModel> listSuperviseCompanyData();

    void batchUpdateOccType(List<CompanySuperviseModel> updateList);


    /**
     * Both argument types match ICompanyService.listCompanyPickCount and listInvalidCid, so their
     * results can be passed straight in.
     */
    void batchUpdatePickupCount(List<CompanySuperviseModel> allCompanyPickCountList, List<CompanySuperviseModel> listInvalidCid);

    /**
     * Takes a Set, so repeated cids are collapsed before the update.
     */
    void batchUpdateSupervise(Set<Long> occType7CidList);

    /**
     * Pair with listSuperviseCompanyData(int, int) to page through all rows.
     */
    Integer countSuperviseCompanyData();

    /**
     * With a count of 2500 and fetchCount 1000, offsets 0, 1000 and 2000 cover every row.
     */
    List<CompanySuperviseModel> listSuperviseCompanyData(int offsetCount, int fetchCount);


    void addSuperviseData(CompanySupervise superviseCompany, Long operatorId);

    List<CompanyAndOutpackModel> listCompanyAndOutpack(CompanySuperviseSearchModel body);

    /**
     * Paged form of listCompanyAndOutpack. Paging comes from JqGridParam rather than pageNum and
     * pageSize.
     */
    PageInfo<CompanyAndOutpackModel> pageCompanyAndOutpack(JqGridParam jqParam,
            CompanySuperviseSearchModel model);

    /**
     * Builds and returns a Company from a CompanySuperviseModel.
     */
    Company addCompanyInfo(CompanySuperviseModel config, Long operatorId);

    /**
     * isOverride is a boxed Boolean, so null is a possible third value.
     */
    ImportCompanySuperviseResultModel batchAddCompany(List<CompanySuperviseModel> listImportCompanySupervise,
            Boolean isOverride);

    List<CompanySuperviseModel> allCompanyId(CompanySuperviseSearchModel companySuperviseSearchModel);

    List<CompanySuperviseModel> getNameCodeByCodes(List<String> unitCodeList);

    void saveCompanySuperviseList(List<CompanySupervise> superviseList);

    void updateCompanySuperviseByCidList(List<CompanySupervise> updateSuperviseList);

    /**
     * ICompanyService declares a method with the same name and signature. The two are separate
     * calls.
     */
    void deleteCompanyCompletely(List<Long> cids);

    String getCompanySupervisionUnitNameById(Long superviseId);

    /**
     * Paged with pageNum and pageSize, like getAllOptionalEnterprisesBySystemDeploymentSourceEnum.
     */
    PageInfo<CompanySuperviseVerifyVo> getVerify2025Company(CompanySuperviseSearchModel body, int pageNum, int pageSize);

    /**
     * 更新企业分级原因和时间
     * @param companyId
     * @param gradeReason
     * @param updateGradeTime
     * @param updateUserId
     */
    void updateCompanyGradeReason(Long companyId, Integer gradeReason, Date updateGradeTime, Long updateUserId);
}
