package cn.belrilia.modules.giian.service.aboutGiian;

import cn.belrilia.modules.giian.entity.aboutGiian.HonorQualification;
import cn.belrilia.modules.giian.model.aboutGiian.HonorQualificationModel;
import cn.belrilia.modules.giian.model.aboutGiian.HonorQualificationSearchModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * @Description: 荣誉资质(z_honor_qualification)服务接口层
 */
public interface IHonorQualificationService extends IBaseService<HonorQualification> {

    /**
     * 保存荣誉资质
     * @param honorQualificationModel 荣誉资质Model
     * @param userId 操作人id
     */
    void saveHonorQualification(HonorQualificationModel honorQualificationModel,Long userId);

    /**
     * 获取荣誉资质分页列表
     * @param honorQualificationSearchModel 荣誉资质搜索条件
     * @return
     */
    PageInfo<HonorQualification> getHonorListPageInfo(HonorQualificationSearchModel honorQualificationSearchModel);

    /**
     * 获取荣誉资质列表
     * @param honorQualificationSearchModel 荣誉资质搜索条件
     * @return
     */
    List<HonorQualification> getHonorList(HonorQualificationSearchModel honorQualificationSearchModel);

    /**
     * 通过ID获取荣誉资质信息
     * @param id
     * @return
     */
    HonorQualification getHonorInfoById(Long id);

    /**
     * 批量删除荣誉资质信息
     * @param ids ids
     * @param userId 操作人id
     */
    void delByBatch(String ids,Long userId);

    /**
     * 删除荣誉资质信息
     * @param id
     * @param userId 操作人id
     * @return
     */
    Integer delHonorById(Long id,Long userId);

    /**
     * 修改荣誉资质发布状态
     * @param ids ids
     * @param issueStatus
     * @param userId 操作人id
     */
    void issueStatus(String ids,Byte issueStatus ,Long userId);

    /**
     * 修改荣誉资质的上移下移状态，0，上移；1，下移
     * @param id
     * @param type 0，上移；1，下移
     * @param userId 操作人id
     */
    void sort(Long id, Byte type,Long userId);

    /**
     * 通过排序号获取荣誉资质信息
     * @param sort
     * @return
     */
    HonorQualification getHonorBySort(Integer sort);

    /**
     * 判断选择的荣誉资质，是不是最小或者最大时间，如果是，返回True；否则返回False
     * @param type 0，上移；1，下移
     * @param userId 操作人id
     * @param honorQualification
     * @param allList
     * @return
     */
    Boolean ifMinOrMaxDate(Byte type, Long userId,HonorQualification honorQualification,List<HonorQualification> allList);

    /**
     * 获取荣誉资质 相邻的下一个上一个时间
     * @param allList  所有的荣誉资质列表
     * @param type 0，上移；1，下移
     * @param honorQualification
     * @return
     */
    HonorQualification getAdjacentDate(List<HonorQualification> allList,Byte type,HonorQualification honorQualification);


    /**
     * 通过ID获取资质的资质信息
     * @param id
     * @return
     */
    HonorQualification getHonorInfo(Long id);

    /**
     * 更改所有荣誉资质时间
     * @param list
     * @param userId
     */
    void updateAllData(List<HonorQualification> list,Long userId);
}
